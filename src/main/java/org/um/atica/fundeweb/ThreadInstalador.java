package org.um.atica.fundeweb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPFile;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.ControladorComandos;
import org.um.atica.fundeweb.util.ControladorFTP;
import org.um.atica.fundeweb.util.FicherosUtil;
import org.um.atica.fundeweb.util.FileInstaladorFilter;
import org.um.atica.fundeweb.util.ThreadTips;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

public abstract class ThreadInstalador extends Thread {

	protected boolean ftp = false;

	protected String origenInstalacion;
	protected String destinoInstalacion;

	protected ControladorFTP controladorFTP;

	protected List<String> ficherosDescargados = new ArrayList<String>();


	public ThreadInstalador() {
		controladorFTP = new ControladorFTP();
	}

	/**
	 * Thread para la instalacion/actualizacion de entornos Fundeweb
	 * @param ftp si la instalacion se ejecuta con FTP o a traves de fichero
	 * @param origenInstalacion origen de la instalacion
	 * @param destinoInstalacion destino de la instalacion
	 */
	public ThreadInstalador(boolean ftp, String origenInstalacion, String destinoInstalacion) {
		this();
		this.ftp = ftp;

		this.origenInstalacion = origenInstalacion;
		this.destinoInstalacion = destinoInstalacion;
	}

	public ControladorFTP getControladorFTP() {
		return controladorFTP;
	}

	/**
	 * Descarga los ficheros de instalacion
	 * @param directorioOrigen directorio del origen de instalacion
	 * @param dirDestino directorio donde se copian los ficheros
	 */
	protected void descargaFicherosInstalacion(String directorioOrigen, String dirDestino) {
		if (ftp) {
			descargaDirectorioFtp(directorioOrigen, dirDestino);
		} else {
			descargaDirectorioLocal(directorioOrigen, dirDestino);
		}
	}

	/**
	 * Copia el fichero de FTP al path pasado como parametro
	 * @param ftpFile fichero de ftp a copiar
	 * @param hostfilePath path de destino del fichero que se va a copiar de ftp
	 * @throws IOException
	 */
	protected void copyFtpFileToHostFile(FTPFile ftpFile, String hostfilePath) throws IOException {
		InputStream fis = null;
		FileOutputStream fos = null;
		boolean descargado = false;
		try {
			File outFile = new File(hostfilePath);
			if (!outFile.exists()) {
				fis = controladorFTP.retrieveFileStream(ftpFile.getName());
				fos = new FileOutputStream(outFile);

				byte[] bytes = new byte[4096];
				int leido = fis.read(bytes, 0, 4096);
				ControladorVisual.getInstance().getBarraInstalacionParcial().setValue(0);
				ControladorVisual.getInstance().getBarraInstalacionParcial().setMinimum(0);
				ControladorVisual.getInstance().getBarraInstalacionParcial().setMaximum((int)ftpFile.getSize());
				while (leido > 0) {
					fos.write(bytes, 0, leido);
					ControladorVisual.getInstance().getBarraInstalacionParcial().setValue(
							ControladorVisual.getInstance().getBarraInstalacionParcial().getValue() + leido);
					ControladorVisual.getInstance().getBarraInstalacionParcial().repaint();
					leido = fis.read(bytes, 0, 4096);
				}
				controladorFTP.completePendingCommand();
			}
			ficherosDescargados.add(outFile.getPath());
			descargado = true;
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
				// Una descarga a medias no se conserva: el reintento la haría pasar por completa
				if (!descargado) {
					FicherosUtil.borrarFicheroDirectorio(hostfilePath);
				}
			}
		}
	}

	/**
	 * Copia al directorio <code>dirDestino</code> los ficheros que ya han sido descargados
	 * @param directorioOrigen
	 * @param dirDestino
	 */
	protected void descargaDirectorioLocal(String directorioOrigen, String dirDestino) {
		File directorio = new File(directorioOrigen);
		if (!directorio.exists() || !directorio.isDirectory()) {
			return;
		}

		File[] files = directorio.listFiles(new FileInstaladorFilter("FundeWeb-", "zip"));
		for (File fichero : files) {
			File copia = new File(dirDestino, fichero.getName());
			try {
				Files.copy(fichero.toPath(), copia.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				JOptionPane.showMessageDialog(new JFrame(), "Error copiando ficheros", "Error", JOptionPane.ERROR_MESSAGE);
				getLogger().severe("Error copiando ficheros del entorno: " + e.getMessage());
				throw new AbortOperationException("Error al copiar los ficheros del entorno: " + e.getMessage());
			}
			ficherosDescargados.add(copia.getPath());
		}
	}

	/**
	 * Descarga el fichero <code>directorioOrigen</code> de FTP al directorio <code>dirDestino</code> local
	 * @param directorioOrigen
	 * @param dirDestino
	 */
	protected void descargaDirectorioFtp(String directorioOrigen,
			String dirDestino) {
		boolean reintento;
		byte indiceReintentos = 0;
		try {
			controladorFTP.connect(directorioOrigen);
			for (FTPFile aFile : controladorFTP.listFiles()) {
				if (!estaDentroDe(new File(dirDestino), new File(dirDestino + File.separatorChar + aFile.getName()))) {
					getLogger().warning("Se ignora el fichero " + aFile.getName() + " por quedar fuera de " + dirDestino);
					continue;
				}
				if (aFile.isDirectory()){
					File nuevoDirectorio = new File(dirDestino
							+ File.separatorChar + aFile.getName());
					if (!nuevoDirectorio.exists()) {
						nuevoDirectorio.mkdirs();
					}
					descargaDirectorioFtp(directorioOrigen + "/" + aFile.getName(),
							dirDestino + File.separatorChar + aFile.getName());
					// La llamada anterior desconecta el cliente: se vuelve a este directorio
					controladorFTP.connect(directorioOrigen);
				} else {
					if (!Constantes.CHANGELOG_TXT_FILE.equalsIgnoreCase(aFile.getName())) {
						reintento = false;
						indiceReintentos = 0;
						do {
							try {
								if (reintento) {
									establecerTexto("Reintento " + indiceReintentos + ":" + aFile.getName());
								} else {
									establecerTexto("Descargando: " + aFile.getName());
								}
								copyFtpFileToHostFile(aFile, dirDestino + File.separatorChar + aFile.getName());
								reintento=false;
							} catch (Exception ex) {
								reintento = true;
								JOptionPane.showMessageDialog(new JFrame(), "Error descargando ficheros", "Error", JOptionPane.ERROR_MESSAGE);
								getLogger().severe("Error descargando ficheros del entorno: " + ex.getMessage());
								ControladorVisual.getInstance().getLblAccionesInst().setText("Error en la descarga");
								ControladorVisual.getInstance().addTextoPanelDetalle("Error al descargar los ficheros del entorno: " + ex.getMessage() + "\n");
								if (indiceReintentos> Constantes.MAX_REINTENTOS) {
									getLogger().severe("No se ha podido descargar el fichero despues de " + Constantes.MAX_REINTENTOS +" reintentos. Se aborta la actualizacion.");
									ControladorVisual.getInstance().getLblAccionesInst().setText("Abortando la actualizacion.");
									ControladorVisual.getInstance().addTextoPanelDetalle("No se ha podido descargar el fichero despues de " + Constantes.MAX_REINTENTOS +" reintentos. \nSe aborta la actualizacion.\n");
									throw new AbortOperationException("No se ha podido descargar el fichero despues de " + Constantes.MAX_REINTENTOS +" reintentos.");
								} 
								indiceReintentos++;
							}
						} while (reintento);
					}
				}
				ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(
						ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(new JFrame(), "Error descargando ficheros", "Error", JOptionPane.ERROR_MESSAGE);
			getLogger().severe("Error descargando ficheros del entorno: " + e.getMessage());
			ControladorVisual.getInstance().getLblAccionesInst().setText("Error en la descarga");
			ControladorVisual.getInstance().addTextoPanelDetalle("Error al descargar los ficheros del entorno: " + e.getMessage() + "\n");
			throw new AbortOperationException("Error al descargar los ficheros del entorno: " + e.getMessage());
		}finally{
			this.controladorFTP.disconnect();
		}
	}

	/**
	 * Comprueba que la ruta de un fichero queda dentro del directorio base
	 * @param base directorio base
	 * @param fichero fichero a comprobar
	 * @return true si el fichero queda dentro del directorio base
	 * @throws IOException
	 */
	private static boolean estaDentroDe(File base, File fichero) throws IOException {
		String rutaBase = base.getCanonicalPath();
		if (!rutaBase.endsWith(File.separator)) {
			rutaBase = rutaBase + File.separator;
		}
		return fichero.getCanonicalPath().startsWith(rutaBase);
	}

	/**
	 * Descomprime los ficheros del entorno
	 */
	protected void descomprimeFicheros() {
		for (String rutaFichero : ficherosDescargados) {
			String rutaDescomprimir = rutaFichero.substring(0, rutaFichero.lastIndexOf(File.separatorChar) + 1);
			descomprimeFichero(rutaDescomprimir, rutaFichero);
			ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(
					ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);
		}
	}

	/**
	 * Descomprime un fichero fichero tipo ZIP
	 * @param rutaDescomprimir directorio donde se descomprimen los ficheros
	 * @param rutaFichero la ruta donde se encuentra el fichero que se va a descomprimir
	 */
	protected void descomprimeFichero(String rutaDescomprimir, String rutaFichero) {
		File fichero = new File(rutaFichero); 

		if (fichero.exists() && fichero.getName().startsWith("FundeWeb-") && fichero.getName().endsWith(".zip")) {
			establecerTexto("Descomprimiendo " + fichero.getName());
			FicherosUtil.descomprime(fichero, new File(rutaDescomprimir));
			FicherosUtil.borrarFicheroDirectorio(fichero);
			establecerTexto("Descompresión de " + fichero.getName() + " finalizada");
		}
	}

	/**
	 * Calcula el tamaño inicial de la barra
	 * @param versionAInstalar version que se va a instalar
	 * @return La cantidad de directorios a instalar
	 */
	protected int calculaTamanioInicial(String versionAInstalar) {
		int directorios = 0;
		try {
			controladorFTP.connect();
			FTPFile[] subFiles = controladorFTP.listDirectories(versionAInstalar);
			directorios = subFiles.length;
			for (FTPFile version: controladorFTP.listFiles(versionAInstalar)) {
				directorios += controladorFTP.listFiles(versionAInstalar + "/" + version.getName()).length;
			}
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Error en la conexión al FTP");
		} finally {
			this.controladorFTP.disconnect();
		}
		return directorios;
	}

	/**
	 * Establece el texto en el panel de detalles
	 * @param texto Texto a establecer en el panel de detalles
	 */
	protected void establecerTexto(String texto) {
		ControladorVisual.getInstance().getLblAccionesInst().setText(texto);
		ControladorVisual.getInstance().addTextoPanelDetalle(texto + "\n");
	}

	protected void borrarFicherosDescargados() {
		for (String ficheroDescargado : ficherosDescargados) {
			FicherosUtil.borrarFicheroDirectorio(ficheroDescargado);
		}
	}

	/**
	 * Configura el fichero de la version
	 * @param directorio directorio base en el que se almacena el fichero de version
	 * @param version version a establecer
	 */
	protected void configurandoFicheroVersion(String directorio, String version) {
		FileWriter writer = null;
		try {
			File ficheroVersion = new File(directorio + File.separatorChar + Constantes.FICHERO_VERSION);
			writer = new FileWriter(ficheroVersion);
			writer.write(version);
		} catch (IOException e) {
			e.printStackTrace();
			getLogger().warning("Error estableciendo el fichero de version. " + e.getMessage());
			JOptionPane.showMessageDialog(new JFrame(), "Error estableciendo el fichero de version", "Error", JOptionPane.ERROR_MESSAGE);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					// Error cerrando el stream
				}
			}
		}
	}

	/**
	 * Configura el fichero de la version
	 * @param version version a establecer
	 */
	protected void configurandoFicheroVersion(String version) {
		configurandoFicheroVersion(destinoInstalacion, version);
	}

	/**
	 * Ejecuta las operaciones indicadas en el fichero operaciones.xml del directorio de destino de la instalacion
	 * @param version ruta de la version que se instala
	 */
	protected void ejecutarOperaciones(String version) {
		establecerTexto("Obteniendo el fichero de operaciones: operaciones.xml de " + rutaToVersion(version));
		File operaciones = new File(destinoInstalacion + File.separator + Constantes.FICHERO_OPERACIONES);

		if (operaciones.exists()) {
			establecerTexto("Ejecutando las operaciones de " + rutaToVersion(version));

			ControladorComandos.ejecutaComandos(operaciones, destinoInstalacion.substring(0, destinoInstalacion.lastIndexOf(Constantes.DIRECTORIO_FUNDEWEB)-1));
		}

		FicherosUtil.borrarFicheroDirectorio(operaciones);
	}

	/**
	 * Transforma una ruta de version de cuatro partes separadas por '/' en el texto
	 * "parte0.parte3 - parte1 - parte2"
	 */
	protected String rutaToVersion(String rutaVersion) {
		String[] partes = rutaVersion.split("/");
		return partes[0] + "." + partes[3] + " - " + partes[1] + " - " + partes[2];
	}

	@Override
	public void run() {
		ThreadTips hiloTips = new ThreadTips();
		hiloTips.start();
		process();
		hiloTips.setInstalacionFinalizada(true);
	}

	/**
	 * Metodo que contiene la logica a ejecutar por el hilo
	 */
	protected abstract void process();

	protected abstract Logger getLogger();
}
