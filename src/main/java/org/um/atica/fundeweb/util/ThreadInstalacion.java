/*
 * Runs a full install of the environment as a ThreadInstalador subclass whose process() does the
 * work. It picks the package to fetch, asking the FTP controller for the latest installation when
 * the ftp flag is set and otherwise keeping origenInstalacion and Constantes.INSTALACION. It then
 * downloads, unpacks, writes the version file, optionally creates a desktop shortcut through a
 * generated VBScript, and reapplies user patterns via ConfiguradorUtil. Progress goes to the
 * shared ControladorVisual bar and detail panel, and only a run that finishes every step hands
 * over to ControladorActualizacion for the updates.
 */
package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.net.ftp.FTPFile;
import org.um.atica.fundeweb.ControladorActualizacion;
import org.um.atica.fundeweb.ControladorInstalacion;
import org.um.atica.fundeweb.ThreadInstalador;
import org.um.atica.fundeweb.exceptions.AbortOperationException;
import org.um.atica.fundeweb.visual.comun.ControladorVisual;

/**
 * Descarga e instala la nueva versión de FundeWeb.
 *
 */
public class ThreadInstalacion extends ThreadInstalador {

    /**
     * Returned by getLogger, so inherited code logs under this class name.
     */
    private Logger log = Logger.getLogger(ThreadInstalacion.class.getName());

    /**
     * Besides storing the arguments through the superclass, this writes the opening line to the
     * detail panel, so building the object already touches the shared visual controller.
     */
    public ThreadInstalacion(boolean ftp, String origenInstalacion, String destinoInstalacion) {
        super(ftp, origenInstalacion, destinoInstalacion);

        // Texto inicial para el panel de detalle.
        ControladorVisual.getInstance().addTextoPanelDetalle("Iniciamos la Instalacion\n");
    }

    /**
     * Creamos el acceso directo a FundeWeb
     */
    private void creaAccesoDirecto() {
        log.log(Level.INFO, "Creando el acceso directo.");

        // The script is written to creaAD.vbs in the current working directory, with bytes in the
        // platform default charset, and run through cmd /c, which hands the .vbs to its associated
        // script host.
        String comando = contruyeScriptVB();
        File plantilla = new File("creaAD.vbs");
        byte[] leido = new byte[500];
        try {
            FileOutputStream fos = new FileOutputStream(plantilla);
            fos.write(comando.getBytes());
            fos.close();

            String[] command = {"cmd", "/c", plantilla.getAbsolutePath()};
            Process proc = Runtime.getRuntime().exec(command);

            InputStream entrada = proc.getInputStream();

            // A single read of up to 500 bytes of process output; it blocks until some output
            // arrives or the stream ends, and the bytes are not used further.
            entrada.read(leido);
        } catch (IOException e) {
            // An IOException is reported to the user, the log and the detail panel but not
            // rethrown, so process() goes on with the remaining steps.
            JOptionPane.showMessageDialog(new JFrame(), "Error creando acceso directo", "Error", JOptionPane.ERROR_MESSAGE);
            log.severe("Error creando acceso directo: " + e.getMessage());
            // Añadimos al panel de detalle texto sobre el error.
            ControladorVisual.getInstance().addTextoPanelDetalle("Error al crear el acceso directo: " +
                    e.getMessage() + "\n");

        }
        // The script is only removed when the JVM exits, so it stays on disk while the installer
        // keeps running.
        plantilla.deleteOnExit();
    }

    /**
     * Builds a VBScript that saves FundeWeb.lnk on the desktop pointing at
     * <path>\FundeWeb\2.0\eclipse\eclipse.exe, with that exe as icon (index 0) and the eclipse
     * folder as working directory, where <path> comes from
     * ControladorInstalacion.getPathFundeWeb().
     */
    private String contruyeScriptVB() {

        return "set WshShell = WScript.CreateObject(\"WScript.Shell\") \n" +
                "strDesktop = WshShell.SpecialFolders(\"Desktop\") \n" +
                "set oShellLink = WshShell.CreateShortcut(strDesktop & \"\\FundeWeb.lnk\")  \n" +
                "oShellLink.TargetPath =\"" + ControladorInstalacion.getInstance().getPathFundeWeb() +
                "\\FundeWeb\\2.0\\eclipse\\eclipse.exe\"   \n" +
                "oShellLink.WindowStyle = 1       \n" +
                "oShellLink.IconLocation = \"" + ControladorInstalacion.getInstance().getPathFundeWeb() +
                "\\FundeWeb\\2.0\\eclipse\\eclipse.exe, 0\"        \n" +
                "oShellLink.Description = \"FundeWeb 2.0\"        \n" +
                "oShellLink.WorkingDirectory =\"" + ControladorInstalacion.getInstance().getPathFundeWeb() +
                "\\FundeWeb\\2.0\\eclipse\"   \n" +
                " oShellLink.Save";

    }

    /**
     * Metodo encargado de ejecutar la descarga.
     */
    @Override
    protected void process() {
        // Obtenemos la ultima instalacion disponible en el servidor.
        String versionPadre = Constantes.INSTALACION;
        // Defaults kept when FTP is off or the server reports no installation: source
        // origenInstalacion and version Constantes.INSTALACION plus ".0".
        String origen = origenInstalacion;
        String version = versionPadre + ".0";
        String versionCompleta = version + " - " + EntornoUtil.getSO() + " - " + EntornoUtil.getArquitectura();
        String versionMini = EntornoUtil.getArquitectura() + "-" + EntornoUtil.getSO() + "-" + version;

        try {
            establecerTexto("Obteniendo la ultima versión disponible");

            FTPFile versionInstalacion = ftp ? this.getControladorFTP().obtenerInstalacion() : null;

            // With a server folder named N, the source becomes N/<so>/<arch>/0, version N.0,
            // versionCompleta "N.0 - <so> - <arch>" and versionMini "<arch>-<so>-N.0".
            if (versionInstalacion != null) {
                versionPadre = versionInstalacion.getName();
                String versionAInstalar = versionPadre + "/" + EntornoUtil.getSO() +
                        "/" + EntornoUtil.getArquitectura();
                // Bar maximum is the initial size times 2 plus 3; a size of 10 gives 23.
                ControladorVisual.getInstance().getBarraInstalacionTotal().setMaximum(
                        this.calculaTamanioInicial(versionAInstalar) * 2 + 3);
                // Inicializamos las variables.
                origen = versionAInstalar + "/0";
                version = versionPadre + ".0";
                versionCompleta = version + " - " + EntornoUtil.getSO() + " - " + EntornoUtil.getArquitectura();
                versionMini = EntornoUtil.getArquitectura() + "-" + EntornoUtil.getSO() + "-" + version;

                establecerTexto("Descargando versión: " + versionCompleta);
            }

            this.descargaFicherosInstalacion(origen, this.destinoInstalacion + File.separatorChar);

            establecerTexto("Desempaquetando versión: " + version);
            this.descomprimeFicheros();

            log.log(Level.INFO, "Descarga y descompresión finalizadas, configurando entorno");
            establecerTexto("Configurando el fichero de versión: version.txt - " + versionMini);

            // The version file goes under <destino>/<DIRECTORIO_FUNDEWEB>/<versionPadre>, so it
            // follows the folder name from the server when one was found.
            this.configurandoFicheroVersion(destinoInstalacion + File.separatorChar + Constantes.DIRECTORIO_FUNDEWEB +
                    File.separatorChar + versionPadre, versionMini);
            ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(
                    ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);
            // Si el usuario decidio crear un acceso directo
            if (ControladorInstalacion.getInstance().isCreaAD()) {
                establecerTexto("Creando acceso directo en el escritorio");
                this.creaAccesoDirecto();
            }
            ControladorVisual.getInstance().getBarraInstalacionTotal().setValue(
                    ControladorVisual.getInstance().getBarraInstalacionTotal().getValue() + 1);
            // Finalmente configuramos el eclipse sustituyendo los patrones.
            log.log(Level.INFO, "Configuramos entorno sustituyendo patrones");
            establecerTexto("Configuramos entorno - sustituyendo patrones");
            ConfiguradorUtil.getInstance().configuraInstalacion();
        } catch (AbortOperationException aoe) {
            establecerTexto("Abortando la actualización");
            borrarFicherosDescargados();
            return;
        } finally {
            // Runs on success and abort alike, so this message appears even after an abort; the
            // update run after the try is reached only on success.
            establecerTexto("Instalación finalizada");
        }
        // Una vez terminada la instalacion se lanzan las actualizaciones.
        ControladorActualizacion.getInstance().instalaActualizaciones(versionMini, destinoInstalacion + File.separatorChar +
                "FundeWeb/2.0", true);
    }


    /**
     * @see org.um.atica.fundeweb.ThreadInstalador#getLogger()
     */
    @Override
    protected Logger getLogger() {
        return log;
    }

}
