/*
 * Response for the event news listing, exposing the Noticias JSON array as Noticia models.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.Noticia;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponseNoticia extends ResponseV1 {

    /**
     * Null when the reply lacks Noticias, since no default list is set.
     */
    @SerializedName("Noticias")
    List<Noticia> notica;

    public List<Noticia> getNotica() {
        return notica;
    }

    public void setNotica(List<Noticia> notica) {
        this.notica = notica;
    }
}
