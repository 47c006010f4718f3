/*
 * Request body for saving a personal card, naming an origin user, a destination user and a
 * free-text description. The inherited chave travels in the same JSON object.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

public class DataSendCartaoPessoal extends DataSend {
    @SerializedName("OrigemUsuarioID")
    private String origemUsuarioID;

    /**
     * Serialized as DestinoUsuarioID no matter how the Java field and its accessors are spelled.
     */
    @SerializedName("DestinoUsuarioID")
    private String destinousuarioID;

    @SerializedName("Descricao")
    private String descricao;

    public String getOrigemUsuarioID() {
        return origemUsuarioID;
    }

    public void setOrigemUsuarioID(String origemUsuarioID) {
        this.origemUsuarioID = origemUsuarioID;
    }

    public String getDestinousuarioID() {
        return destinousuarioID;
    }

    public void setDestinousuarioID(String destinousuarioID) {
        this.destinousuarioID = destinousuarioID;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
