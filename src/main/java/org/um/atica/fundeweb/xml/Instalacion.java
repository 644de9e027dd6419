package org.um.atica.fundeweb.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Esta clase almacenará la información relativa a un paquete de la agrupación
 * correpondiente a una instalación, es decir, la correspondiente a una
 * determinada versión, diseñado para un determinado sistema operativo y
 * arquitectura determinada.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Instalacion", propOrder = {
    "nombreVersion",
    "idVersion",
    "sistemaOperativo",
    "arquitectura",
    "rutaDefecto",
    "nombreInstalacion"
})
public class Instalacion {

    @XmlElement(name = "NombreVersion", required = true)
    protected String nombreVersion;
    @XmlElement(name = "IdVersion")
    protected int idVersion;
    @XmlElement(name = "SistemaOperativo", required = true)
    protected String sistemaOperativo;
    @XmlElement(name = "Arquitectura", required = true)
    protected String arquitectura;
    @XmlElement(name = "RutaDefecto", required = true)
    protected String rutaDefecto;
    @XmlElement(name = "NombreInstalacion", required = true)
    protected String nombreInstalacion;

    /**
     * Gets the value of the nombreVersion property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNombreVersion() {
        return nombreVersion;
    }

    /**
     * Sets the value of the nombreVersion property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNombreVersion(String value) {
        this.nombreVersion = value;
    }

    /**
     * Gets the value of the idVersion property.
     *
     */
    public int getIdVersion() {
        return idVersion;
    }

    /**
     * Sets the value of the idVersion property.
     *
     */
    public void setIdVersion(int value) {
        this.idVersion = value;
    }

    /**
     * Gets the value of the sistemaOperativo property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSistemaOperativo() {
        return sistemaOperativo;
    }

    /**
     * Sets the value of the sistemaOperativo property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSistemaOperativo(String value) {
        this.sistemaOperativo = value;
    }

    /**
     * Gets the value of the arquitectura property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getArquitectura() {
        return arquitectura;
    }

    /**
     * Sets the value of the arquitectura property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setArquitectura(String value) {
        this.arquitectura = value;
    }

    /**
     * Gets the value of the rutaDefecto property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getRutaDefecto() {
        return rutaDefecto;
    }

    /**
     * Sets the value of the rutaDefecto property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setRutaDefecto(String value) {
        this.rutaDefecto = value;
    }

    /**
     * Gets the value of the nombreInstalacion property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNombreInstalacion() {
        return nombreInstalacion;
    }

    /**
     * Sets the value of the nombreInstalacion property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setNombreInstalacion(String value) {
        this.nombreInstalacion = value;
    }

    public String getNombreDirectorioInstalacion() {
        return (nombreVersion + "-" + sistemaOperativo + "-" + arquitectura).toLowerCase();
    }

    @Override
    public String toString() {
        return "Instalacion [nombreVersion=" + nombreVersion + ", idVersion=" + idVersion + ", sistemaOperativo=" + sistemaOperativo + ", arquitectura=" + arquitectura
                + ", rutaDefecto=" + rutaDefecto + ", nombreInstalacion=" + nombreInstalacion + "]";
    }

}
