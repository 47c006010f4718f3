/*
 * Request body for a talk check-in, carrying UsuarioID and PalestraID alongside the inherited
 * chave.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

public class DataSendPalestra extends DataSend{
    /**
     * Serialized under UsuarioID, the same key used by the other user-bound request bodies.
     */
    @SerializedName("UsuarioID")
    private String usuarioid;

    @SerializedName("PalestraID")
    private String palestraid;

    public String getUsuarioid() {
        return usuarioid;
    }

    public void setUsuarioid(String usuarioid) {
        this.usuarioid = usuarioid;
    }

    public String getPalestraid() {
        return palestraid;
    }

    public void setPalestraid(String palestraid) {
        this.palestraid = palestraid;
    }
}
