/*
 * Response for the partner-company listing, mapping the Empresas JSON array to EmpresasParceiras
 * models.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.EmpresasParceiras;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataResponseEmpresasParceiras extends ResponseV1 {

    /**
     * Starts as an empty list, so an absent Empresas key leaves the getter returning an empty
     * list; an explicit JSON null still overwrites it with null.
     */
    @SerializedName("Empresas")
    public List<EmpresasParceiras> empresasParceiras = new ArrayList<>();

    public List<EmpresasParceiras> getEmpresasParceiras() {
        return empresasParceiras;
    }

    public void setEmpresasParceiras(List<EmpresasParceiras> empresasParceiras) {
        this.empresasParceiras = empresasParceiras;
    }
}
