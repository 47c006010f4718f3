/*
 * Carries one applause to the service. Both ids start null and are filled by their setters before
 * the body is sent.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

/**
 * Applause body: who applauds which talk, plus the inherited chave.
 */
public class DataSendAplaudir extends DataSend {

    @SerializedName("UsuarioID")
    private String usuarioID;

    @SerializedName("PalestraID")
    private String palestraID;

    public void setUsuarioID(String usuarioID) {
        this.usuarioID = usuarioID;
    }

    public void setPalestraID(String palestraID) {
        this.palestraID = palestraID;
    }
}
