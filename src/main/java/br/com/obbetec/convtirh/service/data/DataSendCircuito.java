/*
 * Request body for a circuit check-in, pairing a CircuitoID with a UsuarioID; posted by
 * checkinCircuito.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

public class DataSendCircuito extends DataSend {
    /**
     * The Java names are lower-case, while SerializedName keeps the JSON keys in the casing
     * written here.
     */
    @SerializedName("CircuitoID")
    private String circuitoid;

    @SerializedName("UsuarioID")
    private String usuarioid;

    public String getUsuarioid() {
        return usuarioid;
    }

    public void setUsuarioid(String usuarioid) {
        this.usuarioid = usuarioid;
    }

    public String getCircuitoid() {
        return circuitoid;
    }

    public void setCircuitoid(String circuitoid) {
        this.circuitoid = circuitoid;
    }
}
