package org.um.atica.fundeweb.util;

/**
 * Enumerado de las sustituciones de caracteres en el texto. Acotado a las rutas.
 * 
 */
public enum SustitucionesEnum {

	FUNDEWEB_HOME_1(":\\", "\\"),

	FUNDEWEB_HOME_2(":/", "/"),

	FUNDEWEB_HOME_3(":\\\\", "\\\\"),
	
	FUNDEWEB_HOME_4("\\:\\\\", "\\\\"),

	FUNDEWEB_HOME_5("\\:/", "/"),

	FUNDEWEB_HOME_6("\\:_", "_"),
	
	FUNDEWEB_HOME_7("\\:\\\\\\\\", "\\\\\\\\"),

	FUNDEWEB_USER_HOME_1(":\\", "\\"),

	FUNDEWEB_USER_HOME_2(":/", "/"),

	FUNDEWEB_USER_HOME_3(":\\\\", "\\\\"),
	
	FUNDEWEB_USER_HOME_4("\\:\\\\", "\\\\"),

	FUNDEWEB_USER_HOME_5("\\:/", "/");

	/** Cadena con la unidad que se quiere sustituir **/
	private final String sustitucionUnidad;

	/** Cadena con el formato de la barra a mostrar */
	private final String formatoBarra;

	/**
	 * Constructor
	 * @param sustitucionUnidad cadena con la unidad que se quiere sustituir
	 * @param formatoBarra cadena con el formato de la barra a mostrar
	 */
	private SustitucionesEnum(final String sustitucionUnidad, final String formatoBarra) {
		this.sustitucionUnidad = sustitucionUnidad;
		this.formatoBarra = formatoBarra;
	}

	/**
	 * @return the sustitucionUnidad
	 */
	public String getSustitucionUnidad() {
		return sustitucionUnidad;
	}

	/**
	 * @return the formatoBarra
	 */
	public String getFormatoBarra() {
		return formatoBarra;
	}

}
