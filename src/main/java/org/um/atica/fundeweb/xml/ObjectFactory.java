package org.um.atica.fundeweb.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the org.um.atica.fundeweb.xml package.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Fundeweb_QNAME = new QName("", "Fundeweb");

    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Fundeweb }{@code >}
     *
     */
    @XmlElementDecl(namespace = "", name = "Fundeweb")
    public JAXBElement<Fundeweb> createFundeweb(Fundeweb value) {
        return new JAXBElement<Fundeweb>(_Fundeweb_QNAME, Fundeweb.class, null, value);
    }

}
