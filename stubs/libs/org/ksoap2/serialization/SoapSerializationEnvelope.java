// Stand-in for ksoap2-android (not served): writes the request envelope and reads the result.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Unlike ksoap2, which can turn complex results into SoapObject trees, this envelope keeps only
 * the text of the response's first child element as a SoapPrimitive, and a fault throws from read
 * rather than from getResponse.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** In dotNet mode the properties are written in the method's namespace, as ASP.NET reads them. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public Object getResponse() throws SoapFault {
        return bodyIn;
    }

    /** The request as SOAP 1.1 XML. */
    public String write() {
        SoapObject call = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>")
                .append("<n0:").append(call.name).append(" xmlns:n0=\"").append(call.namespace).append("\">");
        String prefix = dotNet ? "n0:" : "";
        for (String[] p : call.properties) {
            xml.append('<').append(prefix).append(p[0]).append('>')
                    .append(p[1] == null ? "" : escape(p[1]))
                    .append("</").append(prefix).append(p[0]).append('>');
        }
        return xml.append("</n0:").append(call.name).append("></v:Body></v:Envelope>").toString();
    }

    /** Takes the response body: a Fault throws, else the first result element's text is the result. */
    public void read(Element body) throws SoapFault {
        Element response = firstElement(body);
        if (response == null) {
            bodyIn = null;
            return;
        }
        if ("Fault".equals(localName(response))) {
            Element faultString = firstNamed(response, "faultstring");
            throw new SoapFault(faultString == null ? "SOAP fault" : faultString.getTextContent());
        }
        Element result = firstElement(response);
        bodyIn = result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstNamed(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    static String localName(Node n) {
        String name = n.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
