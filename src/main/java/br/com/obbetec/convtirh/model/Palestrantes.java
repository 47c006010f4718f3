/*
 * Holds one speaker as read from the service: name, photo, résumé and the moderator flag. Name,
 * photo and résumé fall back to empty strings when their keys are absent.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Speaker of a talk, nested in Palestra under "Palestrantes".
 */
public class Palestrantes implements Serializable {

    @SerializedName("Nome")
    private String nome = "";

    @SerializedName("Foto")
    private String foto = "";

    @SerializedName("Curriculo")
    private String curriculo = "";

    /**
     * "1" marks the debate's moderator. Has no default, so it is null until sent or set.
     */
    @SerializedName("Moderador")
    private String moderador;

    public String getNome() {
        return nome;
    }

    public String getFoto() {
        return foto;
    }

    public String getCurriculo() {
        return curriculo;
    }

    public String getModerador() {
        return moderador;
    }

    /**
     * The only setter, so the moderator flag can be marked or cleared after parsing.
     */
    public void setModerador(String moderador) {
        this.moderador = moderador;
    }
}
