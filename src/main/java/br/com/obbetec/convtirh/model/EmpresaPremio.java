/*
 * Represents a company entered for an award, as decoded by Gson from JSON: its id and category id,
 * the person responsible, the project's name and description, and URLs for a photo, a logo, a
 * project video and a project photo. All ten fields are private Strings reached only through
 * getters and setters with no other logic, so the class just carries data between the JSON layer
 * and the code that reads it.
 */
package br.com.obbetec.convtirh.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmpresaPremio implements Serializable{

    /**
     * Defaults of "" mean keys missing from the JSON still give non-null Strings; a numeric id
     * such as 7 in the JSON is read by Gson's String adapter as "7".
     */
    @SerializedName("EmpresaID")
    private   String empresaID="";
    /**
     * Bound to the same "CategoriaID" key that Categoria uses, so a company and its category can
     * be matched by this value.
     */
    @SerializedName("CategoriaID")
    private   String  categoriaID="";
    @SerializedName("NomeEmpresa")
    private   String  nomeEmpresa="";
    @SerializedName("Responsavel")
    private   String  responsavel="";
    @SerializedName("URLFoto")
    private   String  urlFoto="";
    @SerializedName("NomeProjeto")
    private   String  nomeProjeto="";
    @SerializedName("DescricaoProjeto")
    private   String  descricaoProjeto="";
    @SerializedName("URLLogo")
    private   String  urlLogo="";
    @SerializedName("URLVideoProjeto")
    private   String  urlVideoProjeto="";
    @SerializedName("URLFotoProjeto")
    private   String  urlFotoProjeto="";

    public String getUrlVideoProjeto() {
        return urlVideoProjeto;
    }

    public void setUrlVideoProjeto(String urlVideoProjeto) {
        this.urlVideoProjeto = urlVideoProjeto;
    }

    public String getUrlFotoProjeto() {
        return urlFotoProjeto;
    }

    public void setUrlFotoProjeto(String urlFotoProjeto) {
        this.urlFotoProjeto = urlFotoProjeto;
    }

    public String getUrlLogo() {
        return urlLogo;
    }

    public void setUrlLogo(String urlLogo) {
        this.urlLogo = urlLogo;
    }

    public String getEmpresaID() {
        return empresaID;
    }

    public void setEmpresaID(String empresaID) {
        this.empresaID = empresaID;
    }

    public String getCategoriaID() {
        return categoriaID;
    }

    public void setCategoriaID(String categoriaID) {
        this.categoriaID = categoriaID;
    }

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }

    public void setNomeEmpresa(String nomeEmpresa) {
        this.nomeEmpresa = nomeEmpresa;
    }

    public String getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(String responsavel) {
        this.responsavel = responsavel;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }

    public String getNomeProjeto() {
        return nomeProjeto;
    }

    public void setNomeProjeto(String nomeProjeto) {
        this.nomeProjeto = nomeProjeto;
    }

    public String getDescricaoProjeto() {
        return descricaoProjeto;
    }

    public void setDescricaoProjeto(String descricaoProjeto) {
        this.descricaoProjeto = descricaoProjeto;
    }
}
