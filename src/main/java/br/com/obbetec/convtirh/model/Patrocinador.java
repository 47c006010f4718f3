/*
 * Holds a sponsor's id and a URL, read by Gson from the "PatrocinadorID" and "URL" JSON keys, both
 * defaulting to "" when a key is absent.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

public class Patrocinador {

    @SerializedName("PatrocinadorID")
    private   String patrocinadorID ="";
    @SerializedName("URL")
    private   String url="";


    public String getPatrocinadorID() {
        return patrocinadorID;
    }

    public void setPatrocinadorID(String patrocinadorID) {
        this.patrocinadorID = patrocinadorID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
