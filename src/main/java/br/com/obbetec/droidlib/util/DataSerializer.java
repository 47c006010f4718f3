/*
 * A lazily created singleton that wraps one configured Gson and turns its parse and I/O exceptions
 * into IOException, so callers handle a single checked exception in both directions.
 */
package br.com.obbetec.droidlib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * JSON serializer of the app's objects, one for the whole process. Gson reads and writes the
 * fields directly (keys from @SerializedName or the field name), so a value whose setter stores
 * nothing still survives a round trip. byte[] goes as Base64 text.
 */
public class DataSerializer {

    private static DataSerializer mInstance;

    /**
     * Registered once here, so every byte[] value, including nested fields, goes through
     * BaseArrayTo64Adapter.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(byte[].class, new BaseArrayTo64Adapter())
            .create();

    private DataSerializer() { }

    /**
     * synchronized makes concurrent first calls create and share a single instance.
     */
    public static synchronized DataSerializer getInstance() {
        if (mInstance == null) {
            mInstance = new DataSerializer();
        }
        return mInstance;
    }

    /**
     * A null objeto gives the text "null".
     */
    public String toJson(Object objeto) throws IOException {
        try {
            return gson.toJson(objeto);
        } catch (JsonParseException e) {
            // Gson's JsonIOException and JsonSyntaxException both extend JsonParseException, so
            // this one catch covers both; the same holds in fromJson.
            throw new IOException(e);
        }
    }

    /**
     * A null or empty json gives null. Malformed text throws IOException.
     */
    public <T> T fromJson(String json, Class<T> classe) throws IOException {
        try {
            return gson.fromJson(json, classe);
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }
}
