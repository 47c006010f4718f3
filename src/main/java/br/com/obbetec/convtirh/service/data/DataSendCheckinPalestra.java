/*
 * Carries the check-in body. Both ids start null, each setter replaces one of them, and nothing
 * here checks the form of the event id read from the code.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

/**
 * Event check-in body (despite the name): the user and the event read from the QR code, plus the
 * inherited chave.
 */
public class DataSendCheckinPalestra extends DataSend {

    @SerializedName("UsuarioID")
    private String usuarioID;

    @SerializedName("EventoID")
    private String eventoID;

    public void setUsuarioID(String usuarioID) {
        this.usuarioID = usuarioID;
    }

    public void setEventoID(String eventoID) {
        this.eventoID = eventoID;
    }
}
