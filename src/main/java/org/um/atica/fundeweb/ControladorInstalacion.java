/*
 * Holds the settings for a fresh FundeWeb installation in one shared instance.
 * cargaConfiguracionInstalador reads the operating system and architecture from EntornoUtil. The
 * install path comes from an environment variable through inicializa, or from the user through
 * crearEntornoFundeWeb or setPathFundeWeb. instalaFundeWeb then starts a ThreadInstalacion that
 * either downloads the files or copies them from a local folder, depending on instalacionLocal.
 */
package org.um.atica.fundeweb;

import java.util.logging.Logger;

import org.um.atica.fundeweb.util.EntornoUtil;
import org.um.atica.fundeweb.util.ThreadInstalacion;
import org.um.atica.fundeweb.xml.Fundeweb;

public class ControladorInstalacion extends Controlador {	
	private static ControladorInstalacion controlador;
	
	private Logger log=Logger.getLogger(ControladorInstalacion.class.getName());
	
	private String SO;
	private String arquitectura;
	
	
	private String pathFundeWeb;
	private String pathOrigenLocalFundeWeb;
	/**
	 * Installer options kept for other classes; nothing in this class reads them.
	 */
	private Fundeweb opcionesInstalador; 
	private ThreadInstalacion hiloInstalacion;
	
	/**
	 * Defaults to remote installation, so unless it is set, getDirectorioOrigen returns null.
	 */
	private boolean instalacionLocal=false;
	/**
	 * This flag and borraFich are only stored and returned here.
	 */
	private boolean creaAD;
	private boolean borraFich;
	
	private ControladorInstalacion(){
			
	}
	
	public static ControladorInstalacion getInstance(){
		if(controlador==null){
			controlador= new ControladorInstalacion();
		}
		
		return controlador;
	}
	
	public void cargaConfiguracionInstalador(){
		
		log.info("Cargando configuración de entorno");
		//Primero carga el sistema operativo y la arquitectura
		this.SO=EntornoUtil.getSO();
		this.arquitectura=EntornoUtil.getArquitectura();
		log.info("Sistema operativo: "+this.SO+" Arquitectura: "+this.arquitectura);
	}
	
	/**
	 * A local source folder only makes sense in local mode; remote mode gets null.
	 */
	public String getDirectorioOrigen(){
		
		if(this.isInstalacionLocal()){
			
			return this.pathOrigenLocalFundeWeb;
		}
		
		return null;
	}
	
	/**
	 * The first argument is the inverse of local mode. For example, local mode passes (false,
	 * pathOrigenLocalFundeWeb, pathFundeWeb) and remote mode passes (true, null, pathFundeWeb).
	 * pathFundeWeb must already be set.
	 */
	public void instalaFundeWeb(){
		
		hiloInstalacion= new ThreadInstalacion(!this.isInstalacionLocal(), this.getDirectorioOrigen(),pathFundeWeb);
		hiloInstalacion.start();
	
	}
	
	public void inicializa(){
		//Carga la ruta de instalación de FundeWeb
		this.cargarEntornoFundeWeb();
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
	

	/**
	 * Overwrites any path set before with the value read by EntornoUtil.getEntornoFundeWebENV.
	 */
	public void cargarEntornoFundeWeb(){
		
			pathFundeWeb=EntornoUtil.getEntornoFundeWebENV();
			
	}
	
	public void eliminarVariablesEntorno(){
		
		EntornoUtil.eliminaVariablesEntorno();
	}
	
	/**
	 * Besides storing the path, it is also written out through EntornoUtil.crearFundeWebENV;
	 * setPathFundeWeb only stores and logs it.
	 */
	public void crearEntornoFundeWeb(String ruta){ 
		
		log.info("Ruta instalacion fundeweb: "+ruta);
		this.pathFundeWeb=ruta;
		EntornoUtil.crearFundeWebENV(ruta);
			
	}

	public String getPathFundeWeb() {
		return pathFundeWeb;
	}


	public void setPathFundeWeb(String pathFundeWeb) {
		
		log.info("Ruta instalacion fundeweb: "+pathFundeWeb);
		
		this.pathFundeWeb = pathFundeWeb;
	}


	public Fundeweb getOpcionesInstalador() {
		return opcionesInstalador;
	}


	public void setOpcionesInstalador(Fundeweb opcionesInstalador) {
		this.opcionesInstalador = opcionesInstalador;
	}


	public ThreadInstalacion getHiloInstalacion() {
		return hiloInstalacion;
	}

	public boolean isInstalacionLocal() {
		return instalacionLocal;
	}

	public void setInstalacionLocal(boolean instalacionLocal) {
		this.instalacionLocal = instalacionLocal;
	}
	

	public boolean isCreaAD() {
		return creaAD;
	}

	public void setCreaAD(boolean creaAD) {
		this.creaAD = creaAD;
	}

	public boolean isBorraFich() {
		return borraFich;
	}

	public void setBorraFich(boolean borraFich) {
		this.borraFich = borraFich;
	}

	public String getPathOrigenLocalFundeWeb() {
		return pathOrigenLocalFundeWeb;
	}

	public void setPathOrigenLocalFundeWeb(String pathOrigenLocalFundeWeb) {
		this.pathOrigenLocalFundeWeb = pathOrigenLocalFundeWeb;
	}
	
	
	
}
