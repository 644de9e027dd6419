/*
 * Checks the update controller against the FTP stub. A 2.0 install unpacked into a temporary
 * folder is brought to 2.0.1, and the test then checks the module files, eclipse.ini, the detail
 * list and version.txt; a second case has nothing pending. The private helper replays the screen's
 * steps: load pending updates, list them, install, then wait for the thread.
 */
package org.um.atica.fundeweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.util.FicherosUtil;

public class ActualizacionTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private File raiz;
	private File version;

	@Before
	public void prepara() throws Exception {
		EntornoPruebas.prepara();
		raiz = carpeta.getRoot();
		// The parent of version.txt, FundeWeb/2.0, is also passed as the update path.
		version = new File(raiz, "FundeWeb/2.0/version.txt");
		ControladorInstalacion.getInstance().setPathFundeWeb(raiz.getAbsolutePath());
	}

	/** Como InicioActualizacionFundeweb: carga las pendientes, las muestra y las instala */
	private JList<String> actualiza(String versionActual) throws Exception {
		ControladorActualizacion controlador = ControladorActualizacion.getInstance();
		controlador.setVersionActual(versionActual);
		controlador.setPathActualizacion(version.getParent());
		DefaultListModel<String> lista = new DefaultListModel<String>();
		for (String s : controlador.cargaActualizacionesPendientes()) {
			// Each entry is the parent version, a dot and the pending name; the first test expects
			// element 0 to read "2.0.1 (instalada)" after the run.
			lista.addElement(controlador.getVersionPadre() + "." + s);
		}
		JList<String> detalle = new JList<String>(lista);
		controlador.setDetalleActualizacion(detalle);
		controlador.instalaActualizaciones();
		// Joining makes the assertions run only after the update thread has finished writing files
		// and version.txt.
		controlador.getHiloActualizacion().join();
		return detalle;
	}

	@Test
	public void aplicaLasActualizacionesPendientes() throws Exception {
		FicherosUtil.descomprime(new File(EntornoPruebas.INSTALACION_0), raiz);
		EntornoPruebas.escribe(version, EntornoPruebas.version("2.0.0"));

		JList<String> detalle = actualiza(EntornoPruebas.version("2.0.0"));

		File eclipse = new File(raiz, "FundeWeb/2.0/eclipse");
		assertFalse(new File(eclipse, "plugins/viejo.txt").exists());
		assertTrue(new File(eclipse, "plugins/nuevo.txt").exists());
		// La subcarpeta eclipse de la actualización va antes que los demás ficheros en el listado del servidor
		assertTrue(new File(eclipse, "LEEME-2.0.1.txt").exists());
		assertTrue(EntornoPruebas.lee(new File(eclipse, "eclipse.ini")).contains("-Xmx1024m"));
		assertEquals("2.0.1 (instalada)", detalle.getModel().getElementAt(0));
		assertEquals(EntornoPruebas.version("2.0.1"), EntornoPruebas.lee(version));
	}

	@Test
	public void sinActualizacionesPendientesConservaLaVersion() throws Exception {
		EntornoPruebas.escribe(version, EntornoPruebas.version("2.0.1"));
		// The controller is a shared singleton, so its last update is reset before this run.
		ControladorActualizacion.getInstance().setUltimaActualizacion(null);

		// version.txt already says 2.0.1, so no entry is listed and the file keeps the same text.
		assertEquals(0, actualiza(EntornoPruebas.version("2.0.1")).getModel().getSize());
		assertEquals(EntornoPruebas.version("2.0.1"), EntornoPruebas.lee(version));
	}
}
