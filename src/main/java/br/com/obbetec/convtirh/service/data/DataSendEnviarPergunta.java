/*
 * Request body for sending a question about a talk. PalestraID, UsuarioID and the Pergunta text,
 * plus the inherited chave, become one JSON object.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

public class DataSendEnviarPergunta extends DataSend {

    @SerializedName("PalestraID")
    private String palestraID;
    @SerializedName("UsuarioID")
    private String usuarioID;
    /**
     * Sent as set; this class neither trims the question nor checks it for emptiness.
     */
    @SerializedName("Pergunta")
    private String pergunta;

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

    public String getPergunta() {
        return pergunta;
    }

    public void setPergunta(String pergunta) {
        this.pergunta = pergunta;
    }
}
