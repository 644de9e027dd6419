package org.um.atica.fundeweb.xml.ficherocomandos;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for commandsType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="commandsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="delete" type="{}deleteType" maxOccurs="unbounded"/>
 *         &lt;element name="replace-on-file" type="{}replace-on-fileType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commandsType", propOrder = {
    "delete",
    "replaceOnFile"
})
public class CommandsType {

    protected List<DeleteType> delete;
    @XmlElement(name = "replace-on-file")
    protected List<ReplaceOnFileType> replaceOnFile;

    /**
     * Gets the value of the delete property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the delete property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDelete().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link DeleteType }
     *
     *
     */
    public List<DeleteType> getDelete() {
        if (delete == null) {
            delete = new ArrayList<DeleteType>();
        }
        return this.delete;
    }

    /**
     * Gets the value of the replaceOnFile property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the replaceOnFile property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReplaceOnFile().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ReplaceOnFileType }
     *
     *
     */
    public List<ReplaceOnFileType> getReplaceOnFile() {
        if (replaceOnFile == null) {
            replaceOnFile = new ArrayList<ReplaceOnFileType>();
        }
        return this.replaceOnFile;
    }

}
