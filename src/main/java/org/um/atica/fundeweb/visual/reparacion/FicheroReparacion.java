package org.um.atica.fundeweb.visual.reparacion;

import org.apache.commons.net.ftp.FTPFile;

/**
 * Encapsula la información relativa a un fichero a reparar
 *
 */
public class FicheroReparacion {

	private String ruta;
	private FTPFile fichero;
	
	public FicheroReparacion(String ruta, FTPFile fichero) {
		this.ruta = ruta;
		this.fichero = fichero;
	}
	
	public String getRuta() {
		return ruta;
	}
	public void setRuta(String ruta) {
		this.ruta = ruta;
	}
	public FTPFile getFichero() {
		return fichero;
	}
	public void setFichero(FTPFile fichero) {
		this.fichero = fichero;
	}

	/**
	 * Indica si el fichero sirve para una instalación
	 * @return true si la ruta termina en "/0"
	 */
	public boolean isInstalacion() {
		if (ruta != null && ruta.endsWith("/0")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Indica si el fichero sirve para actualizar una instalación ya existente
	 * @return true si el fichero no es de instalación
	 */
	public boolean isActualizacion() {
		return !isInstalacion();
	}
}
