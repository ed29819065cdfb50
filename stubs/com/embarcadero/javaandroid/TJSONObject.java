/*
 * Stand-in for the JSON object of the server connector's client library, which no package
 * registry serves. It is built from a JSON object's text and reads its values through Android's
 * org.json; it holds only the members that this project calls.
 */
package com.embarcadero.javaandroid;

import org.json.JSONException;
import org.json.JSONObject;

public class TJSONObject {

    private final JSONObject json;

    public TJSONObject(String texto) {
        try {
            json = new JSONObject(texto);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean has(String chave) {
        return json.has(chave);
    }

    /** Null when the key is absent or JSON null. */
    public String getString(String chave) {
        return json.isNull(chave) ? null : json.optString(chave);
    }

    /** Null when the key is absent or JSON null. */
    public Double getDouble(String chave) {
        return json.isNull(chave) ? null : json.optDouble(chave);
    }

    /** 0 when the key is absent or not a number. */
    public int getInt(String chave) {
        return json.optInt(chave);
    }
}
