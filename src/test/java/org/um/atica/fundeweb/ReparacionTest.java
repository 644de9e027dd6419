/*
 * Builds a 2.0.1 install whose eclipse module is damaged: files are missing and an extra one is
 * present. It then runs the repair for that module alone and checks that the stray file is gone
 * and that the module again matches the install plus its updates.
 */
package org.um.atica.fundeweb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReparacionTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void reconstruyeElModuloConLaInstalacionYSusActualizaciones() throws Exception {
		EntornoPruebas.prepara();
		File raiz = carpeta.getRoot();
		File eclipse = new File(raiz, "FundeWeb/2.0/eclipse");
		// Instalacion en 2.0.1 con el modulo dañado: faltan ficheros y sobra uno
		EntornoPruebas.escribe(new File(raiz, "FundeWeb/2.0/version.txt"), EntornoPruebas.version("2.0.1"));
		// A file the install never contains, so the repair must delete it.
		EntornoPruebas.escribe(new File(eclipse, "suelto.txt"), "sobra");
		ControladorInstalacion.getInstance().setPathFundeWeb(raiz.getAbsolutePath());

		// Como InicioReparacionFundeweb
		ControladorReparacion controlador = ControladorReparacion.getInstance();
		controlador.setVersionActual(EntornoPruebas.version("2.0.1"));
		controlador.setPathReparacion(eclipse.getParent());
		// Only the eclipse component is repaired.
		controlador.setComponentes(Arrays.asList("eclipse"));
		controlador.setDetalleRestauracion(new JList<String>());
		controlador.iniciaReparacion();
		// Waits for the repair thread so the assertions see the finished module.
		controlador.getHiloRestauracion().join();

		assertFalse(new File(eclipse, "suelto.txt").exists());
		assertFalse(new File(eclipse, "plugins/viejo.txt").exists());
		assertTrue(new File(eclipse, "plugins/nuevo.txt").exists());
		assertTrue(EntornoPruebas.lee(new File(eclipse, "eclipse.ini")).contains("-Xmx1024m"));
	}
}
