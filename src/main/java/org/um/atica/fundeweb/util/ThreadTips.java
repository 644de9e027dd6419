/*
 * Background thread that shows one line of the instalador.tips classpath resource in the tips
 * label every ten seconds, wrapping it in html tags and reopening the resource from its first line
 * at end of file, until another thread sets instalacionFinalizada.
 */
package org.um.atica.fundeweb.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.um.atica.fundeweb.visual.comun.ControladorVisual;

public class ThreadTips extends Thread {

    /**
     * volatile so a value set by another thread is seen by the loop; the stop takes effect after
     * the current sleep, up to ten seconds later.
     */
    private volatile boolean instalacionFinalizada = false;

    private Logger log = Logger.getLogger(ThreadTips.class.getName());

    /**
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        log.info("Iniciando servicio de labelTips");
        try {
            ControladorVisual.getInstance().getLblTips().setText("");

            InputStream is = this.getClass().getClassLoader().getResourceAsStream("instalador.tips");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            String leido;
            while (!this.instalacionFinalizada) {

                leido = br.readLine();

                if (leido == null) { // se vuelve a empezar a leer desde el principio
                    br.close();
                    is = this.getClass().getClassLoader().getResourceAsStream("instalador.tips");
                    br = new BufferedReader(new InputStreamReader(is));
                    leido = br.readLine();
                }

                ControladorVisual.getInstance().getLblTips().setText("<html>" + leido + "</html>");
                Thread.sleep(10000);
            }
            br.close();
        } catch (Exception e) {
            log.severe("Error leyendo el fichero de labelTips " + e.getMessage());
        }
    }

    public boolean isInstalacionFinalizada() {
        return this.instalacionFinalizada;
    }

    public void setInstalacionFinalizada(boolean instalacionFinalizada) {
        this.instalacionFinalizada = instalacionFinalizada;
    }


}
