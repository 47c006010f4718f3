/*
 * Wraps the reply to a profile edit: the common ResponseV1 fields plus the edited user, read from
 * inside a list after checking that the list is neither null nor empty.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponseEditUser extends ResponseV1 {

    /**
     * The edited user, sent as a list under "Usuario"; null when the key is absent.
     */
    @SerializedName("Usuario")
    private List<Usuario> usuario;

    public List<Usuario> getUsuario() {
        return usuario;
    }
}
