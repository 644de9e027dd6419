package org.um.atica.fundeweb.util;

/**
 * Gestinador de reemplazos enumerados en la clase ReemplazosEnum
 * 
 */
public class ReemplazosManager {

	/**
	 * Dado un identificador, se devuelve el reemplazo
	 * @param reemplazo identificador del reemplazo @see org.um.atica.fundeweb.util.ReemplazosEnum
	 * @return String reemplazo por defecto
	 */
	public static String getReemplazo(ReemplazosEnum reemplazo) {
		switch (reemplazo) {
			case USERDOMAIN:
					return EntornoUtil.getUserDomain();

			case USERPROFILE:
					return EntornoUtil.getUserProfile();

			default:
				return "";
		}
	}

}
