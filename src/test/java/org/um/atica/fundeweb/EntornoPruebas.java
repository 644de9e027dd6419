package org.um.atica.fundeweb;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.ftplet.FtpException;
import org.um.atica.fundeweb.util.Constantes;
import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

import stubs.ServidorFtp;

/**
 * Lo que comparten las pruebas: el servidor FTP de stubs/ y los componentes visuales
 */
public class EntornoPruebas {

	public static final String INSTALACION_0 = "stubs/ftp/pub/Fundeweb/instalaciones/2.0/lin/64/0/FundeWeb-2.0-eclipse.zip";

	private static FtpServer servidor;

	/**
	 * Arranca una vez el servidor FTP sobre stubs/ftp en el puerto que leen las constantes
	 * y da al controlador visual componentes sin ventana
	 */
	public static void prepara() throws FtpException {
		if (servidor == null) {
			servidor = ServidorFtp.arranca(new File("stubs/ftp"), Constantes.PUERTO_FTP);
		}
		ControladorVisual visual = ControladorVisual.getInstance();
		visual.setBarraInstalacionTotal(new JProgressBar());
		visual.setBarraInstalacionParcial(new JProgressBar());
		visual.setLblAccionesInst(new JLabel());
		visual.setLblTips(new JLabel());
		visual.setCancelBtn(new JButton());
		visual.setDetalleTextPanel(new JTextPane());
	}

	/** Versión tal como la escribe el instalador en version.txt */
	public static String version(String numero) {
		return EntornoUtil.getArquitectura() + "-" + EntornoUtil.getSO() + "-" + numero;
	}

	public static String lee(File fichero) throws IOException {
		return new String(Files.readAllBytes(fichero.toPath()), StandardCharsets.UTF_8);
	}

	public static void escribe(File fichero, String contenido) throws IOException {
		fichero.getParentFile().mkdirs();
		Files.write(fichero.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
	}
}
