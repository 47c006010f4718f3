/*
 * Response for the award-company listing; it reads the same Empresas key as
 * DataResponseEmpresasParceiras but into EmpresaPremio models.
 */
package br.com.obbetec.convtirh.service.data;

import br.com.obbetec.convtirh.model.EmpresaPremio;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataResponseEmpresasPremio extends ResponseV1 {

    /**
     * Unlike the partner response, this list has no initializer and is null when the key is
     * absent.
     */
    @SerializedName("Empresas")
    List<EmpresaPremio> empresasParceiras;

    public List<EmpresaPremio> getEmpresasParceiras() {
        return empresasParceiras;
    }

    public void setEmpresasParceiras(List<EmpresaPremio> empresasParceiras) {
        this.empresasParceiras = empresasParceiras;
    }
}
