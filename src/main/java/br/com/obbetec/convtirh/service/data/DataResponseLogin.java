/*
 * Wraps the login reply: the common ResponseV1 fields plus one user object, not a list as in the
 * edit reply.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

public class DataResponseLogin extends ResponseV1 {

    /**
     * The logged user; null when the reply has no "Usuario".
     */
    @SerializedName("Usuario")
    private Usuario usuario;

    public Usuario getUsuario() {
        return usuario;
    }
}
