/*
 * Applies delete and text-replace commands to an installation directory. The commands come from an
 * XML operations file that JAXB unmarshals into CommandsType. The module overload keeps only the
 * commands whose path contains /module/, and the plain file overload keeps all of them; both pass
 * the result to the CommandsType overload. That overload checks each target with estaDentroDeRuta
 * before acting on it. A JAXB read error shows a dialog and yields an empty command set.
 */
package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.um.atica.fundeweb.xml.ficherocomandos.CommandsType;
import org.um.atica.fundeweb.xml.ficherocomandos.DeleteType;
import org.um.atica.fundeweb.xml.ficherocomandos.ReplaceOnFileType;

public class ControladorComandos
{
	private static Logger log = Logger.getLogger(ControladorComandos.class.getName());

	public static void ejecutaComandos(String modulo, File ficheroOperaciones, String rutaInstalacion)
	{
		CommandsType operacionesModulo = new CommandsType();
		CommandsType operaciones = leeComandos(ficheroOperaciones);
		// The surrounding slashes make the match a whole path segment, e.g. module java matches
		// a/java/b but not a/javafx/b.
		final String patron = "/" + modulo + "/";

		for (DeleteType delete : operaciones.getDelete())
		{
			// For the servidores module, entries under /dominios/ are also excluded:
			// x/servidores/bin is kept and x/servidores/dominios/d is dropped. Any other module
			// keeps every path that contains its segment.
			if (((!Constantes.SERVIDORES.equals(modulo)) && delete.getPath().contains(patron)) || ((Constantes.SERVIDORES.equals(modulo)) && delete.getPath().contains(patron) && !delete.getPath().contains("/dominios/")))
			{
				operacionesModulo.getDelete().add(delete);
			}
		}
		for (ReplaceOnFileType replace : operaciones.getReplaceOnFile())
		{
			if (((!Constantes.SERVIDORES.equals(modulo)) && replace.getFile().contains(patron)) || ((Constantes.SERVIDORES.equals(modulo)) && replace.getFile().contains(patron) && !replace.getFile().contains("/dominios/")))
			{
				operacionesModulo.getReplaceOnFile().add(replace);
			}
		}

		log.log(Level.INFO, "Ejecutandos comandos: " + ficheroOperaciones.getName() + " en ruta: " + rutaInstalacion);
		// conjunto de operaciones del modulo
		ControladorComandos.ejecutaComandos(operacionesModulo, rutaInstalacion);
	}

	public static void ejecutaComandos(File ficheroOperaciones, String rutaInstalacion)
	{
		log.log(Level.INFO, "Ejecutandos comandos: " + ficheroOperaciones.getName() + " en ruta: " + rutaInstalacion);
		ejecutaComandos(leeComandos(ficheroOperaciones), rutaInstalacion);
	}

	/**
	 * Every delete runs before any replacement, so a replace aimed at a deleted file fails on
	 * reading and only prints the IOException.
	 */
	public static void ejecutaComandos(CommandsType comandos, String rutaInstalacion)
	{
		List<DeleteType> deletes = comandos.getDelete();
		List<ReplaceOnFileType> replaces = comandos.getReplaceOnFile();
		for (DeleteType delete : deletes) // Borrado
		{
			File file = new File(rutaInstalacion + File.separatorChar + delete.getPath());
			if (!estaDentroDeRuta(rutaInstalacion, file))
			{
				log.log(Level.WARNING, "Ruta fuera del directorio de instalacion, se ignora: " + delete.getPath());
				continue;
			}
			log.log(Level.INFO, "Borrando fichero/directorio: " + file.getAbsolutePath());
			FicherosUtil.borrarFicheroDirectorio(file);
		}
		for (ReplaceOnFileType reemplazo : replaces) // Reemplazo
		{
			String rutaFichero = rutaInstalacion + File.separatorChar + reemplazo.getFile();
			if (!estaDentroDeRuta(rutaInstalacion, new File(rutaFichero)))
			{
				log.log(Level.WARNING, "Ruta fuera del directorio de instalacion, se ignora: " + reemplazo.getFile());
				continue;
			}
			reemplazaEnFichero(rutaFichero, reemplazo.getSearch(), reemplazo.getReplace());
		}
	}

	/**
	 * Compares canonical paths, which resolve .. segments and symbolic links, so an entry such as
	 * x/../../etc is judged by where it actually points.
	 */
	private static boolean estaDentroDeRuta(String rutaInstalacion, File fichero)
	{
		try
		{
			String base = new File(rutaInstalacion).getCanonicalPath();
			String destino = fichero.getCanonicalPath();
			// The trailing separator stops a sibling such as /opt/fw2 from matching the base
			// /opt/fw; the base itself also counts as inside.
			String prefijo = base.endsWith(File.separator) ? base : base + File.separator;
			return destino.equals(base) || destino.startsWith(prefijo);
		}
		catch (IOException e)
		{
			// When a canonical path cannot be computed, the entry is treated as outside and
			// skipped.
			return false;
		}
	}

	private static void reemplazaEnFichero(String rutaFichero, String cadenaBusqueda, String reemplazo)
	{
		Path path = Paths.get(rutaFichero);
		log.log(Level.INFO, "Actualizando fichero: " + rutaFichero);
		try
		{
			String content = new String(Files.readAllBytes(path));
			// Tabs, carriage returns and newlines are removed from the search text only, not from
			// the file content, so a search value written over several lines is matched as one
			// joined line.
			cadenaBusqueda = cadenaBusqueda.replaceAll("\t", "");
			cadenaBusqueda = cadenaBusqueda.replaceAll("\r", "");
			cadenaBusqueda = cadenaBusqueda.replaceAll("\n", "");
			// String.replace is literal and replaces every occurrence; decoding and encoding use
			// the platform default charset.
			content = content.replace(cadenaBusqueda, reemplazo);
			Files.write(path, content.getBytes());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Devuelve el contexto JAXB para los paquetes de objetos del fichero operaciones.xsd
	 *
	 * @return
	 */
	private static JAXBContext getJaxbContext()
	{
		try
		{
			// The context covers the whole package of the generated CommandsType classes; on
			// failure a dialog is shown and null is returned.
			return JAXBContext.newInstance(CommandsType.class.getPackage().getName());
		}
		catch (JAXBException e)
		{
			JOptionPane.showMessageDialog(new JFrame(), "Error obteniendo contexto de instalacion", "Error", JOptionPane.ERROR_MESSAGE);

		}
		return null;
	}

	/**
	 * Extrae los comandos a ejecutar (Borrado y reemplazo de cadenas) de la parte (swing, ejb,...) correspondiente
	 *
	 * @param fichero que contiene las operaciones
	 * @return Objeto que contiene las operaciones realizadas segun el xsd configuración.xsd, sin operaciones si no se puede leer
	 */
	@SuppressWarnings("unchecked")
	private static CommandsType leeComandos(File fichero)
	{
		// Creamos un unmarhaller nuevo
		Unmarshaller unmarshaller;
		try
		{
			unmarshaller = getJaxbContext().createUnmarshaller();
			JAXBElement<CommandsType> o = (JAXBElement<CommandsType>) unmarshaller.unmarshal(fichero);
			return o.getValue();
		}
		catch (JAXBException e)
		{
			JOptionPane.showMessageDialog(new JFrame(), "Error leyendo comandos de parthe: " + fichero.getParent(), "Error", JOptionPane.ERROR_MESSAGE);

		}
		// Returning an empty CommandsType lets callers iterate its lists without a null check.
		return new CommandsType();
	}
}
