/*
 * Holds one partner company read from the service, its id and its name; each is an empty string
 * when the reply leaves its key out.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

/**
 * Partner company offered to the user on registration and profile editing.
 */
public class EmpresasParceiras {

    @SerializedName("EmpresaParceiraID")
    private String empresaParceiraID = "";

    @SerializedName("Nome")
    private String nome = "";

    public String getEmpresaParceiraID() {
        return empresaParceiraID;
    }

    public String getNome() {
        return nome;
    }
}
