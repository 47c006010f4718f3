/*
 * Carries the login credentials; the password is stored exactly as given, so the caller hashes it
 * before calling setSenha.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

/**
 * Login body: the email and the SHA-1 of the password, plus the inherited chave.
 */
public class DataSendLogin extends DataSend {

    @SerializedName("Email")
    private String email;

    @SerializedName("Senha")
    private String senha;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }
}
