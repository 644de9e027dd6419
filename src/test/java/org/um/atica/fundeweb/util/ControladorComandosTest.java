/*
 * Checks the operations file runner. Per module, it applies only the commands for that module.
 * Without a module, it skips paths that resolve outside the install folder.
 */
package org.um.atica.fundeweb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;

public class ControladorComandosTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private File fichero(String ruta) throws Exception {
		File fichero = new File(carpeta.getRoot(), ruta);
		// Every file starts as "valor=antiguo", so any replace would change its contents.
		EntornoPruebas.escribe(fichero, "valor=antiguo");
		return fichero;
	}

	private File operaciones(String comandos) throws Exception {
		File operaciones = new File(carpeta.getRoot(), "operaciones.xml");
		EntornoPruebas.escribe(operaciones, "<commands>" + comandos + "</commands>");
		return operaciones;
	}

	@Test
	public void soloEjecutaLasOperacionesDelModulo() throws Exception {
		File eclipse = fichero("instalacion/FundeWeb/2.0/eclipse/a.txt");
		File servidor = fichero("instalacion/FundeWeb/2.0/servidores/b.txt");
		File dominio = fichero("instalacion/FundeWeb/2.0/servidores/dominios/c.txt");
		File operaciones = operaciones("<delete path=\"FundeWeb/2.0/eclipse/a.txt\"/>"
				+ "<delete path=\"FundeWeb/2.0/servidores/b.txt\"/>"
				+ "<delete path=\"FundeWeb/2.0/servidores/dominios/c.txt\"/>"
				+ "<replace-on-file file=\"FundeWeb/2.0/servidores/dominios/c.txt\"><search>antiguo</search><replace>nuevo</replace></replace-on-file>");
		String instalacion = new File(carpeta.getRoot(), "instalacion").getAbsolutePath();

		// Only the delete under eclipse runs; b.txt survives.
		ControladorComandos.ejecutaComandos("eclipse", operaciones, instalacion);
		assertFalse(eclipse.exists());
		assertTrue(servidor.exists());

		ControladorComandos.ejecutaComandos("servidores", operaciones, instalacion);
		assertFalse(servidor.exists());
		// The servidores run deletes b.txt but neither deletes c.txt nor applies the replace to
		// it, although its path also passes through servidores. By these assertions, c.txt belongs
		// to dominios, its innermost folder.
		assertEquals("valor=antiguo", EntornoPruebas.lee(dominio));

		ControladorComandos.ejecutaComandos("dominios", operaciones, instalacion);
		assertFalse(dominio.exists());
	}

	@Test
	public void ignoraLasRutasFueraDeLaInstalacion() throws Exception {
		File fuera = fichero("fuera.txt");
		File operaciones = operaciones("<delete path=\"../fuera.txt\"/>"
				+ "<replace-on-file file=\"../fuera.txt\"><search>antiguo</search><replace>nuevo</replace></replace-on-file>");
		File instalacion = new File(carpeta.getRoot(), "instalacion");
		instalacion.mkdir();

		// The overload without a module is used; both ../fuera.txt commands point one level above
		// the install folder.
		ControladorComandos.ejecutaComandos(operaciones, instalacion.getAbsolutePath());

		assertEquals("valor=antiguo", EntornoPruebas.lee(fuera));
	}
}
