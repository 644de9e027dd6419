/*
 * Sustituto del servidor FTP de la organización: sirve una carpeta, sólo para
 * lectura, al usuario anonymous con contraseña vacía en 127.0.0.1 y el puerto
 * indicado. Todo el trabajo FTP lo hace Apache FtpServer.
 */
package stubs;

import java.io.File;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public class ServidorFtp {

	/**
	 * Arranca el servidor
	 * @param carpeta carpeta servida como raíz
	 * @param puerto puerto de escucha en 127.0.0.1
	 * @return el servidor arrancado
	 * @throws FtpException si no puede arrancar
	 */
	public static FtpServer arranca(File carpeta, int puerto) throws FtpException {
		FtpServerFactory servidor = new FtpServerFactory();
		ListenerFactory escucha = new ListenerFactory();
		escucha.setServerAddress("127.0.0.1");
		escucha.setPort(puerto);
		servidor.addListener("default", escucha.createListener());

		ConnectionConfigFactory conexiones = new ConnectionConfigFactory();
		conexiones.setAnonymousLoginEnabled(true);
		servidor.setConnectionConfig(conexiones.createConnectionConfig());

		// Sin WritePermission: el usuario sólo puede leer
		BaseUser anonimo = new BaseUser();
		anonimo.setName("anonymous");
		anonimo.setHomeDirectory(carpeta.getAbsolutePath());
		UserManager usuarios = new PropertiesUserManagerFactory().createUserManager();
		usuarios.save(anonimo);
		servidor.setUserManager(usuarios);

		FtpServer ftp = servidor.createServer();
		ftp.start();
		return ftp;
	}

	/**
	 * @param args carpeta servida y puerto
	 */
	public static void main(String[] args) throws FtpException {
		arranca(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Servidor FTP en 127.0.0.1:" + args[1] + " sirviendo " + args[0]);
	}
}
