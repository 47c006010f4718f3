/*
 * Base for request bodies; Gson writes its chave field into every subclass's JSON.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

public class DataSend {
    @SerializedName("chave")
    public String chave = "YOUR_API_KEY";

    String getChave() {
        return chave;
    }
}
