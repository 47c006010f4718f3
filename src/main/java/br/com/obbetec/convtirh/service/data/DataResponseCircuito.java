/*
 * Wraps the circuits reply: the common ResponseV1 fields plus the Circuito list, which callers
 * must null-check before use.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.Circuito;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponseCircuito extends ResponseV1 {

    /**
     * Parsed from "Circuitos". It stays null when the key is absent, since the field has no default.
     */
    @SerializedName("Circuitos")
    private List<Circuito> circuito;

    public List<Circuito> getCircuito() {
        return circuito;
    }
}
