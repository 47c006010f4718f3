/*
 * Request body for saving a rating. Gson sends Nota, UsuarioID and PalestraID plus the inherited
 * chave, tying the rating to a user id and a talk id.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

public class DataSendAvaliacao extends DataSend {

    /**
     * Held as a String, so the rating goes out as a JSON string, for example "4", not as a number.
     */
    @SerializedName("Nota")
    private String nota;

    @SerializedName("UsuarioID")
    private String usuarioID;

    @SerializedName("PalestraID")
    private String palestraID;

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getUsuarioID() {
        return usuarioID;
    }

    public void setUsuarioID(String usuarioID) {
        this.usuarioID = usuarioID;
    }

    public String getPalestraID() {
        return palestraID;
    }

    public void setPalestraID(String palestraID) {
        this.palestraID = palestraID;
    }
}
