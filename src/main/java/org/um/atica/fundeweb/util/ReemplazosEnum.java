package org.um.atica.fundeweb.util;

/**
 * Enumerado de los parametros de instalacion que se reemplazan en los ficheros configurables.
 * @see org.um.atica.fundeweb.util.ReemplazosManager
 */
public enum ReemplazosEnum {

	USERDOMAIN,

	USERPROFILE;
}
