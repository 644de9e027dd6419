package org.um.atica.fundeweb.util;

public class Constantes
{
	public static final String		ATICA_UM								= "Centro de Desarrollo - Entidad Ejemplo";
	public static final String		RESUMEN_INSTALACION					= "Resumen de instalación";
	public static final String		CONTACTO								= "Contacto: soporte@instalador.example";
	public static final String		VERSION_ACTUAL							= "Versión actual:";
	public static final String		VER_DETALLE									= "Ver detalle";
	public static final String		CANCELAR										= "Cancelar";
	public static final String		FINALIZAR									= "Finalizar";
	public static final String		DIRECTORIO_COMUN						= "comun";									// Directorio común de instalación
	public static final String		FTP												= System.getProperty("fundeweb.ftp", "ftp.instalador.example");
	public static final int			PUERTO_FTP									= Integer.getInteger("fundeweb.ftp.puerto", 21);
	public static final String		USUARIO										= "anonymous";

	public static final String		PASSWORD										= "";
	public static final String		USUARIO_DOMINIO							= "fundeweb";

	public static final String		URL_SERVIDOR_LOCAL					= "t3://localhost:7001";
	public static final String		PASSWORD_DOMINIO						= "CHANGE_ME";
	public static final String		FICHERO_VERSION							= "version.txt";
	public static String					DIRECTORIO_FTP							= "pub/Fundeweb/2.0";	// Directorio para la versión actual
	public static String					DIRECTORIO_FUNDEWEB					= "FundeWeb";
	public static String					RAIZ_FTP										= "pub/Fundeweb/instalaciones";	// Raiz de las actualizaciones de las versiones
	public static final String		ENTORNO_ENV									= "FUNDEWEB_HOME";
	public static final String		USER_HOME										= "FUNDEWEB_USER_HOME";
	public static final String		INSTALACION									= "2.0";										// Versión de la instalación actual
	public static final String		DOMINIOS										= "dominios";
	public static final String		SERVIDORES									= "servidores";
	public static final String		FICHERO_OPERACIONES					= "operaciones.xml";
	public static final String		RUTA_INTERNA_FW2						= "FundeWeb/2.0";					// Dentro de comun, indica la ruta donde se instalan los dominios web

	public static final String		FICHERO_ICON_ICO						= "icon.ico";
	public static final String		FICHERO_ICON_PNG						= "icon.png";

	public static final String		FICHEROS_CONFIGURABLES			= "ficherosConfigurables.fwd";			// Fichero con los ficheros a configurar para FundeWeb(2.0)
	public static final String		FICHEROS_CONFIGURABLES_HOME	= "ficherosConfigurables.fhome";		// Fichero con los ficheros a configurar en la ruta base
	public static final String		FICHEROS_CONFIGURABLES_USER_HOME	= "ficherosConfigurables.fUserhome";// Fichero con los ficheros a configurar en la ruta usr home

	public static final String		CHANGELOG_TXT_FILE					= "changelog.txt";
	public static final Byte			MAX_REINTENTOS							= 5;												// Número de reintentos a la hora de descargar un fichero

	public static final String		MODULO_ECLIPSE							= "eclipse";
	public static final String		MODULO_JAVA									= "java";
	public static final String		MODULO_SERVIDORES						= "servidores";
	public static final String		MODULO_DOMINIOS							= "dominios";
	public static final String		MODULO_UTILIDADES						= "utilidades";
	public static final String		MODULO_WORKSPACE						= "workspace";

	public static final String		VERSION_INSTALADOR					= "1.0.4";									// versión de este instalador
	public static final String		TITULO_INSTALADOR						= "Instalador FundeWeb v" + VERSION_INSTALADOR;
}
