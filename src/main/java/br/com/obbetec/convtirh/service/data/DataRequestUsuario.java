/*
 * Collects the user's data for the service through setters only; it is written out as JSON and
 * never read back here, so it has no getters. Every field starts as null and holds whatever value
 * the caller set last.
 */
package br.com.obbetec.convtirh.service.data;

import com.google.gson.annotations.SerializedName;

/**
 * Body of registration and of profile editing. The keys follow Usuario: "EmpresaParceiraID" is
 * set by setEmpresa and "Empresa" by setEmpresaUsuario. The photo goes as Base64 text through the
 * adapter's byte[] converter.
 */
public class DataRequestUsuario extends DataSend {

    @SerializedName("UsuarioID")
    private String usuarioID;

    @SerializedName("Nome")
    private String nome;

    @SerializedName("Email")
    private String email;

    @SerializedName("Associado")
    private String associado;

    @SerializedName("CPF")
    private String cpf;

    @SerializedName("Sexo")
    private String sexo;

    @SerializedName("EmpresaParceiraID")
    private String empresa;

    @SerializedName("Apelido")
    private String apelido;

    /**
     * Sent as set; no hashing happens in this class.
     */
    @SerializedName("Senha")
    private String senha;

    @SerializedName("Telefone")
    private String telefone;

    /**
     * Holds the photo, for example the JPEG bytes that ObbetecImagePicker.getByteArray returns.
     */
    @SerializedName("FotoByteArray")
    private byte[] fotoByteArray;

    @SerializedName("Empresa")
    private String empresaUsuario;

    public void setUsuarioID(String usuarioID) {
        this.usuarioID = usuarioID;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAssociado(String associado) {
        this.associado = associado;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public void setApelido(String apelido) {
        this.apelido = apelido;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    /**
     * Stores the array reference itself, so changing the array afterwards changes what is sent.
     */
    public void setFotoByteArray(byte[] fotoByteArray) {
        this.fotoByteArray = fotoByteArray;
    }

    public void setEmpresaUsuario(String empresaUsuario) {
        this.empresaUsuario = empresaUsuario;
    }
}
