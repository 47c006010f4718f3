/*
 * Response for saving a personal card, adding a list of CartaoPessoal models alongside the base
 * ResponseV1 fields.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.CartaoPessoal;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponseCartaoPessoal extends ResponseV1 {

    /**
     * Has no initial value, so it stays null when the JSON lacks a CartaoPessoal key.
     */
    @SerializedName("CartaoPessoal")
    public List<CartaoPessoal> cartaoPessoals;

    public List<CartaoPessoal> getCartaoPessoals() {
        return cartaoPessoals;
    }

    public void setCartaoPessoals(List<CartaoPessoal> cartaoPessoals) {
        this.cartaoPessoals = cartaoPessoals;
    }
}
