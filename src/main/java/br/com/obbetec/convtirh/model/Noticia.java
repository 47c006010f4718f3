/*
 * Holds one news item decoded by Gson from JSON, with its event id, title, description, photo, the
 * "Especial" value, a registration date and a video URL. The accessors only read and write the
 * private fields.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Noticia implements Serializable {



    /**
     * Unlike the other fields, noticiaID has no default, so it is null when the JSON lacks
     * "NoticiaID" or when an instance is built with new and never set.
     */
    @SerializedName("NoticiaID")
   private    String       noticiaID;
    @SerializedName("EventoID")
   private    String       eventoID="";
    @SerializedName("Titulo")
   private    String       titulo="";
    @SerializedName("Descricao")
   private    String       descricao="";
    @SerializedName("Foto")
   private    String       foto="";
    @SerializedName("Especial")
   private    String       especial="";
    /**
     * The field is named DataCadastro with a capital letter, so setDataCadastro can assign it
     * without this., because the parameter dataCadastro does not shadow it.
     */
    @SerializedName("DataCadastro")
   private    String       DataCadastro="";

    @SerializedName("URL_Video")
    private   String urlVideo="";

    public String getUrlVideo() {
        return urlVideo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public String getNoticiaID() {
        return noticiaID;
    }

    public void setNoticiaID(String noticiaID) {
        this.noticiaID = noticiaID;
    }

    public String getEventoID() {
        return eventoID;
    }

    public void setEventoID(String eventoID) {
        this.eventoID = eventoID;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getEspecial() {
        return especial;
    }

    public void setEspecial(String especial) {
        this.especial = especial;
    }

    public String getDataCadastro() {
        return DataCadastro;
    }

    public void setDataCadastro(String dataCadastro) {
        DataCadastro = dataCadastro;
    }
}
