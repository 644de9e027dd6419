/*
 * Runs the server's configure.cmd under the FundeWeb path and logs each line it prints. When a
 * line contains "running mode", ignoring case, it starts wlst.cmd, waits for its help prompt,
 * sends a connect command built from the domain user, password and local URL constants, then sends
 * shutdown(). Reading of configure's output then goes on until the stream ends, after which the
 * method waits for the process and closes everything.
 */
package org.um.atica.fundeweb.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.logging.Logger;

import org.um.atica.fundeweb.ControladorInstalacion;

/**
 * Clase encargada de generar el dominio FundeWeb
 *
 */
public class GeneradorDominios {
	
	private static Logger log = Logger.getLogger(GeneradorDominios.class.getName());	
	
	private static GeneradorDominios controlador;
	
	private GeneradorDominios() {
	}

	/**
	 * Created on the first call and reused by every later call.
	 */
	public static GeneradorDominios getInstance() {
		if (controlador == null) {
			controlador = new GeneradorDominios();
		}
		return controlador;
	}
	
	public void crearDominioFundeWeb() {
		Runtime rt = Runtime.getRuntime();
		Process proceso;
		try {
			proceso = rt.exec(ControladorInstalacion.getInstance().getPathFundeWeb() + "\\servidores\\wls1212_dev\\configure.cmd\n");
		
			BufferedReader input = new BufferedReader(new InputStreamReader(proceso.getInputStream()));
		 	BufferedWriter output = new BufferedWriter(new OutputStreamWriter(proceso.getOutputStream()));
			
			String line = null;
			boolean finalizado = false;
			line = input.readLine();
			log.info(line);
			
			while (line != null) {
				if (!finalizado) {
					log.info(line);
					// cuando el servidor arranca se detiene mediante WLST
					if (line.toLowerCase().contains("running mode")) {
						log.info("#### Parando servidor #####");
						Process detenerProc = rt.exec(ControladorInstalacion.getInstance().getPathFundeWeb() + "\\servidores\\wls1212_dev\\wlserver\\common\\bin\\wlst.cmd\n");
						BufferedReader in = new BufferedReader(new InputStreamReader(detenerProc.getInputStream()));
						BufferedWriter out = new BufferedWriter(new OutputStreamWriter(detenerProc.getOutputStream()));
						
						// Setting leido to null after the commands are written ends this loop, so
						// the rest of wlst's output is not read; if the prompt never appears, the
						// loop ends only when wlst's output closes.
						String leido = in.readLine();
						while (leido != null) {
			            if (leido.contains("Type help() for help on available commands")) {
			            	out.write("connect('" + Constantes.USUARIO_DOMINIO + "','" + Constantes.PASSWORD_DOMINIO + "','" + Constantes.URL_SERVIDOR_LOCAL + "')\n");
			            	out.flush();
			            	
			            	try {
								// Leaves 2000 ms between the connect command and shutdown().
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
			            	out.write(" shutdown()\n");
			            	out.flush();
			            	leido = null;
			            } else {
			            	leido = in.readLine();
			            }
						}
						in.close();
						out.close();
						detenerProc.destroy();
					}
				}
				// Reading continues to the end of configure's output, so waitFor below is reached
				// only after that stream closes.
				line = input.readLine();				
			}
			
			try {
				proceso.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			proceso.destroy();
			log.info("### Generacion de dominio finalizda ###");
			output.close();
			input.close();
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}	 
}
