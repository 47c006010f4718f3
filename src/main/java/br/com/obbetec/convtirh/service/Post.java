/*
 * Declares the Retrofit POST endpoints that write user actions: signing up, logging in, editing a
 * profile, check-ins at talks, circuits and the event, ratings, questions, personal cards,
 * applause and award votes. Each request object is serialized as the JSON body. The types that
 * extend DataSend carry the chave field inside that body rather than as a query value. Every
 * method returns void, so results reach the CallbackV1_2 asynchronously.
 */
package br.com.obbetec.convtirh.service;

import br.com.obbetec.convtirh.service.data.DataRequestUsuario;
import br.com.obbetec.convtirh.service.data.DataResponse;
import br.com.obbetec.convtirh.service.data.DataResponseAplaudir;
import br.com.obbetec.convtirh.service.data.DataResponseAvaliacao;
import br.com.obbetec.convtirh.service.data.DataResponseCartaoPessoal;
import br.com.obbetec.convtirh.service.data.DataResponseEditUser;
import br.com.obbetec.convtirh.service.data.DataResponseInscription;
import br.com.obbetec.convtirh.service.data.DataResponseLogin;
import br.com.obbetec.convtirh.service.data.DataSendAplaudir;
import br.com.obbetec.convtirh.service.data.DataSendAvaliacao;
import br.com.obbetec.convtirh.service.data.DataSendCartaoPessoal;
import br.com.obbetec.convtirh.service.data.DataSendCheckinPalestra;
import br.com.obbetec.convtirh.service.data.DataSendCircuito;
import br.com.obbetec.convtirh.service.data.DataSendEnviarPergunta;
import br.com.obbetec.convtirh.service.data.DataSendLogin;
import br.com.obbetec.convtirh.service.data.DataSendPalestra;
import br.com.obbetec.convtirh.service.data.DataSendVotar;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;

import retrofit.http.Body;
import retrofit.http.POST;

public interface Post {

    /**
     * Signup and profile editing post the same DataRequestUsuario type but expect different
     * response classes.
     */
    @POST("/usuario/cadastrar")
    void inscricao(@Body DataRequestUsuario dataRequestUsuario, CallbackV1_2<DataResponseInscription> callback);

    @POST("/usuario/logar")
    void logar(@Body DataSendLogin requestLogin, CallbackV1_2<DataResponseLogin> callback);

    @POST("/usuario/editarperfil")
    void editarUsuario(@Body DataRequestUsuario dataSendEditUser, CallbackV1_2<DataResponseEditUser> callback);

    /**
     * Talk check-in posts DataSendPalestra, while event check-in below uses a separate
     * DataSendCheckinPalestra type.
     */
    @POST("/palestra/checkin")
    void checkinPalestra(@Body DataSendPalestra dataSendPalestra, CallbackV1_2<DataResponse> callback);

    @POST("/avaliacao/gravar")
    void avaliacao(@Body DataSendAvaliacao dataSendAvaliacao, CallbackV1_2<DataResponseAvaliacao> callback);

    /**
     * Only this endpoint types its callback with the plain ResponseV1 base instead of an
     * app-specific subclass.
     */
    @POST("/circuito/checkin")
    void checkinCircuito(@Body DataSendCircuito dataSendCircuito, CallbackV1_2<ResponseV1> callback);

    @POST("/pergunta/gravarpergunta")
    void enviarPergunta(@Body DataSendEnviarPergunta dataSendEnviarPergunta, CallbackV1_2<DataResponse> callback);

    @POST("/cartaopessoal/gravar")
    void cartaoPessoal (@Body DataSendCartaoPessoal dataSendCartaoPessoal, CallbackV1_2<DataResponseCartaoPessoal> callback);

    @POST("/palmometro/aplaudir")
    void aplaudir (@Body DataSendAplaudir dataSendAplaudir, CallbackV1_2<DataResponseAplaudir> callback);

    /**
     * The body's chave can be replaced per call through DataSendVotar.setChave before posting.
     */
    @POST("/votacao/votar")
    public void votarEmpresaPremio(@Body DataSendVotar dataSendVotar, CallbackV1_2<DataResponse> callback);

    @POST("/evento/checkinevento")
    public void checkinEvento(@Body DataSendCheckinPalestra dataSendCheckingPalestra, CallbackV1_2<DataResponse> callback);

}
