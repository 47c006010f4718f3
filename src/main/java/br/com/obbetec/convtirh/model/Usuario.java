/*
 * Models a user account as exchanged with a JSON service through Gson: identity, name and
 * nickname, e-mail and password, status and type, phone, two company values, a photo as a URL and
 * as bytes, a QR code, CPF, sex, a guest value and a list of personal cards. Most fields are
 * Strings defaulting to "", while fotoByteArray and cartaoPessoal have no default and stay null
 * unless set. Several members also carry the NomePropriedade annotation.
 */
package br.com.obbetec.convtirh.model;

import br.com.obbetec.convtirh.util.NomePropriedade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Usuario implements Serializable {

    @NomePropriedade("teste")
    @SerializedName("UsuarioID")
    private    String usuarioID ="";
    @SerializedName("Nome")
    private    String nome ="";
    @SerializedName("Apelido")
    private    String apelido ="";
    @SerializedName("Email")
    private    String email ="";
    @SerializedName("Senha")
    private    String senha ="";
    @SerializedName("Ativo")
    private    String ativo ="";
    @SerializedName("TipoUsuarioID")
    private    String tipoUsuarioID ="";
    @SerializedName("Telefone")
    private   String telefone ="";
    @SerializedName("Associado")
    private   String associado ="";
    /**
     * The Java names cross over the keys: empresa holds "EmpresaParceiraID", while empresaUsuario
     * holds "Empresa".
     */
    @SerializedName("EmpresaParceiraID")
    private   String empresa ="";
    @SerializedName("Empresa")
    private   String empresaUsuario ="";
    @SerializedName("Foto")
    private   String foto ="";
    @SerializedName("QRCode")
    private   String qrCode ="";
    /**
     * By default Gson writes a byte[] as a JSON array of numbers, not as a Base64 string; the
     * field is null when the key is missing.
     */
    @SerializedName("FotoByteArray")
    private   byte[] fotoByteArray;
    @SerializedName("CPF")
    private   String cpf ="";
    @SerializedName("Sexo")
    private   String sexo ="";
    @SerializedName("Convidado")
    private   String convidados ="";

    /**
     * Has no initializer, so a user decoded without "CartaoPessoal" has a null list, and callers
     * of getCartaoPessoal must check for null.
     */
    @SerializedName("CartaoPessoal")
    List<CartaoPessoal> cartaoPessoal;

    private   String voto ="";
    @NomePropriedade("teste")
    public String getVoto() {
        return voto;
    }

    public void setVoto(String voto) {
        this.voto = voto;
    }

    @NomePropriedade("teste")
    public String getApelido() {
        return apelido;
    }

    public void setApelido(String apelido) {
        this.apelido = apelido;
    }
   @NomePropriedade("teste")
    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getConvidados() {
        return convidados;
    }

    public void setConvidados(String convidados) {
        this.convidados = convidados;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public List<CartaoPessoal> getCartaoPessoal() {
        return cartaoPessoal;
    }

    public void setCartaoPessoal(List<CartaoPessoal> cartaoPessoal) {
        this.cartaoPessoal = cartaoPessoal;
    }

    public String getEmpresaUsuario() {
        return empresaUsuario;
    }

    public void setEmpresaUsuario(String empresaUsuario) {
        this.empresaUsuario = empresaUsuario;
    }

    public String getQrCode() {
        return qrCode;
    }

    /**
     * Gson fills qrCode by reflection on the field, not through this setter, so a "QRCode" value
     * from JSON still reaches getQrCode; only direct calls to this method leave the field
     * unchanged.
     */
    public void setQrCode(String qrCode) {
        // The given value is ignored.
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }
    public String getAssociado() {
        return associado;
    }

    public void setAssociado(String associado) {
        this.associado = associado;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getUsuarioID() {
        return usuarioID;
    }

    public void setUsuarioID(String usuarioID) {
        this.usuarioID = usuarioID;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getAtivo() {
        return ativo;
    }

    public void setAtivo(String ativo) {
        this.ativo = ativo;
    }

    public String getTipoUsuarioID() {
        return tipoUsuarioID;
    }

    public void setTipoUsuarioID(String tipoUsuarioID) {
        this.tipoUsuarioID = tipoUsuarioID;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public byte[] getFotoByteArray() {
        return fotoByteArray;
    }

    public void setFotoByteArray(byte[] fotoByteArray) {
        this.fotoByteArray = fotoByteArray;
    }
}
