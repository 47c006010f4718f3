/*
 * Robolectric tests of the check-in flows, each run against a local service started per test. They
 * cover the circuit grid and its QR check-in, event and talk check-ins, personal cards read from
 * the profile, the circuit image adapter and the prize screens. A test logs in through the real
 * login screen when it needs a session, follows started intents with Apoio.seguir, simulates scans
 * with QREader detectar or CheckinFragment scanResult, and checks both the alerts or toasts shown
 * and what the service recorded, through registros and alterar.
 */
package br.com.obbetec.convtirh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.obbetec.convtirh.adapter.CircuitoAdapter;
import br.com.obbetec.convtirh.fragment.CheckinFragment;
import br.com.obbetec.convtirh.model.CartaoPessoal;
import br.com.obbetec.convtirh.model.Circuito;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.convtirh.util.SiggaMenuItem;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import github.nisrulz.qreader.QREader;
import servico.ServicoLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR code, circuit, personal cards and prize features, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {

    /**
     * Drawer item ids, matched against SiggaMenuItem.getId by abrirMenuSemTela rather than by list
     * position; the profile item is used directly as 2.
     */
    private static final int MENU_CIRCUITO = 10;
    private static final int MENU_PREMIO_SUCESU = 11;

    private ServicoLocal servico;

    @Before
    public void iniciar() throws Exception {
        servico = Apoio.iniciarServico();
        // Static fields that the screens read. They are set back before every test, so a value
        // left by an earlier test cannot change the outcome.
        MainActivity.MENU_ULTIMO = 1;
        CheckinFragment.fragmentOrigem = "";
    }

    @After
    public void parar() {
        servico.parar();
        // The property that Apoio.iniciarServico set; it is cleared so that a later test starts
        // without it.
        System.clearProperty("servico.url");
    }

    @Test
    public void circuitoFazCheckinPeloQrCodeEAGradePassaAMostrarlo() throws Exception {
        CircuitoActivity circuitos = (CircuitoActivity) abrirMenu(entrar("ana@exemplo.com.br", "senha123"), MENU_CIRCUITO);
        final GridView grade = (GridView) circuitos.findViewById(R.id.gridview);
        // Waits for the adapter, which arrives asynchronously from the service call.
        Apoio.esperar(() -> grade.getAdapter() != null);
        // Before any check-in, the first circuit reports "0".
        assertEquals("0", ((Circuito) grade.getAdapter().getItem(0)).getCheckin());

        // Tapping the first cell starts the reader screen, which seguir then builds.
        grade.performItemClick(null, 0, 0);
        Activity leitor = Apoio.seguir(circuitos);
        // Feeds the text to the reader as a scanned code of type CircuitoID with id 71.
        QREader.getInstance().detectar("CircuitoID|71");
        Apoio.esperar(() -> "Sucesso".equals(Apoio.ultimoAlerta()));
        // Pressing OK on the success alert is what finishes the reader.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Apoio.esperar(leitor::isFinishing);
        // The service recorded the logged-in user, whose id is "1" for ana.
        assertEquals("1", servico.registros("checkinCircuito").get(0).get("UsuarioID"));

        // A fresh grid reloads from the service: the scanned circuit now shows "1", and the next
        // one is still "0".
        final GridView depois = (GridView) Robolectric.buildActivity(CircuitoActivity.class).setup().get().findViewById(R.id.gridview);
        Apoio.esperar(() -> depois.getAdapter() != null);
        assertEquals("1", ((Circuito) depois.getAdapter().getItem(0)).getCheckin());
        assertEquals("0", ((Circuito) depois.getAdapter().getItem(1)).getCheckin());
    }

    @Test
    public void circuitoSemUsuarioAvisaQueNaoHa() {
        // No login happened, so there is no session user, and the alert is up as soon as setup
        // returns, with no wait.
        Robolectric.buildActivity(CircuitoActivity.class).setup();

        assertEquals(texto(R.string.naoACircuito), Apoio.ultimoAlerta());
    }

    @Test
    public void usuarioInativoTemCircuitoCartoesELeituraDesabilitados() throws Exception {
        Activity main = entrar("bruno@exemplo.com.br", "senha456");
        // Clears the inactive-user alert shown on entering, so ultimoAlerta reads only the alert
        // caused by the tap.
        ShadowAlertDialog.reset();
        abrirMenuSemTela(main, MENU_CIRCUITO);
        assertEquals(texto(R.string.mensagemIconDesabilitado), Apoio.ultimoAlerta());

        EditarPerfilActivity perfil = Robolectric.buildActivity(EditarPerfilActivity.class).setup().get();
        ShadowAlertDialog.reset();
        perfil.findViewById(R.id.cartaoPessoal).performClick();
        assertEquals(texto(R.string.mensagemIconDesabilitado), Apoio.ultimoAlerta());
        ShadowAlertDialog.reset();
        perfil.findViewById(R.id.lerQRCode).performClick();
        assertEquals(texto(R.string.mensagemIconDesabilitado), Apoio.ultimoAlerta());
        // One looper pass, so any posted fragment transaction is applied before checking that the
        // reader fragment was not added.
        Apoio.esperar(() -> true);
        assertNull(perfil.getSupportFragmentManager().findFragmentById(R.id.content_frame_perfil));
    }

    @Test
    public void checkinDoEventoPeloQrCode() throws Exception {
        entrar("ana@exemplo.com.br", "senha123");
        // With no extras this screen hosts a CheckinFragment; the same screen is the reader that
        // finishes later.
        ActivityController<BaseFragmentActivity> tela = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        Activity leitor = tela.get();
        // leaving the screen ends the polling, and coming back starts it again
        Thread leitura = ((CheckinFragment) tela.get().getSupportFragmentManager().findFragmentById(R.id.content_frame)).thread;
        tela.pause().stop();
        // Gives the polling thread up to 5 s to end after stop.
        leitura.join(5000);
        assertFalse(leitura.isAlive());
        // Resuming must start a new polling thread for the scans below.
        tela.start().resume();
        // an invalid code first does not stop the reading
        QREader.getInstance().detectar("texto qualquer");
        // The toast text is compared as it is, not as a string resource.
        Apoio.esperar(() -> "QrCodeInvalido".equals(ShadowToast.getTextOfLatestToast()));
        QREader.getInstance().detectar("EventoID|3");
        Apoio.esperar(() -> Apoio.ultimoAlerta() != null);

        // EventoID|3 leads to the event check-in message and a record of event "3" for user "1".
        assertEquals(texto(R.string.checkinPaletraComSucesso), Apoio.ultimoAlerta());
        Map<String, Object> checkin = servico.registros("checkinEvento").get(0);
        assertEquals("3", checkin.get("EventoID"));
        assertEquals("1", checkin.get("UsuarioID"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK finishes the reader, which then starts MainActivity.
        Apoio.esperar(leitor::isFinishing);
        assertTrue(Apoio.seguir(leitor) instanceof MainActivity);
    }

    @Test
    public void leituraDespachaPeloTipoEConfereOCircuito() throws Exception {
        entrar("ana@exemplo.com.br", "senha123");
        // Opens the reader for circuit "71", the id that circuit codes are checked against.
        CheckinFragment leitor = leitor("71");

        // scanResult is called directly on the main thread, bypassing the polling.
        leitor.scanResult("PalestraID|11");
        Apoio.esperar(() -> Apoio.ultimoAlerta() != null);
        assertEquals(texto(R.string.checkinPalestra), Apoio.ultimoAlerta());
        assertEquals("11", servico.registros("checkinPalestra").get(0).get("PalestraID"));

        // 72 differs from the opened circuit, so only a toast is shown, at once, and nothing is
        // sent, as the single record counted below confirms.
        leitor.scanResult("CircuitoID|72");
        assertEquals(texto(R.string.mensagemDeIdErrado), ShadowToast.getTextOfLatestToast());
        leitor.scanResult("CircuitoID|71");
        Apoio.esperar(() -> servico.registros("checkinCircuito").size() > 0);
        assertEquals(1, servico.registros("checkinCircuito").size());
        assertEquals("71", servico.registros("checkinCircuito").get(0).get("CircuitoID"));

        // An unknown type, text with no separator and a non-numeric id are all rejected with the
        // same toast. The input serves as the assertion message, and reset keeps an earlier toast
        // from passing.
        for (String invalido : Arrays.asList("Convite|5", "texto qualquer", "PalestraID|onze")) {
            ShadowToast.reset();
            leitor.scanResult(invalido);
            assertEquals(invalido, "QrCodeInvalido", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void cartaoPessoalPeloQrCodeDoPerfilEListaDeCartoes() throws Exception {
        // Menu id 2 is the profile screen.
        final EditarPerfilActivity perfil = (EditarPerfilActivity) abrirMenu(entrar("ana@exemplo.com.br", "senha123"), 2);
        perfil.findViewById(R.id.lerQRCode).performClick();
        // lerQRCode puts the reader fragment into the profile's frame, which is added
        // asynchronously.
        Apoio.esperar(() -> perfil.getSupportFragmentManager().findFragmentById(R.id.content_frame_perfil) != null);
        // Reading another user's code brings up an alert asking for a description of the contact.
        QREader.getInstance().detectar("UsuarioID|2");
        Apoio.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog descricao = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) descricao.findViewById(R.id.textoDaDescricaoCartaoPessoal)).setText("Falamos do painel");
        descricao.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends the card, and the wait ends on the success alert.
        Apoio.esperar(() -> texto(R.string.cartaoPessoalComSucesso).equals(Apoio.ultimoAlerta()));

        // The session user was updated with the new card: two cards in total, the second one
        // Bruno's, with the typed description.
        List<CartaoPessoal> cartoes = new SharedPref(perfil).getUsuario().getCartaoPessoal();
        assertEquals(2, cartoes.size());
        assertEquals("Bruno Lima", cartoes.get(1).getNome());
        assertEquals("Falamos do painel", cartoes.get(1).getDescricao());

        // A new profile screen opens the card list, which shows the same two cards.
        EditarPerfilActivity novoPerfil = Robolectric.buildActivity(EditarPerfilActivity.class).setup().get();
        novoPerfil.findViewById(R.id.cartaoPessoal).performClick();
        Activity lista = Apoio.seguir(novoPerfil);
        assertEquals(2, ((ListView) lista.findViewById(R.id.lCartaoPessoal)).getAdapter().getCount());
    }

    @Test
    public void sairDoPerfilSemLerDeixaOCheckinDoCircuitoSerCheckin() throws Exception {
        Activity main = entrar("ana@exemplo.com.br", "senha123");
        abrirMenuSemTela(main, 2);
        // The intent that the drawer started is built by hand, so the controller can pause, stop
        // and destroy the screen later.
        ActivityController<EditarPerfilActivity> perfil = Robolectric.buildActivity(EditarPerfilActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        perfil.get().findViewById(R.id.lerQRCode).performClick();
        Apoio.esperar(() -> perfil.get().getSupportFragmentManager().findFragmentById(R.id.content_frame_perfil) != null);
        // Back leaves the profile reader without reading anything.
        perfil.get().onBackPressed();
        perfil.pause().stop().destroy();
        // An array, so the lambda can store the count; alterar here only reads the service state.
        final int[] cartoes = new int[1];
        servico.alterar(estado -> cartoes[0] = estado.getAsJsonArray("Cartoes").size());

        CircuitoActivity circuitos = (CircuitoActivity) abrirMenu(main, MENU_CIRCUITO);
        final GridView grade = (GridView) circuitos.findViewById(R.id.gridview);
        Apoio.esperar(() -> grade.getAdapter() != null);
        grade.performItemClick(null, 0, 0);
        Apoio.seguir(circuitos);
        // The same circuit code as in the first test. It must give a circuit check-in, not a
        // personal card.
        QREader.getInstance().detectar("CircuitoID|71");
        Apoio.esperar(() -> "Sucesso".equals(Apoio.ultimoAlerta()));

        assertEquals("71", servico.registros("checkinCircuito").get(0).get("CircuitoID"));
        // The card count taken earlier is unchanged.
        servico.alterar(estado -> assertEquals(cartoes[0], estado.getAsJsonArray("Cartoes").size()));
    }

    @Test
    public void semCartoesAvisaEFecha() throws Exception {
        // An empty Usuario passed as the cartaoPessoal extra means there are no cards to list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartaoPessoalActivity.class).putExtra("cartaoPessoal", new Usuario());
        Activity lista = Robolectric.buildActivity(CartaoPessoalActivity.class, intent).setup().get();

        assertEquals(texto(R.string.nenhumRegistro), Apoio.ultimoAlerta());
        // OK on the notice finishes the list screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Apoio.esperar(lista::isFinishing);
    }

    @Test
    public void circuitoMostraAImagemDoEstadoDoCheckin() throws Exception {
        Activity tela = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The adapter is built directly, with no service. States "1", "0" and "" cover enabled,
        // disabled and neither.
        CircuitoAdapter adapter = new CircuitoAdapter(tela, Arrays.asList(circuito("1"), circuito("0"), circuito("")));
        GridView grade = new GridView(tela);

        // The image's tag holds the Glide request, whose model is the address chosen for that
        // state.
        assertEquals("http://x/habilitada", modeloCarregado(adapter.getView(0, null, grade)));
        assertEquals("http://x/desabilitada", modeloCarregado(adapter.getView(1, null, grade)));
        // An empty state starts no load, so the tag stays null.
        assertNull(((ImageView) adapter.getView(2, null, grade).findViewById(R.id.imgCircuito)).getTag());
    }

    @Test
    public void premioListaCategoriasFinalistasEDetalhe() throws Exception {
        final Activity main = entrar("ana@exemplo.com.br", "senha123");
        abrirMenuSemTela(main, MENU_PREMIO_SUCESU);
        // The categories list lives in a fragment of MainActivity, so both the view and its
        // adapter must exist before the test goes on.
        Apoio.esperar(() -> main.findViewById(R.id.lCategoriasPremio) != null
                && ((ListView) main.findViewById(R.id.lCategoriasPremio)).getAdapter() != null);
        ListView categorias = (ListView) main.findViewById(R.id.lCategoriasPremio);
        assertEquals(2, categorias.getAdapter().getCount());

        // The first category opens the finalists screen.
        shadowOf(categorias).performItemClick(0);
        Activity finalistas = Apoio.seguir(main);
        final ListView empresas = (ListView) finalistas.findViewById(R.id.lEmpresasPremio);
        Apoio.esperar(() -> empresas.getAdapter() != null);
        assertEquals(2, empresas.getAdapter().getCount());

        shadowOf(empresas).performItemClick(0);
        Activity comFoto = Apoio.seguir(finalistas);
        // The first finalist has a photo: the image is shown and the video view is gone.
        assertEquals("Alfa Soluções", ((TextView) comFoto.findViewById(R.id.nomeEmpresaDetalhe)).getText().toString());
        assertEquals("Helena Castro", ((TextView) comFoto.findViewById(R.id.nomeDonoDetalhe)).getText().toString());
        assertEquals(View.VISIBLE, comFoto.findViewById(R.id.imageProjetoDetalhe).getVisibility());
        assertEquals(View.GONE, comFoto.findViewById(R.id.videoVeewEmpresaDetalhe).getVisibility());
        // The vote item only shows a fixed toast.
        shadowOf(comFoto).clickMenuItem(R.id.votarEmpresaPremio);
        assertEquals("Regra de votação ainda será definida", ShadowToast.getTextOfLatestToast());

        shadowOf(empresas).performItemClick(1);
        Activity comVideo = Apoio.seguir(finalistas);
        // The second finalist's logo comes from the service's image path.
        assertEquals(servico.getUrl() + "/imagem/premio-beta-logo.png",
                Apoio.modeloCarregado((ImageView) comVideo.findViewById(R.id.imageDaEmpresaDetalhe)));
        WebView video = (WebView) comVideo.findViewById(R.id.videoVeewEmpresaDetalhe);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Its video is loaded as HTML whose embed address carries the video id.
        assertTrue(shadowOf(video).getLastLoadDataWithBaseURL().data.contains("/embed/vidBetaProj1"));
    }

    @Test
    public void premioSemCategoriasMostraAviso() throws Exception {
        // The categories are emptied in the service before logging in.
        servico.alterar(estado -> estado.add("Categorias", new JsonArray()));
        final Activity main = entrar("ana@exemplo.com.br", "senha123");
        abrirMenuSemTela(main, MENU_PREMIO_SUCESU);
        Apoio.esperar(() -> main.findViewById(R.id.nenhumaPremioSucesu) != null
                && main.findViewById(R.id.nenhumaPremioSucesu).getVisibility() == View.VISIBLE);

        // The notice replaces the list, which is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.lCategoriasPremio).getVisibility());
    }

    /**
     * A circuit with the given check-in state and the two image addresses the adapter can pick
     * from.
     */
    private static Circuito circuito(String checkin) {
        Circuito circuito = new Circuito();
        circuito.setCheckin(checkin);
        circuito.setUrlhabilidata("http://x/habilitada");
        circuito.setUrlDesabilitada("http://x/desabilitada");
        return circuito;
    }

    /** The address that Glide was asked to load into the row's image. */
    private static Object modeloCarregado(android.view.View linha) throws Exception {
        return Apoio.modeloCarregado((ImageView) linha.findViewById(R.id.imgCircuito));
    }

    /**
     * Opens the reader screen with the id extra, the circuit the fragment expects, and returns its
     * fragment.
     */
    private CheckinFragment leitor(String idCircuito) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("id", idCircuito);
        BaseFragmentActivity tela = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        return (CheckinFragment) tela.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Logs in and follows to the screen started after login.
     */
    private static Activity entrar(String email, String senha) throws Exception {
        return Apoio.seguir(Apoio.entrar(email, senha));
    }

    /** Taps the drawer's item with that id and opens the screen it starts. */
    private static Activity abrirMenu(Activity main, int id) throws Exception {
        abrirMenuSemTela(main, id);
        return Apoio.seguir(main);
    }

    /**
     * Clicks by item id, not by position, and throws AssertionError when no drawer item has that
     * id.
     */
    private static void abrirMenuSemTela(Activity main, int id) {
        ListView menu = (ListView) main.findViewById(R.id.listDrawer);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((SiggaMenuItem) menu.getAdapter().getItem(i)).getId() == id) {
                shadowOf(menu).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    private static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
