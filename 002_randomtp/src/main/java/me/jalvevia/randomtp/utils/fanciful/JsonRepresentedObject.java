package me.jalvevia.randomtp.utils.fanciful;

import java.io.IOException;

import com.google.gson.stream.JsonWriter;

/**
 * Represents an object that may be converted to a JsonObject
 */
interface JsonRepresentedObject {
    /**
     * Writes this object serialised as a JsonObject to the specified JsonWriter
     * @param writer The JsonWriter to serialise the object to.
     * @throws IOException If the writer throws an IOException
     */
    public void writeJson(JsonWriter writer) throws IOException;
}
