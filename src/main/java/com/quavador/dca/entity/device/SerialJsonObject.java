/*
 * Lets an org.json object go through Java serialization by writing its entries out as JSON text
 * and rebuilding them on read. writeObject and readObject must keep the same order of stream
 * items.
 */
package com.quavador.dca.entity.device;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject marked as Serializable.
 */
public class SerialJsonObject extends JSONObject implements Serializable {

    /** Writes the entries, which the parent JSONObject does not serialize, as their JSON text. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(toString());
    }

    /**
     * JSONObject is not Serializable, so its no-arg constructor runs first and leaves the map
     * empty, and the entries are then put back one by one. Nested objects come back as plain
     * JSONObject, and a parse error surfaces as InvalidObjectException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            JSONObject entries = new JSONObject((String) in.readObject());
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(key, entries.get(key));
            }
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
