/*
 * Response for the category listing, holding the award categories read from the Categorias JSON
 * array.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.Categoria;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponseCategoriasPremio extends ResponseV1 {

    /**
     * Package-private with no initializer, so callers read it through the getter, which returns
     * null if the key is missing.
     */
    @SerializedName("Categorias")
    List<Categoria> categoriasPremio;

    public List<Categoria> getCategoriasPremio() {
        return categoriasPremio;
    }

    public void setCategoriasPremio(List<Categoria> categoriasPremio) {
        this.categoriasPremio = categoriasPremio;
    }
}
