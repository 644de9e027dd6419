/*
 * Rewrites installed text files so that @NAME@ placeholders carry the install path and install
 * parameters. configuraInstalacion resets the partial progress bar and passes a classpath list
 * resource to configuraFicheros, where each listed line names a file under the FundeWeb directory.
 * Each such file gets every SustitucionesEnum constant applied through sustituyePatron, then every
 * ReemplazosEnum constant through realizaReemplazo. Processing errors are logged and shown in the
 * detail panel rather than thrown.
 */
package org.um.atica.fundeweb.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.um.atica.fundeweb.ControladorInstalacion;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

public class ConfiguradorUtil
{
	private static ConfiguradorUtil configurador;

	private Logger log;

	private ConfiguradorUtil()
	{
		log = Logger.getLogger(ConfiguradorUtil.class.getName());
	}

	public static ConfiguradorUtil getInstance()
	{
		if (configurador == null)
		{
			configurador = new ConfiguradorUtil();
		}
		return configurador;
	}

	/**
	 * Sets the partial bar to a 0..1 range, so the one increment made after the whole list is
	 * processed fills it.
	 */
	public void configuraInstalacion()
	{
		ControladorVisual.getInstance().getBarraInstalacionParcial().setValue(0);
		ControladorVisual.getInstance().getBarraInstalacionParcial().setMinimum(0);
		ControladorVisual.getInstance().getBarraInstalacionParcial().setMaximum(1);

		configuraFicheros(Constantes.FICHEROS_CONFIGURABLES);
	}

	/**
	 * Reemplaza patrones en el fichero indicado de configuración por propiedades e instalación
	 *
	 * @param fileName
	 */
	private void configuraFicheros(String fileName)
	{
		ControladorVisual.getInstance().addTextoPanelDetalle("Configurando ficheros de [" + fileName + "]\n");
		try
		{
			// If the resource is not on the classpath, is stays null and nothing is configured
			// beyond the opening message.
			InputStream is = getClass().getClassLoader().getResourceAsStream(fileName);
			if (is != null)
			{
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String leido = br.readLine();
				while (leido != null)
				{
					// Lines starting with # and blank lines are skipped; any other line is a
					// relative path, e.g. bin/x.cmd becomes <pathFundeWeb>/FundeWeb/bin/x.cmd with
					// the platform separator.
					if (!leido.startsWith("#") && !leido.isEmpty())
					{
						ControladorVisual.getInstance().getLblAccionesInst().setText("Configurando: " + fileName);
						String rutaFichero = ControladorInstalacion.getInstance().getPathFundeWeb() + File.separator
								+ Constantes.DIRECTORIO_FUNDEWEB + File.separator + leido;

						// Path placeholders are applied before parameter placeholders, and each
						// call reopens and rewrites the whole file.
						for (SustitucionesEnum patron : SustitucionesEnum.values()) // Patrones relacionados con rutas internas
						{
							sustituyePatron(patron, rutaFichero, ControladorInstalacion.getInstance().getPathFundeWeb());
						}
						for (ReemplazosEnum reemplazo : ReemplazosEnum.values()) // Patrones para reemplazar parametros de instalacion
						{
							realizaReemplazo(reemplazo, rutaFichero);
						}
					}
					leido = br.readLine();
				}
				br.close();

				ControladorVisual.getInstance().getBarraInstalacionParcial().setValue(ControladorVisual.getInstance().getBarraInstalacionParcial().getValue() + 1);
			}
		}
		catch (Exception e)
		{
			log.log(Level.SEVERE, "Error al configurar ficheros", e);
			ControladorVisual.getInstance().addTextoPanelDetalle(
					"Error al configurar los ficheros de [" + fileName + "]: " + e.getMessage() + "\n");
		}
	}

	private void realizaReemplazo(ReemplazosEnum patron, String fichero)
	{
		// Every @NAME@ occurrence, NAME being the enum constant name, is replaced with the value
		// from ReemplazosManager.
		String cadenaSustitucion = ReemplazosManager.getReemplazo(patron);

		List<String> lines = new ArrayList<String>();
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(fichero));
			String linea = in.readLine();
			while (linea != null)
			{
				if (linea.contains("@" + patron.name() + "@"))
				{
					linea = linea.replace("@" + patron.name() + "@", cadenaSustitucion);
				}
				lines.add(linea);

				// Leemos la siguiente linea y repetimos el ciclo
				linea = in.readLine();
			}
			in.close();
			// Writing starts only after the whole file is read, so a read error leaves it
			// untouched; println ends every line, the last one included, with the platform line
			// separator.
			PrintWriter out = new PrintWriter(new File(fichero));
			for (String l : lines)
			{
				out.println(l);
			}
			out.close();
		}
		catch (Exception e)
		{
			log.severe("Error configurando aplicacion: " + e.getMessage());
		}
	}

	/**
	 * Reemplaza patrones en los ficheros
	 *
	 * @param patron regexp a sustituir
	 * @param fichero fichero de texto donde se reemplaza el patron
	 * @param path directorio de instalacion de la aplicacion
	 */
	private void sustituyePatron(SustitucionesEnum patron, String fichero, String path)
	{
		// Builds the path text in three steps: the drive separator :\ becomes the unit text, later
		// backslashes become the slash format, and a trailing slash is added. With unit :/ and
		// slash /, C:\fw becomes C:/fw and then C:/fw/.
		String cadenaSustitucion = path.replace(":\\", patron.getSustitucionUnidad());
		// The first unit-length plus one characters (the drive letter and the unit text) are kept
		// as they are, so the slash conversion cannot alter the unit text.
		cadenaSustitucion = cadenaSustitucion.substring(0, patron.getSustitucionUnidad().length() + 1)
				+ cadenaSustitucion.substring(patron.getSustitucionUnidad().length() + 1, cadenaSustitucion.length()).replace("\\", patron.getFormatoBarra());

		List<String> lines = new ArrayList<String>();
		BufferedReader in;
		if (!cadenaSustitucion.endsWith(patron.getFormatoBarra()))
		{
			cadenaSustitucion = cadenaSustitucion + patron.getFormatoBarra();
		}
		try
		{
			in = new BufferedReader(new FileReader(fichero));
			String linea = in.readLine();
			while (linea != null)
			{
				if (linea.contains("@" + patron.name() + "@"))
				{
					linea = linea.replace("@" + patron.name() + "@", cadenaSustitucion);
				}
				lines.add(linea);

				// Leemos la siguiente linea y repetimos el ciclo
				linea = in.readLine();
			}
			in.close();
			PrintWriter out = new PrintWriter(new File(fichero));
			for (String l : lines)
			{
				out.println(l);
			}
			out.close();
		}
		catch (Exception e)
		{
			log.severe("Error configurando aplicacion: " + e.getMessage());
		}
	}
}
