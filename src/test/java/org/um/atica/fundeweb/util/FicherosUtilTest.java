/*
 * Checks that descomprime writes entries that stay inside the destination and skips those that
 * resolve outside it.
 */
package org.um.atica.fundeweb.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;

public class FicherosUtilTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void descomprimeOmiteLasEntradasFueraDelDestino() throws Exception {
		EntornoPruebas.prepara();
		File zip = carpeta.newFile("FundeWeb-prueba.zip");
		ZipOutputStream salida = new ZipOutputStream(new FileOutputStream(zip));
		// "../fuera.txt" would land beside the destination folder; "dentro/dentro.txt" needs a
		// subfolder created.
		for (String entrada : new String[] {"../fuera.txt", "dentro/dentro.txt"}) {
			salida.putNextEntry(new ZipEntry(entrada));
			// One byte per entry is enough to create each file.
			salida.write(1);
		}
		salida.close();
		File destino = carpeta.newFolder("destino");

		FicherosUtil.descomprime(zip, destino);

		assertFalse(new File(carpeta.getRoot(), "fuera.txt").exists());
		assertTrue(new File(destino, "dentro/dentro.txt").exists());
	}
}
