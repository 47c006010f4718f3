/*
 * Converts byte arrays to and from single Base64 strings for Gson, using the Android Base64 codec
 * with the same NO_WRAP flag in both directions, so written text reads back as the same bytes.
 */
package br.com.obbetec.droidlib.util;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter that writes a byte[] as one Base64 string (no line breaks) instead of an array of
 * numbers, and reads it back. Register it with registerTypeHierarchyAdapter(byte[].class, ...).
 */
public class BaseArrayTo64Adapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        // For example, the bytes 1, 2, 3 become the JSON string "AQID". NO_WRAP keeps long arrays
        // on one line.
        return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
    }

    /**
     * Text that is not Base64 is reported as a JsonParseException, like any other bad JSON.
     */
    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // getAsString takes the primitive's text, and the decoder rejects characters outside
            // the Base64 alphabet with IllegalArgumentException.
            return Base64.decode(json.getAsString(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new JsonParseException(e);
        }
    }
}
