/*
 * Wraps the sponsors reply: the common ResponseV1 fields plus the sponsor list. Unlike the events
 * reply, nothing here supplies an empty list in its place.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.Patrocinador;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponsePatrocinador extends ResponseV1 {

    /**
     * Parsed from "Patrocinadores". It stays null when the key is absent, since the field has no default.
     */
    @SerializedName("Patrocinadores")
    private List<Patrocinador> patrocinadores;

    public List<Patrocinador> getPatrocinadores() {
        return patrocinadores;
    }
}
