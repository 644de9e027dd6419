/*
 * Repairs chosen modules of an installed environment by deleting them and replaying every server
 * update up to the version chosen for repair. process() reads the module list from
 * ControladorReparacion and the update list from obtenActualizacionesReparacion; for each module
 * it deletes the installed copy, then for each update fetches the file list over FTP, downloads it
 * with retries, runs any operations file and unpacks. Afterwards it writes the last installed
 * version to the version file, reapplies user patterns and fills the shared progress bar. An abort
 * removes downloaded files, and the finally turns the cancel button into a finish button.
 */
package org.um.atica.fundeweb.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.um.atica.fundeweb.ControladorReparacion;
import org.um.atica.fundeweb.ThreadInstalador;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;
import org.um.atica.fundeweb.visual.reparacion.FicheroReparacion;

/**
 * Repara los modulos seleccionados del entorno FundeWeb 2.0
 *
 */
public class ThreadReparacion extends ThreadInstalador {

    private Logger log = Logger.getLogger(ThreadReparacion.class.getName());

    public ThreadReparacion(boolean ftp, String origenInstalacion, String destinoInstalacion) {
        super(ftp, origenInstalacion, destinoInstalacion);

        // Texto inicial para el panel de detalle.
        ControladorVisual.getInstance().addTextoPanelDetalle("Iniciamos la Reparacion\n");

    }

    /**
     * Descarga los ficheros de reparación indicados, reintentando en caso de error.
     *
     * @param ficheros
     */
    private void descargarFicheros(List<FicheroReparacion> ficheros) {
        // The counter tracks failed passes; a failed pass restarts the whole list from the first
        // file on a new connection, and each file that copies clears the retry flag.
        byte indiceReintentos = 0;
        boolean reintento = false;
        do {
            try {
                // Each pass opens its own connection and the finally closes it, whether the pass
                // succeeded or failed.
                controladorFTP.connect();
                for (FicheroReparacion fichero : ficheros) {
                    establecerTexto("Descargando fichero: " + fichero.getFichero().getName());
                    controladorFTP.changeWorkingDirectory(fichero.getRuta());

                    String rutaDescarga = destinoInstalacion + File.separatorChar;
                    // Installation files go to the folder above FundeWeb/2.0 written with native
                    // separators: for C:\FundeWeb\2.0 the target is C:\. If the path lacks that
                    // text, substring throws and the catch treats it as a failed download and
                    // retries.
                    if (fichero.isInstalacion()){
                        rutaDescarga = destinoInstalacion.substring(0, destinoInstalacion.indexOf(("FundeWeb/2.0").replace("/", File.separator)));
                    }
                    copyFtpFileToHostFile(fichero.getFichero(), rutaDescarga + fichero.getFichero().getName());
                    reintento = false;
                }
            } catch (Exception ex) {
                reintento = true;
                JOptionPane.showMessageDialog(new JFrame(), "Error descargando ficheros", "Error", JOptionPane.ERROR_MESSAGE);
                log.severe("Error descargando ficheros del entorno: " + ex.getMessage());
                ControladorVisual.getInstance().getLblAccionesInst().setText("Error en la descarga");
                ControladorVisual.getInstance().addTextoPanelDetalle("Error al descargar los ficheros del entorno: " + ex.getMessage() + "\n");
                // The abort comes only once the counter is already above MAX_REINTENTOS; since the
                // first failure checks 0, the throw happens on failed pass MAX_REINTENTOS + 2 and
                // leaves the loop up to process().
                if (indiceReintentos > Constantes.MAX_REINTENTOS) {
                    getLogger().severe("No se ha podido descargar el fichero despues de " +
                            Constantes.MAX_REINTENTOS + " reintentos. Se aborta la actualizacion.");
                    ControladorVisual.getInstance().getLblAccionesInst().setText("Abortando la actualizacion.");
                    ControladorVisual.getInstance().addTextoPanelDetalle("No se ha podido descargar el fichero despues de " +
                            Constantes.MAX_REINTENTOS + " reintentos. \nSe aborta la actualizacion.\n");
                    throw new AbortOperationException("No se ha podido descargar el fichero despues de " +
                            Constantes.MAX_REINTENTOS + " reintentos.");
                }
                indiceReintentos++;
            } finally {
                controladorFTP.disconnect();
            }
        } while (reintento);
        // One bar step per batch, reached only when a pass ends without a retry.
        ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);
    }

    /**
     * Metodo encargado de ejecutar la reparación.
     */
    @Override
    protected void process() {
        try {
            List<String> modulos = ControladorReparacion.getInstance().getComponentes();
            List<String> recuperaciones = this.obtenActualizacionesReparacion();

            // Bar maximum is modules × updates × 5 + 2, so 2 modules and 3 updates give 32; the
            // last step sets the bar to its maximum whatever was counted.
            ControladorVisual.getInstance().getBarraInstalacionTotal().setMaximum(modulos.size() * recuperaciones.size() * 5 + 2);

            for (String modulo : modulos){
                // Borrar el modulo instalado.
                establecerTexto("Borrando Modulo: " + modulo);
                // For the workspace module only its .metadata folder is deleted, keeping the rest
                // of the workspace.
                if (modulo.equals(Constantes.MODULO_WORKSPACE)){
                    this.borraModuloInstalado(modulo + File.separatorChar + ".metadata");
                }else{
                    this.borraModuloInstalado(modulo);
                }
                ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);

                for (String actualizacion : recuperaciones){
                    // This path is used only for the display text via rutaToVersion; the FTP
                    // lookups take the bare update name.
                    String version = this.origenInstalacion + "/" + actualizacion;
                    establecerTexto("Obteniendo ficheros de reparacion: " + modulo + " - " + rutaToVersion(version));
                    // Obtener la información de los ficheros que es necesario descargar.
                    List<FicheroReparacion> ficheros = this.obtenFicherosReparacion(modulo, actualizacion);
                    ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);
                    // Se limpia la lista de ficheros descargados.
                    ficherosDescargados.clear();
                    descargarFicheros(ficheros);

                    establecerTexto("Ejecutando las operaciones de " + rutaToVersion(version));

                    // Operations run after the download and before unpacking, for every update of
                    // every module.
                    this.ejecutaOperacionesReparacion(modulo, actualizacion);
                    ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);

                    // Una vez descargados todos los ficheros se descomprime la actualización.
                    this.descomprimeFicheros();
                }
            }

            log.log(Level.INFO, "Descarga y descompresión finalizadas, configurando entorno");
            establecerTexto("Configurando el fichero de versión: version.txt - " +
                    ControladorReparacion.getInstance().getUltimaVersionInstalada());
            // Se actualiza el fichero de versión al finalizar la reparación
            this.configurandoFicheroVersion(ControladorReparacion.getInstance().getUltimaVersionInstalada());
            ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);

            establecerTexto("Configurando entorno - sustituyendo patrones");
            log.log(Level.INFO, "Configuramos entorno sustituyendo patrones");
            // Se vuelven a configurar los ficheros del nuevo entorno con los valores de usuario
            ConfiguradorUtil.getInstance().configuraInstalacion();
            ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(ControladorVisual.getInstance().getBarraInstalacionTotal().getMaximum());
        } catch (AbortOperationException aoe) {
            establecerTexto("Abortando la reparación");
            borrarFicherosDescargados();
        } finally {
            establecerTexto("Reparacion finalizada");
            ControladorVisual.getInstance().getCancelBtn().setText(Constantes.FINALIZAR);
        }
    }

    /**
     * @see org.um.atica.fundeweb.ThreadInstalador#getLogger()
     */
    @Override
    protected Logger getLogger() {
        return log;
    }

    /**
     * Borra un modulo completo del entorno dado
     *
     * @param nombreModulo
     */
    public void borraModuloInstalado(String nombreModulo) {
        // The module name is relative to destinoInstalacion; a folder that does not exist is
        // skipped without error.
        File directorio = new File(destinoInstalacion + File.separatorChar + nombreModulo);
        if (directorio.exists()) {
            FicherosUtil.borrarFicheroDirectorio(directorio);
        }
    }

    /**
     * Devuelve los ficheros que hay que descargar del servidor para un modulo y una actualizacion
     */
    public List<FicheroReparacion> obtenFicherosReparacion(String modulo, String version) {
        return controladorFTP.obtenerFicherosReparacion(origenInstalacion, modulo, version);
    }

    /**
     * Devuelve la lista de versiones que se tienen que actualizar en reparación
     */
    public List<String> obtenActualizacionesReparacion() {
        // Keeps updates whose numeric name is at most the repair version, in server order: updates
        // 1, 2 and 5 with repair version 2 give [1, 2]. A non-numeric name makes parseInt throw
        // NumberFormatException.
        List<String> recuperaciones = new ArrayList<String>();
        List<String> todasActualizaciones = controladorFTP.obtenerTodasActualizaciones(origenInstalacion);

        for (String actualizacion : todasActualizaciones) {
            if (Integer.parseInt(actualizacion) <= Integer.parseInt(ControladorReparacion.getInstance().getVersionReparacion())) {
                recuperaciones.add(actualizacion);
            }
        }
        return recuperaciones;
    }

    /**
     * Ejecuta las operaciones que tiene que realizar la reparación.
     */
    public void ejecutaOperacionesReparacion(String modulo, String actualizacion) {
        // The operations file is looked for directly in destinoInstalacion; when present its
        // commands run against the folder above DIRECTORIO_FUNDEWEB, e.g. C:\dev for
        // C:\dev\<DIRECTORIO_FUNDEWEB>\2.0, the -1 dropping the separator. The file is then
        // deleted, so the next update will not find it again.
        File ficheroOperaciones = new File(destinoInstalacion + File.separator + Constantes.FICHERO_OPERACIONES);
        if (ficheroOperaciones.exists()) {
            // Se ejecutan los comandos.
            ControladorComandos.ejecutaComandos(modulo, ficheroOperaciones, destinoInstalacion.substring(0, destinoInstalacion.lastIndexOf(Constantes.DIRECTORIO_FUNDEWEB) - 1));
            // Se borra el fichero de operaciones
            FicherosUtil.borrarFicheroDirectorio(ficheroOperaciones);
        }
    }
}
