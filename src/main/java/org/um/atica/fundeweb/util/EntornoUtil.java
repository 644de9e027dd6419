package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.um.atica.fundeweb.xml.Fundeweb;

/**
 * Clase de utilidades para consultar el entorno donde se ejecuta el instalador
 *
 */
public class EntornoUtil {

	/** log **/
	private static Logger log = Logger.getLogger(EntornoUtil.class.getName());

	/**
	 * devuelve el SO por defecto del sistemas
	 * @return String nombre so
	 */
	public static String getSO() {
		return System.getProperty("os.name").substring(0, 3).toLowerCase();
	}

	/**
	 * devuelve el dominio del usuario del sistema
	 * @return String dominio del usuario
	 */
	public static String getUserDomain() {
		return System.getenv("USERDOMAIN");
	}

	/**
	 * Devuelve la ruta de inicio de usuario
	 * @return String user.home
	 */
	public static String getUserProfile() {
		return System.getProperty("user.home");
	}

	/**
	 * devuelve la arquitectura de la máquina
	 * @return String arquitectura
	 */
	public static String getArquitectura() {
		return System.getProperty("os.arch").equals("x86") ? "32" : "64";
	}

	/**
	 * Devuelve la variable de entorno FUNDEWEB_HOME
	 * @return String valor FUNDEWEB_HOME
	 */
	public static String getEntornoFundeWebENV() {
		return System.getenv(Constantes.ENTORNO_ENV);
	}

	/**
	 * Indica si está configurado el entonrno fundeweb en el equipo
	 * @return boolean true si lo está, false en otro caso
	 */
	public static boolean isEntornoConfigurado() {
		if (System.getenv(Constantes.ENTORNO_ENV) != null) {
			log.info("Variable de entorno FUNDEWEB_HOME encontrada");
			return true;
		} else {
			log.info("No se encontró FUNDEWEB_HOME");
			return false;
		}
	}

	/**
	 * Elimina las variables de entorno FUNDEWEB_HOME y FUNDEWEB_USER_HOME
	 */
	public static void eliminaVariablesEntorno() {
		try {
			byte[] buffer = new byte[1024];
			log.info("Eliminandos variables de entorno: reg delete \"HKLM\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\" /v FUNDEWEB_HOME /f ");
			Process proc = Runtime.getRuntime().exec("reg delete \"HKLM\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\" /v FUNDEWEB_HOME /f ");
			InputStream entrada = proc.getInputStream();
			entrada.read(buffer);
			proc = Runtime.getRuntime().exec("reg delete \"HKLM\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\" /v FUNDEWEB_USER_HOME /f ");
			entrada = proc.getInputStream();
			entrada.read(buffer);
		} catch (IOException ioe) {
			JOptionPane.showMessageDialog(new JFrame(), "Error eliminando variables de entorno para fundeweb", "Error", JOptionPane.ERROR_MESSAGE);
			log.severe("Error eliminando la variable de entorno para fundeweb " + ioe.getMessage());
		}
	}

	/**
	 * crea las variables de entorno FUNDEWEB_HOME y FUNDEWEB_USER_HOME
	 * @param ruta valor de las variables
	 */
	public static void crearFundeWebENV(String ruta) {
		try {
			log.info("Creando variable de entorno: FUNDEWEB_HOME: " + ruta);
			byte[] buffer = new byte[1024];
			if (ruta.endsWith("\\")) {
				ruta = ruta.replace("\\", "\\\\");
			}
			Process proc = Runtime.getRuntime().exec("reg add \"HKLM\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\" /v FUNDEWEB_HOME /t REG_SZ /d \"" + ruta + "\"");
			log.info("Creando variable de entorno: FUNDEWEB_USER_HOME: " + ruta);
			InputStream entrada = proc.getInputStream();
			entrada.read(buffer);
			proc = Runtime.getRuntime().exec("reg add \"HKLM\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\" /v FUNDEWEB_USER_HOME /t REG_SZ /d \"" + ruta + "\"");
			entrada = proc.getInputStream();
			entrada.read(buffer);
		} catch (IOException ioe) {
			JOptionPane.showMessageDialog(new JFrame(), "Error creando variables de entorno para fundeweb", "Error", JOptionPane.ERROR_MESSAGE);
			log.severe("Error creando la variable de entorno para fundeweb " + ioe.getMessage());
		}
	}

	/**
	 * Obtiene el JAXBContext
	 * @return JAXBContext
	 */
	private static JAXBContext getJaxbContext() {
		JAXBContext jContext = null;
		try {
			jContext = JAXBContext.newInstance(Fundeweb.class.getPackage().getName());
		} catch (JAXBException jbe) {
			JOptionPane.showMessageDialog(new JFrame(), "Error obteniendo contexto de instalacion", "Error", JOptionPane.ERROR_MESSAGE);
			log.severe("Error obteniendo el contexto JAXB " + jbe.getMessage());
		}
		return jContext;
	}

	/**
	 * Obtiene el objeto con las propiedades del instalador leyendo el fichero
	 * @param fichero fichero con las propiedades del instalador
	 * @return Fundeweb objeto en memoria con la configuración del instalador
	 */
	public static Fundeweb leePropiedades(File fichero) {
		log.info("Leyendo propiedades del instalador: " + fichero.getAbsolutePath());
		try {
			Unmarshaller unmarshaller = getJaxbContext().createUnmarshaller();
			JAXBElement<?> elemento = (JAXBElement<?>) unmarshaller.unmarshal(fichero);
			return (Fundeweb)elemento.getValue();
		} catch (JAXBException jExcep) {
			JOptionPane.showMessageDialog(new JFrame(), "Error leyendo la configuración de instalación", "Error", JOptionPane.ERROR_MESSAGE);
			log.severe("Error leyendo fichero del instalador : " + fichero.getName() + " Error: " + jExcep.getMessage());
			return null;
		}
	}

}
