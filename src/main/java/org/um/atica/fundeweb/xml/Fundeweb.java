package org.um.atica.fundeweb.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Descripcion del instalador: las instalaciones y las actualizaciones que
 * ofrece.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Fundeweb", propOrder = {
    "instalacion",
    "actualizacion"
})
public class Fundeweb {

    @XmlElement(name = "Instalacion")
    protected List<Instalacion> instalacion;
    @XmlElement(name = "Actualizacion")
    protected List<Actualizacion> actualizacion;

    /**
     * Gets the value of the instalacion property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot.
     *
     */
    public List<Instalacion> getInstalacion() {
        if (instalacion == null) {
            instalacion = new ArrayList<Instalacion>();
        }
        return this.instalacion;
    }

    /**
     * Gets the value of the actualizacion property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot.
     *
     */
    public List<Actualizacion> getActualizacion() {
        if (actualizacion == null) {
            actualizacion = new ArrayList<Actualizacion>();
        }
        return this.actualizacion;
    }

}
