/*
 * Declares the Retrofit GET endpoints the app reads event data from: award companies and
 * categories, news, talks and their materials, sponsors, partner companies and circuit entries.
 * Every method takes the chave query value first and ends with a CallbackV1_2 typed to the
 * matching DataResponse class. Each method returns void, so Retrofit runs the call asynchronously
 * and hands the parsed reply to that callback.
 */
package br.com.obbetec.convtirh.service;

import br.com.obbetec.convtirh.service.data.DataResponseCategoriasPremio;
import br.com.obbetec.convtirh.service.data.DataResponseCircuito;
import br.com.obbetec.convtirh.service.data.DataResponseEmpresasParceiras;
import br.com.obbetec.convtirh.service.data.DataResponseEmpresasPremio;
import br.com.obbetec.convtirh.service.data.DataResponseMaterial;
import br.com.obbetec.convtirh.service.data.DataResponseNoticia;
import br.com.obbetec.convtirh.service.data.DataResponsePalestras;
import br.com.obbetec.convtirh.service.data.DataResponsePatrocinador;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;

import retrofit.http.GET;
import retrofit.http.Query;

public interface Get {

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so a null
     * categoriaId sends no CategoriaID filter.
     */
    @GET("/empresa/getall")
    void listEmpresasPremio(@Query("chave") String chave, @Query("CategoriaID") String categoriaId, CallbackV1_2<DataResponseEmpresasPremio> callback);

    @GET("/categoria/getall")
    void listCategorias(@Query("chave") String chave, CallbackV1_2<DataResponseCategoriasPremio> callback);

    @GET("/noticia/retornanoticiasevento")
    public void listNoticia(@Query("chave") String chave, CallbackV1_2<DataResponseNoticia> callback);

    /**
     * The query key sent is enventoID exactly as written here, and renaming the Java parameter
     * leaves the request unchanged.
     */
    @GET("/palestra/getpalestras")
    void listPalestras(@Query("chave") String chave, @Query("enventoID") String eventoId, CallbackV1_2<DataResponsePalestras> callback);

    @GET("/palestra/getmateriais")
    public void listMaterial(@Query("chave") String chave, @Query("PalestraID") String palestraId, CallbackV1_2<DataResponseMaterial> callback);

    @GET("/patrocinador/getall")
    void getPatrocinadores(@Query("chave") String chave, CallbackV1_2<DataResponsePatrocinador> callback);

    @GET("/empresaparceira/getall")
    void listEmpresasParceiras(@Query("chave") String chave, CallbackV1_2<DataResponseEmpresasParceiras> callback);

    @GET("/circuito/getall")
    void listCircuito(@Query("chave") String chave, @Query("UsuarioID") String usuarioID, CallbackV1_2<DataResponseCircuito> callback);

}
