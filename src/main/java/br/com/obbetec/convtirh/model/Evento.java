/*
 * Describes an event read from the service: its title, date, street address, coordinates and list
 * of talks. Every field starts with a value, so a reply that leaves out a key gives an empty
 * string or an empty talk list rather than null. SharedPref keeps the event the user selected as
 * JSON.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Event with its place and its talks nested under "Palestras". Lat and Lon stay the server's
 * text; the map screen parses them.
 */
public class Evento implements Serializable {

    @SerializedName("EventoID")
    private String eventoID = "";

    @SerializedName("Titulo")
    private String titulo = "";

    /**
     * Kept as the service's text; SiggaUtil.gerandoDataETempoFormatada turns text in that form
     * into what the screen shows.
     */
    @SerializedName("DataEvento")
    private String dataEvento = "";

    @SerializedName("Endereco")
    private String endereco = "";

    @SerializedName("Numero")
    private String numero = "";

    @SerializedName("Lat")
    private String lat = "";

    @SerializedName("Lon")
    private String lon = "";

    @SerializedName("Palestras")
    private List<Palestra> palestra = new ArrayList<Palestra>();

    public String getTitulo() {
        return titulo;
    }

    public String getDataEvento() {
        return dataEvento;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getNumero() {
        return numero;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public List<Palestra> getPalestra() {
        return palestra;
    }
}
