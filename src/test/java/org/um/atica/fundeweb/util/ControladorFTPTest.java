/*
 * Checks that obtenerFicherosReparacion lists, for a module, its zips plus operaciones.xml from
 * the stub's 2.0/lin/64 tree.
 */
package org.um.atica.fundeweb.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.um.atica.fundeweb.EntornoPruebas;
import org.um.atica.fundeweb.visual.reparacion.FicheroReparacion;

public class ControladorFTPTest {

	private ControladorFTP ftp = new ControladorFTP();

	@Before
	public void prepara() throws Exception {
		EntornoPruebas.prepara();
	}

	private List<String> ficherosReparacion(String modulo) {
		List<String> nombres = new ArrayList<String>();
		for (FicheroReparacion fichero : ftp.obtenerFicherosReparacion("2.0/lin/64", modulo, "1")) {
			nombres.add(fichero.getFichero().getName());
		}
		// Sorted so the test does not depend on the order of the server listing.
		Collections.sort(nombres);
		return nombres;
	}

	@Test
	public void obtenerFicherosReparacionDaLosZipDelModuloYLasOperaciones() {
		assertEquals(Arrays.asList("FundeWeb-2.0.1-eclipse.zip", "operaciones.xml"), ficherosReparacion("eclipse"));
		// The java module has no zip, so only the operations file is returned.
		assertEquals(Arrays.asList("operaciones.xml"), ficherosReparacion("java"));
	}
}
