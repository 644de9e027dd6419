/*
 * Accepts a file only when its name starts with the given prefix and its extension after the last
 * dot equals one of the given extensions, both compared ignoring case. The constructor checks its
 * arguments and keeps lowercase copies, so each accept call lowercases only the file name, and
 * toString reports the values as passed in.
 */
package org.um.atica.fundeweb.util;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
 * Filtro para la busqueda de ficheros
 *
 */
public class FileInstaladorFilter implements FileFilter {

    /**
     * Prefijo de los ficheros requeridos, no null, no vacío
     */
    private final String prefijo;

    /**
     * Prefijo de los ficheros requeridos, en minusculas
     */
    private final String lowerCasePrefijo;

    /**
     * Array de extensiones para filtrar.
     */
    private final String[] extensions;

    /**
     * Array de extensiones para filtrar, en minusculas
     */
    private final String[] lowerCaseExtensions;

    /**
     * Throws IllegalArgumentException for a null or empty prefix, a null or empty extension array,
     * or any null or empty element; extensions are compared without a leading dot, so pass "zip",
     * not ".zip".
     */
    public FileInstaladorFilter(final String prefijo, final String... extensions) {
        if (prefijo == null || prefijo.isEmpty()) {
            throw new IllegalArgumentException("Prefijo must be non-null and not empty");
        }

        this.prefijo = prefijo;
        this.lowerCasePrefijo = prefijo.toLowerCase();

        if (extensions == null || extensions.length == 0) {
            throw new IllegalArgumentException("Extensions must be non-null and not empty");
        }

        this.extensions = new String[extensions.length];
        this.lowerCaseExtensions = new String[this.extensions.length];
        for (int i = 0; i < this.extensions.length; i++) {
            if (extensions[i] == null || extensions[i].length() == 0) {
                throw new IllegalArgumentException("Each extension must be non-null and not empty");
            }
            this.extensions[i] = extensions[i];
            lowerCaseExtensions[i] = this.extensions[i].toLowerCase();
        }
    }

    @Override
    public boolean accept(final File f) {
        boolean acceptado = false;

        if (f != null) {
            final String fileName = f.getName();  // fichero a evaluar

            // comprobamos si empieza por el prefijo
            if (!fileName.toLowerCase().startsWith(this.lowerCasePrefijo)) {
                return acceptado;
            }

            final int i = fileName.lastIndexOf('.');  // posición del punto de la extensión
            
            // i > 0 rejects names whose only dot is first, such as ".zip", and i < length - 1
            // rejects a trailing dot; with prefix "fund" and extension "zip", "Fundeweb.ZIP"
            // yields "zip" and is accepted, while "fundeweb." is rejected.
            if (i > 0 && i < fileName.length() - 1) {
                String desiredExtension = fileName.substring(i + 1).toLowerCase();
                for (String extension : this.lowerCaseExtensions) {
                    if (desiredExtension.equals(extension)) {
                        acceptado = true;
                        break;
                    }
                }
            }
        }

        return acceptado;
    }

    @Override
    public String toString() {
        return super.toString() + "[prefijo=" + this.prefijo + " extensions=" + Arrays.asList(this.extensions) + "]";
    }
}
