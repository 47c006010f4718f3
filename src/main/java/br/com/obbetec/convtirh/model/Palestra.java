/*
 * Represents one talk decoded by Gson from JSON: ids, title, description, start and end
 * date-times, registration date, QR code, type, and a nested list of speakers as Palestrantes
 * objects. Gson builds that list element by element from the "Palestrantes" JSON array, so a talk
 * and its speakers arrive in one read. Start and end times stay as raw Strings, with no parsing
 * and no check that one comes before the other.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Palestra implements Serializable {

    @SerializedName("PalestraID")
  private    String       palestraID = "";
    @SerializedName("EventoID")
  private    String       eventoID = "";
    @SerializedName("Titulo")
  private    String       titulo = "";
    @SerializedName("Descricao")
  private    String       descricao = "";
    @SerializedName("DataHoraInicio")
  private    String       dataHoraInicio = "";
    @SerializedName("DataCadastro")
  private    String        dataCadastro = "";
    /**
     * The accessors for qRCode are named getqRCode and setqRCode, following the field's lowercase
     * first letter.
     */
    @SerializedName("QRCode")
  private    String qRCode = "";
    @SerializedName("DataHoraFim")
  private    String        dataHoraFim = "";

    @SerializedName("TipoPalestra")
  private    String        tipoPalestra="";


    /**
     * Starts as an empty ArrayList, so a talk decoded without a "Palestrantes" key gives an empty
     * list rather than null; an explicit JSON null, or setPalestrantes(null), still replaces it
     * with null.
     */
    @SerializedName("Palestrantes")
    List<Palestrantes> palestrantes=new ArrayList<Palestrantes>();

    public List<Palestrantes> getPalestrantes() {
        return palestrantes;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPalestrantes.
     */
    public void setPalestrantes(List<Palestrantes> palestrantes) {
        this.palestrantes = palestrantes;
    }

    public String getTipoPalestra() {
        return tipoPalestra;
    }

    public void setTipoPalestra(String tipoPalestra) {
        this.tipoPalestra = tipoPalestra;
    }

    public String getPalestraID() {
        return palestraID;
    }

    public void setPalestraID(String palestraID) {
        this.palestraID = palestraID;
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

    public String getDataHoraInicio() {
        return dataHoraInicio;
    }

    public void setDataHoraInicio(String dataHoraInicio) {
        this.dataHoraInicio = dataHoraInicio;
    }

    public String getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(String dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public String getqRCode() {
        return qRCode;
    }

    public void setqRCode(String qRCode) {
        this.qRCode = qRCode;
    }

    public String getDataHoraFim() {
        return dataHoraFim;
    }

    public void setDataHoraFim(String dataHoraFim) {
        this.dataHoraFim = dataHoraFim;
    }
}
