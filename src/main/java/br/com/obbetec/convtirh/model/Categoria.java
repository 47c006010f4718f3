/*
 * Holds one category record as Gson reads it from JSON, with each field bound by @SerializedName
 * to a capitalised key and exposed through plain getters and setters that add no logic.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

public class Categoria {

    /**
     * Every field is a String defaulting to "", so a key missing from the JSON leaves an empty
     * string rather than null; a JSON number such as 12 under "NumeroEmpresas" is read by Gson's
     * String adapter as "12".
     */
    @SerializedName("CategoriaID")
    private    String categotriaID ="";
    @SerializedName("NomeCategoria")
    private    String nomeCategoria ="";
    @SerializedName("NumeroEmpresas")
    private  String numeroEmpresas ="";

    public String getCategotriaID() {
        return categotriaID;
    }

    public void setCategotriaID(String categotriaID) {
        this.categotriaID = categotriaID;
    }

    public String getNomeCategoria() {
        return nomeCategoria;
    }

    public void setNomeCategoria(String nomeCategoria) {
        this.nomeCategoria = nomeCategoria;
    }

    public String getNumeroEmpresas() {
        return numeroEmpresas;
    }

    public void setNumeroEmpresas(String numeroEmpresas) {
        this.numeroEmpresas = numeroEmpresas;
    }
}
