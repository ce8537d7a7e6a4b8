// Stand-in for ksoap2-android (not served): a SOAP method call with its named properties, in order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    final String namespace;
    final String name;
    final List<String[]> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String propertyName, Object value) {
        properties.add(new String[]{propertyName, value == null ? null : value.toString()});
        return this;
    }
}
