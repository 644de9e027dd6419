/*
 * Starts the program on the Swing event thread. It first loads the operating system, architecture
 * and install path into the installation controller, then opens the update, repair or installation
 * selector window, chosen by the first argument. Each instance also creates its own FTP
 * controller, which every controller inherits.
 */
package org.um.atica.fundeweb;

import java.awt.EventQueue;

import org.um.atica.fundeweb.util.ControladorFTP;
import org.um.atica.fundeweb.visual.actualizacion.SelectorActualizacionFundeweb;
import org.um.atica.fundeweb.visual.instalacion.SelectorTipoInstalacionFundeweb;
import org.um.atica.fundeweb.visual.reparacion.SelectorReparacionFundeweb;

public class InicioFundeweb {
			
		/**
		 * Each instance gets its own FTP client, so each controller singleton has a separate one.
		 */
		private ControladorFTP controladorFTP= new ControladorFTP();
		
		/**
		 * Arranca el instalador
		 * @param args modo: instalacion (por defecto), local, actualizacion o reparacion
		 */
		public static void main(final String[] args) {
			// Swing windows must be built on the event dispatch thread.
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					// Runs before any window opens, so every selector can read the system data and
					// path.
					ControladorInstalacion.getInstance().cargaConfiguracionInstalador();
					ControladorInstalacion.getInstance().inicializa();
					// With no argument, or an unknown one, the installation branch is taken.
					String modo = args.length > 0 ? args[0] : "instalacion";
					if ("actualizacion".equals(modo)) {
						new SelectorActualizacionFundeweb().getFrame().setVisible(true);
					} else if ("reparacion".equals(modo)) {
						new SelectorReparacionFundeweb().getFrame().setVisible(true);
					} else {
						// "local" switches to a local-folder install; any other value in this
						// branch resets it to remote.
						ControladorInstalacion.getInstance().setInstalacionLocal("local".equals(modo));
						new SelectorTipoInstalacionFundeweb().getFrame().setVisible(true);
					}
				}
			});
		}
		
		protected ControladorFTP getControladorFTP() {
			return controladorFTP;
		}

		protected void setControladorFTP(ControladorFTP controladorFTP) {
			this.controladorFTP = controladorFTP;
		}

		
}
