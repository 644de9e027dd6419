/*
 * Keeps a single shared record of the installed FundeWeb version and drives the download of
 * pending updates. setVersionActual splits a version string of the form
 * arquitectura-SO-padre1.padre2.actualizacion into fields, and every other method builds paths and
 * names from those fields, so it must run first. cargaActualizacionesPendientes asks the inherited
 * FTP controller which updates exist and records which one will end up installed.
 * instalaActualizaciones then starts a ThreadActualizacion on the remote folder
 * versionPadre/SO/arquitectura. While it runs, marcaActualizacionInstalada relabels rows of a
 * JList that was handed in earlier through setDetalleActualizacion.
 */
package org.um.atica.fundeweb;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.ThreadActualizacion;

public class ControladorActualizacion extends Controlador{

	/**
	 * Single shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static ControladorActualizacion controlador;
	
	public static final String DIRECTORIO_FUNDEWEB="FundeWeb";
	
	private String SO;
	private String arquitectura;
	private String pathActualizacion;
	private String versionPadre;
	private String versionActualizacion;
	private String ultimaActualizacion;
	
	/**
	 * Update numbers as returned by the FTP controller, without the parent version prefix.
	 */
	private List<String> actualizaciones;
	private ThreadActualizacion hiloActualizacion;
	/**
	 * List shown to the user; it must be set before marcaActualizacionInstalada can relabel
	 * anything.
	 */
	private JList<String> detalleActualizacion;
	
	public ThreadActualizacion getHiloActualizacion() {
		return hiloActualizacion;
	}

	
	private ControladorActualizacion(){
		
	}
	
	/**
	 * Example: "x64-windows-1.2.5" gives arquitectura "x64", SO "windows", versionPadre "1.2" and
	 * versionActualizacion "5". A string with fewer than three dash parts, or fewer than three dot
	 * parts, throws ArrayIndexOutOfBoundsException.
	 */
	public void setVersionActual(String version){ 
		//formato: arquitectura-SO-padre1.padre2.actualizacion
		String[] parametros=version.split("-");
		String[] versionActual=parametros[2].split("\\.");
		this.SO=parametros[1];
		this.arquitectura=parametros[0];
		this.versionPadre=versionActual[0]+"."+versionActual[1];
		this.versionActualizacion=versionActual[2];
		
	}
	
	/**
	 * Uses ultimaActualizacion rather than the parsed number, so after
	 * cargaActualizacionesPendientes it names the version the update leaves installed, e.g.
	 * "x64-windows-1.2.7".
	 */
	public String getUltimaVersionInstalada(){
		
		return arquitectura+"-"+SO+"-"+versionPadre+"."+ultimaActualizacion;
	}

	public static ControladorActualizacion getInstance(){
		if(controlador==null){
			controlador= new ControladorActualizacion();
		}
		
		return controlador;
	}
	
	/**
	 * Rows hold full version numbers, so the bare update number is prefixed with the parent
	 * version, e.g. "1.2" and "6" give "1.2.6". Any exception, such as no list having been set
	 * yet, is caught and ignored, leaving the list unchanged.
	 */
	public void marcaActualizacionInstalada(String actualizacion){
		
		try{
		
			String versionCompleta=getVersionPadre()+"."+actualizacion;
			
			ListModel<String> modelo=this.detalleActualizacion.getModel();
			// ListModel has no setter, so a relabelled copy is built and installed in place of the
			// old model.
			DefaultListModel<String> nuevoModelo=new DefaultListModel<String>();
			
			for(int i=0; i< modelo.getSize();i++){
				String versionModelo=modelo.getElementAt(i);
		
				if(versionModelo.equals(versionCompleta)){
					versionModelo=versionModelo + " (instalada)";
					
				}
								
				nuevoModelo.addElement(versionModelo);
		
				
			}
			
			this.detalleActualizacion.setModel(nuevoModelo);
		}catch(Exception ex){

		}
	}

	/**
	 * Example: versionPadre "1.2", SO "windows", arquitectura "x64" give "1.2/windows/x64".
	 */
	public String getRutaFTPPadre(){
		
		return versionPadre+"/"+SO+"/"+arquitectura;
		
	}
	
	/**
	 * Relies on fields set earlier: the version through setVersionActual and the target folder
	 * through setPathActualizacion. The thread runs concurrently; callers follow it through
	 * getHiloActualizacion.
	 */
	public void instalaActualizaciones(){		
		
		this.hiloActualizacion= new ThreadActualizacion(true, getRutaFTPPadre(), pathActualizacion);
		hiloActualizacion.start();
	
	}
	
	/**
	 * Does the whole sequence in the required order: parse the version, load the pending list,
	 * store the path, then start the thread, passing on whether the call comes from an
	 * installation.
	 */
	public void instalaActualizaciones(String version, String rutaInstalacion, boolean vieneDeInstalacion){
		this.setVersionActual(version);
		cargaActualizacionesPendientes();
		setPathActualizacion(rutaInstalacion);
		this.hiloActualizacion= new ThreadActualizacion(true, getRutaFTPPadre(), rutaInstalacion, vieneDeInstalacion);
		hiloActualizacion.start();
		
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

	public String getVersionActualizacion() {
		return versionActualizacion;
	}

	public void setVersionActualizacion(String versionActualizacion) {
		this.versionActualizacion = versionActualizacion;
	}

	public String getPathActualizacion() {
		return pathActualizacion;
	}

	public void setPathActualizacion(String pathActualizacion) {
		this.pathActualizacion = pathActualizacion;
	}

	public List<String> getActualizaciones() {
		return actualizaciones;
	}

	public void setActualizaciones(List<String> actualizaciones) {
		this.actualizaciones = actualizaciones;
	}

	public JList<String> getDetalleActualizacion() {
		return detalleActualizacion;
	}

	public void setDetalleActualizacion(JList<String> detalleActualizacion) {
		this.detalleActualizacion = detalleActualizacion;
	}

	public String getUltimaActualizacion() {
		return ultimaActualizacion;
	}


	
	public void setUltimaActualizacion(String ultimaActualizacion) {
		this.ultimaActualizacion = ultimaActualizacion;
	}
	
	

	public List<String> cargaActualizacionesPendientes(String version){
		this.setVersionActual(version);
		return this.cargaActualizacionesPendientes();
	}
	
	
	/**
	 * Each call replaces the stored list and recomputes ultimaActualizacion from scratch.
	 */
	public List<String> cargaActualizacionesPendientes(){
		
		this.actualizaciones= new ArrayList<String>();
		// Starts from the current number, so when nothing is pending the last installed update
		// stays the current one.
		setUltimaActualizacion(getVersionActualizacion());
		
		//carga lista
		actualizaciones=getControladorFTP().obtenerVersionesAInstalar(getVersionPadre(),getArquitectura(),getSO(), getVersionActualizacion());
		
		//guarda la lista en el controlador de actualizaciones
		getInstance().setActualizaciones(actualizaciones);
		
		
		// A later entry overwrites an earlier one whenever it exceeds the current number, so the
		// result is the last such entry in list order. Example: current "5" and list ["6","7","8"]
		// end with "8". A non-numeric entry throws NumberFormatException.
		for(String actualizacion: actualizaciones){				
							
			//convierte el numero de version de la actualizacion a un entero y la compara con la actual
			if(Integer.parseInt(actualizacion)> Integer.parseInt(getVersionActualizacion())){
				setUltimaActualizacion(actualizacion);
			}
		
		}	
		
		return actualizaciones;
	}
	
}
