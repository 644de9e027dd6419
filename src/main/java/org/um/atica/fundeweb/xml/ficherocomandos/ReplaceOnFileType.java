package org.um.atica.fundeweb.xml.ficherocomandos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for replace-on-fileType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="replace-on-fileType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="search" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="replace" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="file" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replace-on-fileType", propOrder = {
    "search",
    "replace"
})
public class ReplaceOnFileType {

    @XmlElement(required = true)
    protected String search;
    @XmlElement(required = true)
    protected String replace;
    @XmlAttribute(name = "file")
    protected String file;

    /**
     * Gets the value of the search property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getSearch() {
        return search;
    }

    /**
     * Sets the value of the search property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setSearch(String value) {
        this.search = value;
    }

    /**
     * Gets the value of the replace property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getReplace() {
        return replace;
    }

    /**
     * Sets the value of the replace property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setReplace(String value) {
        this.replace = value;
    }

    /**
     * Gets the value of the file property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFile() {
        return file;
    }

    /**
     * Sets the value of the file property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFile(String value) {
        this.file = value;
    }

}
