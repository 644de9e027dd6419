package org.um.atica.fundeweb.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Clase de utilidades para operaciones con ficheros
 *
 */
public class FicherosUtil {

	/** BUFFER **/
	private static final int BUFFER = 2048;

	/** logger */
	private static Logger log = Logger.getLogger(FicherosUtil.class.getName());

	/**
	 * Devuelve el número de ficheros totales
	 * @param directorio directorio donde están los ZIP a descomprimir
	 * @return int número total de ficheros
	 */
	public static int ficherosDirectorioZip(File directorio) {
		int numFicheros = 0;
		for (File fichero : directorio.listFiles()) {
			if (fichero.getName().endsWith("zip")) {
				numFicheros += numeroFicherosEnZip(fichero);
			}
		}
		return numFicheros;
	}

	/**
	 * Calcula el numero de ficheros que conforman un ZIP
	 * @param fichero ZIP a examinar
	 * @return int número de ficheros de totales dentro del ZIP
	 */
	private static int numeroFicherosEnZip(File fichero) {
		ZipFile zipFile = null;
		int ficheros = -1;
		try {
			zipFile = new ZipFile(fichero);
			ficheros = zipFile.size();
			zipFile.close();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(new JFrame(), "Error en descompresión", "Error", JOptionPane.ERROR_MESSAGE);
			log.severe("Error obteniendo número de ficheros en ZIP " + e.getMessage());
		}

		return ficheros;
	}

	/**
	 * Descomprime el fichero
	 * @param ficheroZip Fichero ZIP a descomprimir
	 * @param destino Ruta de destino del ficheros descomprimidos
	 */
	public static void descomprime(final File ficheroZip, final File destino) {
		BufferedOutputStream salida = null;
		ZipInputStream zis = null;
		try {
			log.info("Descomprimiendo: " + ficheroZip.getName());
			FileInputStream fis = new FileInputStream(ficheroZip);
			zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry entry = null;
			FileOutputStream fos = null;
			int count;
			byte datos[] = new byte[BUFFER];
			File fileDest = null;
			String rutaarchivo = null;
			ControladorVisual.getInstance().getBarraInstalacionParcial().setValue(0);
			ControladorVisual.getInstance().getBarraInstalacionParcial().setMinimum(0);
			ControladorVisual.getInstance().getBarraInstalacionParcial().setMaximum(FicherosUtil.numeroFicherosEnZip(ficheroZip));

			while ((entry = zis.getNextEntry()) != null) {
				ControladorVisual.getInstance().getBarraInstalacionParcial().setValue(ControladorVisual.getInstance().getBarraInstalacionParcial().getValue() + 1);
				ControladorVisual.getInstance().getBarraInstalacionParcial().repaint();

				rutaarchivo = entry.getName();
				if (rutaarchivo.trim().length() > 0) {
					try {
						salida = null;
						fileDest = new File(destino.getAbsolutePath() + "/" + rutaarchivo);
						if (!dentroDeDirectorio(destino, fileDest)) {
							log.severe("Entrada fuera del directorio de destino, se omite: " + rutaarchivo);
							continue;
						}
						if (!entry.isDirectory()) {
							if (!fileDest.getParentFile().exists()) {
								fileDest.getParentFile().mkdirs();
							}
							fos = new FileOutputStream(fileDest);
							salida = new BufferedOutputStream(fos, BUFFER);
							while ((count = zis.read(datos, 0, BUFFER)) != -1) {
								salida.write(datos, 0, count);
							}
							salida.flush();
						} else {
							fileDest.mkdirs();
						}
					} finally {
						try {
							if (salida != null) {
								salida.close();
							}
						} catch (Exception e) {
							JOptionPane.showMessageDialog(new JFrame(), "Error en descompresión: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
							log.severe("Error descomprimiendo: " + e.getMessage());
							e.printStackTrace();
						}
					}
				}
			}			
			zis.close();
			fis.close();	
		} catch (Exception e) {
			JOptionPane.showMessageDialog(new JFrame(), "Error en descompresión: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			log.severe("Error descomprimiendo: " + e.getMessage());
		} finally {
			IOUtils.closeQuietly(zis);
		}
	}

	/**
	 * Comprueba que el fichero queda dentro del directorio base
	 * @param base directorio base
	 * @param fichero fichero a comprobar
	 * @return boolean true si el fichero está dentro del directorio base
	 * @throws IOException si no se pueden resolver las rutas
	 */
	private static boolean dentroDeDirectorio(final File base, final File fichero) throws IOException {
		String rutaBase = base.getCanonicalPath();
		String ruta = fichero.getCanonicalPath();
		String prefijo = rutaBase.endsWith(File.separator) ? rutaBase : rutaBase + File.separator;
		return ruta.equals(rutaBase) || ruta.startsWith(prefijo);
	}

	/**
	 * Elimina el fichero/directorio.
	 * @param ruta ruta del fichero a eliminar
	 */
	public static void borrarFicheroDirectorio(final File ruta) {
		if (!FileUtils.deleteQuietly(ruta)) {
			log.info("[Borrar Fichero]: El fichero: " + ruta +" no existe.");
		}		
	}
	
	/**
	 * Elimina el fichero/directorio. 
	 * @param ruta ruta del fichero a eliminar
	 */
	public static void borrarFicheroDirectorio(final String ruta)  {
		borrarFicheroDirectorio(new File(ruta));
	}
}
