package com.fenronor.jedai.core.internal;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * A report record that writes itself as one JSON object, with the ids that a
 * {@link ServiceConfig} carries.
 */
public abstract class JsonSerializable {

    public abstract void writeTo(Writer writer, ServiceConfig config) throws IOException;

    public final String toJson(ServiceConfig config) {
        StringWriter writer = new StringWriter();
        try {
            writeTo(writer, config);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return writer.toString();
    }
}
