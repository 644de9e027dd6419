/*
 * Runs the whole install in three cases: from the FTP stub, from a local folder, and a download of
 * a missing file. The instala helper starts the install and waits for the install thread and then
 * for the update thread. The first test therefore finds 2.0.1 applied when instala returns.
 */
package org.um.atica.fundeweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPFile;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.util.ThreadInstalacion;

public class InstalacionTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Before
	public void prepara() throws Exception {
		EntornoPruebas.prepara();
		ControladorInstalacion.getInstance().setCreaAD(false);
	}

	private void instala() throws InterruptedException {
		ControladorInstalacion.getInstance().instalaFundeWeb();
		ControladorInstalacion.getInstance().getHiloInstalacion().join();
		// Joined after the install thread; the first test expects the 2.0.1 update and version.txt
		// to be done by now.
		ControladorActualizacion.getInstance().getHiloActualizacion().join();
	}

	@Test
	public void instalaDesdeElServidorYAplicaLasActualizaciones() throws Exception {
		File destino = carpeta.getRoot();
		ControladorInstalacion.getInstance().setInstalacionLocal(false);
		ControladorInstalacion.getInstance().setPathFundeWeb(destino.getAbsolutePath());

		instala();

		File eclipse = new File(destino, "FundeWeb/2.0/eclipse");
		assertFalse(new File(eclipse, "plugins/viejo.txt").exists());
		assertTrue(new File(eclipse, "plugins/nuevo.txt").exists());
		String ini = EntornoPruebas.lee(new File(eclipse, "eclipse.ini"));
		assertTrue(ini, ini.contains("-Xmx1024m"));
		// The configurable patterns must have written the install root followed by "/" into
		// eclipse.ini.
		assertTrue(ini, ini.contains("-Dfundeweb.home=" + destino.getAbsolutePath() + "/"));
		assertEquals(EntornoPruebas.version("2.0.1"), EntornoPruebas.lee(new File(destino, "FundeWeb/2.0/version.txt")));
	}

	@Test
	public void instalaDesdeUnaCarpetaLocal() throws Exception {
		File origen = carpeta.newFolder("orig");
		File destino = carpeta.newFolder("dest");
		// Con otro nombre que el del servidor, para distinguir de cuál se instala
		File zipLocal = new File(origen, "FundeWeb-2.0-local.zip");
		// The copy keeps a name unlike the server's zip, so the files left behind show which
		// source was used.
		Files.copy(new File(EntornoPruebas.INSTALACION_0).toPath(), zipLocal.toPath());
		ControladorInstalacion.getInstance().setInstalacionLocal(true);
		ControladorInstalacion.getInstance().setPathOrigenLocalFundeWeb(origen.getAbsolutePath());
		ControladorInstalacion.getInstance().setPathFundeWeb(destino.getAbsolutePath());

		instala();

		assertTrue("el zip del origen sigue en su sitio", zipLocal.exists());
		// The zip copied into the destination is removed once it has been unpacked.
		assertFalse("la copia se descomprime y se borra", new File(destino, zipLocal.getName()).exists());
		assertTrue(new File(destino, "FundeWeb/2.0/eclipse/eclipse.ini").exists());
		assertTrue(new File(destino, "FundeWeb/2.0/version.txt").exists());
	}

	@Test
	public void unaDescargaFallidaNoDejaElFicheroAMedias() throws Exception {
		File destino = carpeta.getRoot();
		ThreadInstalacion hilo = new ThreadInstalacion(true, null, destino.getAbsolutePath());
		FTPFile falta = new FTPFile();
		falta.setName("FundeWeb-2.0-falta.zip");
		File fichero = new File(destino, falta.getName());
		// The directory 2.0/lin/64/0 on the stub does not hold FundeWeb-2.0-falta.zip, so the
		// download must fail.
		hilo.getControladorFTP().connect("2.0/lin/64/0");
		try {
			hilo.copyFtpFileToHostFile(falta, fichero.getPath());
			fail("el servidor no tiene el fichero");
		} catch (Exception e) {
			// el reintento volvería a llamar y no debe encontrar una copia a medias
		} finally {
			hilo.getControladorFTP().disconnect();
		}
		// After the failure, no partial file may remain at the target path.
		assertFalse(fichero.exists());
	}
}
