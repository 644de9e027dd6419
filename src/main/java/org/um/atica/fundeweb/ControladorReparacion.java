/*
 * Keeps repair state in one shared instance, built like the update controller. setVersionActual
 * splits a string of the form arquitectura-SO-padre1.padre2.reparacion into fields, and
 * getRutaFTPPadre and getUltimaVersionInstalada rebuild names from them. iniciaReparacion starts a
 * ThreadReparacion on that remote folder and on pathReparacion, and getHiloRestauracion exposes
 * the thread. marcaVersionInstalada relabels rows of a JList supplied through
 * setDetalleRestauracion. Unlike updates, nothing here queries the FTP server, and componentes is
 * only stored.
 */
package org.um.atica.fundeweb;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.ThreadReparacion;

public class ControladorReparacion extends Controlador {

	private static ControladorReparacion controlador;
	/**
	 * Not read anywhere in this class.
	 */
	public static final String directorioFundeWeb="FundeWeb";
	
	private String SO;
	private String arquitectura;
	private String pathReparacion;
	private String versionPadre;
	private String versionReparacion;
	
	private List<String> componentes;
	private ThreadReparacion hiloRestauracion;
	private JList<String> detalleRestauracion;

	
	public ThreadReparacion getHiloRestauracion() {
		return hiloRestauracion;
	}
	
	private ControladorReparacion(){
		
	}
	
	public static ControladorReparacion getInstance(){
		if(controlador==null){
			controlador= new ControladorReparacion();
		}
		
		return controlador;
	}
	
	/**
	 * Example: "x64-linux-2.0.3" gives arquitectura "x64", SO "linux", versionPadre "2.0" and
	 * versionReparacion "3". A string with too few parts throws ArrayIndexOutOfBoundsException.
	 */
	public void setVersionActual(String version){ 
		//formato: arquitectura-SO-padre1.padre2.reparacion
		String[] parametros=version.split("-");
		String[] versionActual=parametros[2].split("\\.");
		this.SO=parametros[1];
		this.arquitectura=parametros[0];
		this.versionPadre=versionActual[0]+"."+versionActual[1];
		this.versionReparacion=versionActual[2];
		
	}
	
	/**
	 * The given string is compared to each row as is, so callers pass the full version such as
	 * "2.0.3". Nothing is caught here, so a missing list throws NullPointerException to the
	 * caller.
	 */
	public void marcaVersionInstalada(String version){
	

		ListModel<String> modelo=this.detalleRestauracion.getModel();
		DefaultListModel<String> nuevoModelo=new DefaultListModel<String>();
		
		for(int i=0; i< modelo.getSize();i++){
			String actualizacion=modelo.getElementAt(i);

			if(actualizacion.equals(version)){
				actualizacion=actualizacion + " (instalada)";
				
			}
							
			nuevoModelo.addElement(actualizacion);

			
		}
		
		// A copy is installed because ListModel offers no way to change a row in place.
		this.detalleRestauracion.setModel(nuevoModelo);

	}
	
	
	


	/**
	 * Example: "2.0" and "3" give "2.0.3".
	 */
	public String getNumeroVersion(){
		return versionPadre+"."+versionReparacion;
	}
	
	public String getRutaFTPPadre(){
		
		return versionPadre+"/"+SO+"/"+arquitectura;
		
	}
	
	/**
	 * Uses the parsed repair number, so it returns the same string that setVersionActual received.
	 */
	public String getUltimaVersionInstalada(){
		
		return arquitectura+"-"+SO+"-"+versionPadre+"."+versionReparacion;
	}
	
	
	
	
	/**
	 * setVersionActual and setPathReparacion must come first; with unset fields, string
	 * concatenation turns the remote path into "null/null/null".
	 */
	public void iniciaReparacion(){
		
		this.hiloRestauracion= new ThreadReparacion(true, getRutaFTPPadre(),  pathReparacion);
		hiloRestauracion.start();	
	}
	
	
	public String getSO() {
		return SO;
	}

	public void setSO(String sO) {
		SO = sO;
	}

	public String getArquitectura() {
		return arquitectura;
	}

	public void setArquitectura(String arquitectura) {
		this.arquitectura = arquitectura;
	}
	
	public void eliminarVariablesEntorno(){
		EntornoUtil.eliminaVariablesEntorno();
	}

	
	public String getVersionPadre() {
		return versionPadre;
	}

	public void setVersionPadre(String versionPadre) {
		this.versionPadre = versionPadre;
	}

	public String getVersionReparacion() {
		return versionReparacion;
	}

	public void setVersionReparacion(String versionReparacion) {
		this.versionReparacion = versionReparacion;
	}


	public String getPathReparacion() {
		return pathReparacion;
	}

	public void setPathReparacion(String pathReparacion) {
		this.pathReparacion = pathReparacion;
	}

	public JList<String> getDetalleRestauracion() {
		return detalleRestauracion;
	}

	public void setDetalleRestauracion(JList<String> detalleRestauracion) {
		this.detalleRestauracion = detalleRestauracion;
	}


	public List<String> getComponentes() {
		return componentes;
	}


	public void setComponentes(List<String> componentes) {
		this.componentes = componentes;
	}
	

	
	
	
}
