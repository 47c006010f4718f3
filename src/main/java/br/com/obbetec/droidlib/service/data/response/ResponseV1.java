/*
 * Status block shared by service responses: an error flag with a code and description, and an
 * alert flag with a code and description. Gson fills it, and CallbackV1's validation reads it.
 */
package br.com.obbetec.droidlib.service.data.response;

public class ResponseV1 {

    /**
     * The validators check this before the alert flag, so an error wins when both flags are set.
     */
    private boolean ocorreuErro;

    private int codigoErro;

    private String descricaoErro;

    /**
     * With the UpperCamelCase Gson in the service adapters, this value is read from the JSON key
     * "OcorreuAlerta".
     */
    private boolean ocorreuAlerta;

    private int codigoAlerta;

    private String descricaoAlerta;

    public boolean isOcorreuErro() {
        return ocorreuErro;
    }

    public void setOcorreuErro(boolean ocorreuErro) {
        this.ocorreuErro = ocorreuErro;
    }

    public int getCodigoErro() {
        return codigoErro;
    }

    public void setCodigoErro(int codigoErro) {
        this.codigoErro = codigoErro;
    }

    public String getDescricaoErro() {
        return descricaoErro;
    }

    public void setDescricaoErro(String descricaoErro) {
        this.descricaoErro = descricaoErro;
    }

    public boolean isOcorreuAlerta() {
        return ocorreuAlerta;
    }

    public void setOcorreuAlerta(boolean ocorreuAlerta) {
        this.ocorreuAlerta = ocorreuAlerta;
    }

    public int getCodigoAlerta() {
        return codigoAlerta;
    }

    public void setCodigoAlerta(int codigoAlerta) {
        this.codigoAlerta = codigoAlerta;
    }

    public String getDescricaoAlerta() {
        return descricaoAlerta;
    }

    public void setDescricaoAlerta(String descricaoAlerta) {
        this.descricaoAlerta = descricaoAlerta;
    }

    public ResponseV1() {
    }

    public ResponseV1(String message) {
    }
}
