/*
 * Wraps the materials reply: the common ResponseV1 fields plus the Material list; PDF opens any of
 * its entries by URL.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.Material;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponseMaterial extends ResponseV1 {

    /**
     * Parsed from "Materiais". It stays null when the key is absent, since the field has no default.
     */
    @SerializedName("Materiais")
    private List<Material> material;

    public List<Material> getMaterial() {
        return material;
    }
}
