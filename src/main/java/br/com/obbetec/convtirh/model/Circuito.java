/*
 * Carries one circuit record decoded by Gson from JSON: its own id, the event id, two URLs, a QR
 * code value, a name and a check-in value, all kept as Strings. The fields have no access
 * modifier, so code in the same package can read them directly as well as through the accessors.
 * The class implements Serializable, so instances can go through Java serialization.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Circuito implements Serializable {


    /**
     * Each field starts as "", so a JSON object missing a key still yields a non-null value; Gson
     * matches each field to the quoted key, not to the Java name.
     */
    @SerializedName("CircuitoID")
    String       circuitoID="";

    @SerializedName("EventoID")
    String       eventoID="";

    @SerializedName("URL_Desabilitada")
    String       urlDesabilitada="";

    /**
     * The field spelled urlhabilidata is filled from "URL_Habilitada", and its getter and setter
     * keep that same spelling.
     */
    @SerializedName("URL_Habilitada")
    String       urlhabilidata="";

    @SerializedName("QRCode")
    String       qrCode="";

    @SerializedName("NomeCircuito")
    String       nomeCirCuito="";

    @SerializedName("Checkin")
    String       checkin="";


    public String getCircuitoID() {
        return circuitoID;
    }

    public void setCircuitoID(String circuitoID) {
        this.circuitoID = circuitoID;
    }

    public String getEventoID() {
        return eventoID;
    }

    public void setEventoID(String eventoID) {
        this.eventoID = eventoID;
    }

    public String getUrlDesabilitada() {
        return urlDesabilitada;
    }

    public void setUrlDesabilitada(String urlDesabilitada) {
        this.urlDesabilitada = urlDesabilitada;
    }

    public String getUrlhabilidata() {
        return urlhabilidata;
    }

    public void setUrlhabilidata(String urlhabilidata) {
        this.urlhabilidata = urlhabilidata;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getNomeCirCuito() {
        return nomeCirCuito;
    }

    public void setNomeCirCuito(String nomeCirCuito) {
        this.nomeCirCuito = nomeCirCuito;
    }

    public String getCheckin() {
        return checkin;
    }

    public void setCheckin(String checkin) {
        this.checkin = checkin;
    }
}
