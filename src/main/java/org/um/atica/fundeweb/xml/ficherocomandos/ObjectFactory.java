package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the org.um.atica.fundeweb.xml.ficherocomandos package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Commands_QNAME = new QName("", "commands");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: org.um.atica.fundeweb.xml.ficherocomandos
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CommandsType }
     *
     */
    public CommandsType createCommandsType() {
        return new CommandsType();
    }

    /**
     * Create an instance of {@link ReplaceOnFileType }
     *
     */
    public ReplaceOnFileType createReplaceOnFileType() {
        return new ReplaceOnFileType();
    }

    /**
     * Create an instance of {@link DeleteType }
     *
     */
    public DeleteType createDeleteType() {
        return new DeleteType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CommandsType }{@code >}
     *
     */
    @XmlElementDecl(namespace = "", name = "commands")
    public JAXBElement<CommandsType> createCommands(CommandsType value) {
        return new JAXBElement<CommandsType>(_Commands_QNAME, CommandsType.class, null, value);
    }

}
