/*
 * Request body for an award vote, linking a UsuarioID to the chosen EmpresaID.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

public class DataSendVotar extends DataSend {
    /**
     * Widens the inherited package-private getter to public; both accessors read and write the
     * same chave field declared in DataSend.
     */
    @Override
    public String getChave() {
        return chave;
    }

    /**
     * Setting chave here changes the value Gson sends, replacing the default assigned in DataSend.
     */
    public void setChave(String chave) {
        this.chave = chave;
    }

    @SerializedName("UsuarioID")
    private String usuarioid;

    @SerializedName("EmpresaID")
    private String empresaID;

    public String getUsuarioid() {
        return usuarioid;
    }

    public void setUsuarioid(String usuarioid) {
        this.usuarioid = usuarioid;
    }

    public String getEmpresaID() {
        return empresaID;
    }

    public void setEmpresaID(String empresaID) {
        this.empresaID = empresaID;
    }
}
