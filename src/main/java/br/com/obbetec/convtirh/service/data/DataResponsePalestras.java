/*
 * Wraps the talks reply: the common ResponseV1 fields plus the events, each carrying its own
 * talks, so a talk is always reached through its event.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.Evento;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataResponsePalestras extends ResponseV1 {

    /**
     * The events, each with its talks. Starts as an empty list (the talks screen loops over it
     * unchecked), so a reply without "Eventos" yields no entries.
     */
    @SerializedName("Eventos")
    private List<Evento> eventos = new ArrayList<>();

    public List<Evento> getEventos() {
        return eventos;
    }
}
