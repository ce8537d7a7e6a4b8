// Stand-in for ksoap2-android (not served): the SOAP version constant and the envelope's body.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The object written into the request body. */
    public Object bodyOut;
    /** The result read from the response body: a SoapPrimitive or null. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
