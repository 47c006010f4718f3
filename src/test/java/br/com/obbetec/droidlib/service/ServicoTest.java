/*
 * Exercises two library pieces that service calls go through. The first is CallbackV1's response
 * validation: it must close the wait dialog, raise at most one alert chosen by priority (null
 * response, then error, then alert), and return the matching ErrosV1 value. The second is
 * ServiceAdapter's cache of RestAdapter instances keyed by URL, which the servico.url system
 * property overrides for every URL.
 */
package br.com.obbetec.droidlib.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import br.com.obbetec.convtirh.Apoio;
import br.com.obbetec.convtirh.LoginActivity;
import br.com.obbetec.droidlib.R;
import br.com.obbetec.droidlib.service.data.response.ResponseV1;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import retrofit.RestAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The library's rules that every service call rests on. */
@RunWith(RobolectricTestRunner.class)
public class ServicoTest {

    @After
    public void limpar() {
        // A system property outlives the test in the same JVM, so it is cleared after each test;
        // otherwise the override would reach adapters built by later tests.
        System.clearProperty("servico.url");
    }

    @Test
    public void validacaoFechaAEsperaEAvisaNaOrdemNuloErroAlerta() {
        Activity tela = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Built with a context and R.string.aguarde, the callback is expected to show a wait
        // dialog at once, which getLatestDialog then returns on the next line.
        CallbackV1_2<ResponseV1> callback = new CallbackV1_2<ResponseV1>(tela, R.string.aguarde, true) { };
        Dialog espera = ShadowDialog.getLatestDialog();

        assertEquals(ErrosV1.RESPOSTA_NULA, callback.validarResponseV1ComAlertas(tela, null));
        assertEquals(tela.getString(R.string.instabilidade_servidor), Apoio.ultimoAlerta());
        // The main looper is advanced one second before the dialog is checked, so a dismissal
        // posted or delayed on that looper has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(espera.isShowing());

        ResponseV1 resposta = new ResponseV1();
        resposta.setOcorreuErro(true);
        resposta.setDescricaoErro("erro");
        resposta.setOcorreuAlerta(true);
        resposta.setDescricaoAlerta("alerta");
        // With both the error and the alert flags set, the error wins and its description is the
        // only alert text.
        assertEquals(ErrosV1.OCORREU_ERRO, callback.validarResponseV1ComAlertas(tela, resposta));
        assertEquals("erro", Apoio.ultimoAlerta());

        resposta.setOcorreuErro(false);
        // With only the alert flag left, the result is OCORREU_ALERTA and the alert description is
        // shown.
        assertEquals(ErrosV1.OCORREU_ALERTA, callback.validarResponseV1ComAlertas(tela, resposta));
        assertEquals("alerta", Apoio.ultimoAlerta());

        resposta.setOcorreuAlerta(false);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ErrosV1.NENHUM, callback.validarResponseV1ComAlertas(tela, resposta));
        // NENHUM raises no new alert, so the latest alert dialog is still the same object as
        // before the call.
        assertSame(anterior, ShadowAlertDialog.getLatestAlertDialog());

        // built without a context, it alerts on the one it is given
        CallbackV1<ResponseV1> semContexto = new CallbackV1<ResponseV1>() { };
        assertEquals(ErrosV1.RESPOSTA_NULA, semContexto.validarResponseV1ComAlertas(tela, null));
        assertEquals(tela.getString(R.string.instabilidade_servidor), Apoio.ultimoAlerta());
    }

    @Test
    public void adaptadorEGuardadoPorUrlEAConfiguracaoASubstitui() {
        RestAdapter a = ServiceAdapter.getInstance("http://a.example/service");
        // The same URL returns the cached instance, not a new adapter.
        assertSame(a, ServiceAdapter.getInstance("http://a.example/service"));
        RestAdapter b = ServiceAdapter.getInstance("http://b.example/service");
        assertNotSame(a, b);

        System.setProperty("servico.url", "http://127.0.0.1:9/service");
        // Once servico.url is set, the argument no longer matters: both URLs give the one adapter
        // built for the property's address, which differs from the one cached for b.
        RestAdapter configurado = ServiceAdapter.getInstance("http://b.example/service");
        assertNotSame(b, configurado);
        assertSame(configurado, ServiceAdapter.getInstance("http://a.example/service"));
    }
}
