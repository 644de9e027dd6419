package org.um.atica.fundeweb;

import org.um.atica.fundeweb.util.ControladorFTP;

public class InicioFundeweb {
			
		private ControladorFTP controladorFTP= new ControladorFTP();
		
		protected ControladorFTP getControladorFTP() {
			return controladorFTP;
		}

		protected void setControladorFTP(ControladorFTP controladorFTP) {
			this.controladorFTP = controladorFTP;
		}

		
}
