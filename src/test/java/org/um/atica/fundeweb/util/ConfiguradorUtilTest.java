/*
 * Checks that configuraInstalacion fills the placeholders in eclipse.ini under the configured
 * install root.
 */
package org.um.atica.fundeweb.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.ControladorInstalacion;
import org.um.atica.fundeweb.EntornoPruebas;

public class ConfiguradorUtilTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void rellenaLosPatronesDeLosFicherosConfigurables() throws Exception {
		EntornoPruebas.prepara();
		String raiz = carpeta.getRoot().getAbsolutePath();
		File ini = new File(raiz, "FundeWeb/2.0/eclipse/eclipse.ini");
		EntornoPruebas.escribe(ini, "-Dhome=@FUNDEWEB_HOME_2@\n-Duser=@USERPROFILE@\n");
		ControladorInstalacion.getInstance().setPathFundeWeb(raiz);

		ConfiguradorUtil.getInstance().configuraInstalacion();

		// With root /tmp/x, @FUNDEWEB_HOME_2@ becomes "/tmp/x/" with a trailing slash, and
		// @USERPROFILE@ becomes the user.home property.
		assertEquals("-Dhome=" + raiz + "/\n-Duser=" + System.getProperty("user.home") + "\n", EntornoPruebas.lee(ini));
	}
}
