package org.um.atica.fundeweb.util;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.um.atica.fundeweb.ControladorActualizacion;
import org.um.atica.fundeweb.ControladorInstalacion;
import org.um.atica.fundeweb.ThreadInstalador;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Clase para la ejecución de la actualización
 *
 */
public class ThreadActualizacion extends ThreadInstalador {

	/** Logger **/
	private Logger log = Logger.getLogger(ThreadActualizacion.class.getName());	
	
	/** Indica si el ThreadActualizacion viene de finalización de instalación */
	private boolean vieneDeInstalacion = false;
	
	/**
	 * Constructor
	 * @param ftp true se debe descargar los ficheros desde el FTP, false si se deben descomprimir ficheros de la ruta de origen
	 * @param origenInstalacion origen
	 * @param destinoInstalacion destino
	 */
	public ThreadActualizacion(boolean ftp, String origenInstalacion, String destinoInstalacion) {
		this(ftp, origenInstalacion, destinoInstalacion, false);
	}

	/**
	 * Constructor
	 * @param ftp true se debe descargar los ficheros desde el FTP, false si se deben descomprimir ficheros de la ruta de origen
	 * @param origenInstalacion origen
	 * @param destinoInstalacion destino
	 * @param vieneDeInstalacion true si viene de finalización de instalación, false en otro caso
	 */
	public ThreadActualizacion(boolean ftp, String origenInstalacion, String destinoInstalacion, boolean vieneDeInstalacion) {
		super(ftp, origenInstalacion, destinoInstalacion);
		ControladorVisual.getInstance().addTextoPanelDetalle("Iniciamos la Actualizacion" + "\n");
		this.vieneDeInstalacion = vieneDeInstalacion;
	}

	@Override
	protected void process() {
		try {
			if (ftp) {
				String rutaVersion = "";
				if (!vieneDeInstalacion) {
					ControladorVisual.getInstance().getBarraInstalacionTotal().setMaximum(ControladorActualizacion.getInstance().getActualizaciones().size() * 2 + 2);
				}
				for (String version : ControladorActualizacion.getInstance().getActualizaciones()) {
					// descargamos ficheros necesarios
					rutaVersion = origenInstalacion + "/" + version;
					establecerTexto("Descargando versión: " + rutaToVersion(rutaVersion));
					ficherosDescargados.clear();
					descargaFicherosInstalacion(rutaVersion, destinoInstalacion);
					
					// Ejecutar operaciones
					ejecutarOperaciones(rutaVersion);
					
					// Descomprimimos Ficheros
					establecerTexto("Desempaquetando versión: " + rutaToVersion(rutaVersion));
					descomprimeFicheros();
					
					ControladorActualizacion.getInstance().marcaActualizacionInstalada(version);
				}
			} else {
				ControladorVisual.getInstance().getBarraInstalacionTotal().setMaximum(new File(ControladorInstalacion.getInstance().getDirectorioOrigen()).listFiles().length + 1);
			}			
			log.log(Level.INFO, "Descarga y descompresión finalizadas, configurando entorno");

			// Crear version.txt
			establecerTexto("Configurando el fichero de versión: version.txt - " + ControladorActualizacion.getInstance().getUltimaVersionInstalada());
			configurandoFicheroVersion(ControladorActualizacion.getInstance().getUltimaVersionInstalada());
			
			ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);
			
			ControladorVisual.getInstance().getLblAccionesInst().setText("Configuramos entorno - sustituyendo patrones");
			ControladorActualizacion.getInstance().setPathActualizacion(ControladorActualizacion.getInstance().getPathActualizacion().substring(0, destinoInstalacion.lastIndexOf(Constantes.DIRECTORIO_FUNDEWEB) -1));
			log.log(Level.INFO, "Configuramos entorno sustituyendo patrones");
			ConfiguradorUtil.getInstance().configuraInstalacion();
			
			ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(ControladorVisual.getInstance().getBarraInstalacionTotal().getMaximum());
		} catch (AbortOperationException aoe) {
			establecerTexto("Abortando la actualización");
			borrarFicherosDescargados();
		} finally {
			establecerTexto("Actualización finalizada");
			ControladorVisual.getInstance().getCancelBtn().setText(Constantes.FINALIZAR);
		}
	}

	@Override
	protected Logger getLogger() {
		return log;
	}
}
