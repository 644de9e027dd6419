/*
 * Checks that leePropiedades parses an installer XML into its install and update lists.
 */
package org.um.atica.fundeweb.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.um.atica.fundeweb.EntornoPruebas;
import org.um.atica.fundeweb.xml.Fundeweb;

public class EntornoUtilTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void leePropiedadesDevuelveInstalacionesYActualizaciones() throws Exception {
		File fichero = carpeta.newFile("instalador.xml");
		// Two installs (IdVersion 1 on win, 2 on lin) and one update whose IdInstalacionObjetivo
		// is 2, pointing at the lin install.
		EntornoPruebas.escribe(fichero, "<Fundeweb>"
				+ "<Instalacion><NombreVersion>2.0</NombreVersion><IdVersion>1</IdVersion><SistemaOperativo>win</SistemaOperativo>"
				+ "<Arquitectura>64</Arquitectura><RutaDefecto>C:\\FundeWeb</RutaDefecto><NombreInstalacion>FundeWeb 2.0</NombreInstalacion></Instalacion>"
				+ "<Instalacion><NombreVersion>2.0</NombreVersion><IdVersion>2</IdVersion><SistemaOperativo>lin</SistemaOperativo>"
				+ "<Arquitectura>64</Arquitectura><RutaDefecto>/opt/FundeWeb</RutaDefecto><NombreInstalacion>FundeWeb 2.0</NombreInstalacion></Instalacion>"
				+ "<Actualizacion><NombreVersion>2.0.1</NombreVersion><IdVersion>3</IdVersion><SistemaOperativo>lin</SistemaOperativo>"
				+ "<Arquitectura>64</Arquitectura><RutaDefecto>/opt/FundeWeb</RutaDefecto><IdInstalacionObjetivo>2</IdInstalacionObjetivo></Actualizacion>"
				+ "</Fundeweb>");

		Fundeweb fundeweb = EntornoUtil.leePropiedades(fichero);

		assertEquals(2, fundeweb.getInstalacion().size());
		// The second install gives "2.0-lin-64": NombreVersion, SistemaOperativo and Arquitectura
		// joined by hyphens.
		assertEquals("2.0-lin-64", fundeweb.getInstalacion().get(1).getNombreDirectorioInstalacion());
		// The target id comes through as the number 2.
		assertEquals(2, fundeweb.getActualizacion().get(0).getIdInstalacionObjetivo());
	}
}
