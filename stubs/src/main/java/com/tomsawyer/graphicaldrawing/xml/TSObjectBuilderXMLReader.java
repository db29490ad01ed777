/*
 * Stand-in for the graph-drawing library (not available): reads an object builder's settings from
 * an XML file: each <attribute name="..." value="..."/> element becomes a builder attribute.
 */
package com.tomsawyer.graphicaldrawing.xml;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

public class TSObjectBuilderXMLReader {

    private final URL url;
    private TSNodeBuilder builder;

    public TSObjectBuilderXMLReader(URL url, Class<?> relativeTo) {
        this.url = url;
    }

    public void setObjectBuilder(TSNodeBuilder builder) {
        this.builder = builder;
    }

    public void read() throws Exception {
        try (InputStream in = url.openStream()) {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("attribute");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                builder.setAttribute(e.getAttribute("name"), e.getAttribute("value"));
            }
        }
    }
}
