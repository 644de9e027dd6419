/*
 * Empty shared base that lets each controller inherit the FTP controller accessors.
 */
package org.um.atica.fundeweb;

public class Controlador extends InicioFundeweb{

}
