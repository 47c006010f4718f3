/*
 * Holds one talk material entry read by Gson from JSON: its own id, the talk it belongs to by id
 * and by name, a URL and a registration date kept as raw text.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Material implements Serializable {


    /**
     * matrialID is filled from the "MaterialID" key; like the other fields it has no access
     * modifier and defaults to "" when the key is absent.
     */
    @SerializedName("MaterialID")
    String        matrialID ="";
    @SerializedName("PalestraID")
    String        palestraID="";
    @SerializedName("URL")
    String             url="";

    @SerializedName("NomePalestra")
    String             nomePalestra="";

    /**
     * The date stays a String, so no parsing or format check happens in this class.
     */
    @SerializedName("DataCadastro")
    String             dataCadastro="";


    public String getNomePalestra() {
        return nomePalestra;
    }

    public void setNomePalestra(String nomePalestra) {
        this.nomePalestra = nomePalestra;
    }

    public String getMatrialID() {
        return matrialID;
    }

    public void setMatrialID(String matrialID) {
        this.matrialID = matrialID;
    }

    public String getPalestraID() {
        return palestraID;
    }

    public void setPalestraID(String palestraID) {
        this.palestraID = palestraID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(String dataCadastro) {
        this.dataCadastro = dataCadastro;
    }
}
