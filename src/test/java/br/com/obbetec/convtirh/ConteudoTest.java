/*
 * Drives the app's screens under Robolectric against a local service whose JSON state a test may
 * edit through alterar before logging in. It then checks views, started intents, dialogs, toasts
 * and the calls the service recorded, read back through registros by kind. Each screen test logs
 * in through inicio, reads a list only after Apoio.esperar sees its adapter set, and follows each
 * started screen with Apoio.seguir. Setup and teardown start and stop the service and reset static
 * and system-wide state, so no test inherits another's menu choice, address property or database
 * helper. The senha123 account can act on talks; the senha456 account sees them disabled.
 */
package br.com.obbetec.convtirh;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.obbetec.convtirh.adapter.PalestrantesAdapter;
import br.com.obbetec.convtirh.db.BancoDbHelper;
import br.com.obbetec.convtirh.model.Anotacao;
import br.com.obbetec.convtirh.model.Evento;
import br.com.obbetec.convtirh.model.Palestrantes;
import br.com.obbetec.convtirh.util.SharedPref;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.rey.material.widget.Slider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import servico.ServicoLocal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event's content features through the app's screens, against the service stand-in, then the
 * rules they rest on: which event is kept, empty lists, notes per talk, special news.
 */
@RunWith(RobolectricTestRunner.class)
public class ConteudoTest {

    /**
     * Positions of entries in the drawer list (R.id.listDrawer), passed to menu(), which clicks
     * the entry at that index.
     */
    private static final int MENU_NOTICIA = 2, MENU_LOCALIZACAO = 3, MENU_PATROCINIO = 4;

    /**
     * A new service is built before each test and stopped after it, so state edited with alterar
     * and requests kept by registros never carry into the next test.
     */
    private ServicoLocal servico;

    @Before
    public void iniciar() throws Exception {
        // Started before anything logs in, so every screen reaches this instance.
        servico = Apoio.iniciarServico();
        // A static field keeps its value across tests run in one JVM, so it is set back to 1
        // before each test.
        MainActivity.MENU_ULTIMO = 1;
        // the notes' helper keeps the first context it gets, which may be an earlier test's application
        ReflectionHelpers.setStaticField(BancoDbHelper.class, "mInstance", null);
    }

    @After
    public void parar() {
        servico.parar();
        // System properties are global to the JVM, so the address is cleared here rather than left
        // for a later test's service to find.
        System.clearProperty("servico.url");
    }

    @Test
    public void palestrasListadasComHorarioEEventoNaSessao() throws Exception {
        MainActivity main = inicio("ana@exemplo.com.br", "senha123");
        ListView lista = palestras(main);

        // The three talks in the service's default state. Row 1 is built through the adapter's
        // getView, as the list would build it.
        assertEquals(3, lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(1, null, lista);
        assertEquals("Dados a serviço das pessoas", texto(linha, R.id.nomePalestras));
        assertEquals("18/09/2025 10:30", texto(linha, R.id.horarioPalestras));
        assertEquals("Congresso de Tecnologia e Pessoas 2025", main.getSupportActionBar().getTitle());
        // The event line shows the street followed by a period, without the number that the map
        // screen adds.
        assertEquals("Avenida das Palmeiras.", texto(main, R.id.localEvento));
        // The event is stored in SharedPref once the talks are listed, with latitude kept as a
        // string: "-19.9330" here is the -19.933 that the map asserts.
        assertEquals("-19.9330", new SharedPref(main).getEvento().getLat());
    }

    @Test
    public void debateMostraHorariosDescricaoEModerador() throws Exception {
        // Third talk, second debater: Moderador is set to "0" before login, so the detail screen
        // is built from the edited answer.
        servico.alterar(estado -> estado.getAsJsonArray("Palestras").get(2).getAsJsonObject()
                .getAsJsonArray("Palestrantes").get(1).getAsJsonObject().addProperty("Moderador", "0"));
        Activity debate = detalhe("ana@exemplo.com.br", "senha123", 2);

        assertEquals("Debate: liderança e tecnologia", texto(debate, R.id.tituloPalestra));
        // Start and end are both shown as full date and time, joined by "de" and "às".
        assertEquals("Horário: de 18/09/2025 14:00 às 18/09/2025 15:30", texto(debate, R.id.diaPalestra));
        assertEquals("Três visões sobre como liderar equipes em meio à transformação digital.",
                texto(debate, R.id.descricaOuDebatedoresConteudo));
        // One child view per debater; with the edit above, the first row is expected to carry the
        // MODERADOR suffix after the name.
        ViewGroup nomes = (ViewGroup) debate.findViewById(R.id.llListaDebatedores);
        assertEquals(3, nomes.getChildCount());
        assertEquals("Elisa Prado MODERADOR", texto(nomes.getChildAt(0), R.id.nomePalestrantes));
        assertEquals("Fábio Nunes", texto(nomes.getChildAt(1), R.id.nomePalestrantes));

        // Palestrantes set to JSON null: the screen must still show the title and simply add no
        // debater rows, which the next two assertions check.
        servico.alterar(estado -> estado.getAsJsonArray("Palestras").get(2).getAsJsonObject().add("Palestrantes", JsonNull.INSTANCE));
        Activity semDebatedores = detalhe("ana@exemplo.com.br", "senha123", 2);
        assertEquals("Debate: liderança e tecnologia", texto(semDebatedores, R.id.tituloPalestra));
        assertEquals(0, ((ViewGroup) semDebatedores.findViewById(R.id.llListaDebatedores)).getChildCount());
    }

    @Test
    public void listaDePalestrantesCarregaAFoto() throws Exception {
        // An empty BaseActivity is built only to give the adapter a context and theme. No login or
        // service call is involved.
        Activity tela = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Gson fills the Palestrantes model from the JSON keys Nome and Foto, the same shape the
        // service returns.
        Palestrantes carla = new Gson().fromJson("{\"Nome\": \"Carla Mendes\", \"Foto\": \"http://x/carla\"}", Palestrantes.class);
        View linha = new PalestrantesAdapter(tela, Arrays.asList(carla)).getView(0, null, new ListView(tela));

        assertEquals("Carla Mendes", texto(linha, R.id.nomePalestrantes));
        // modeloCarregado gives the address the row passed to the image loader, so the check does
        // not depend on a download finishing.
        assertEquals("http://x/carla", Apoio.modeloCarregado((ImageView) linha.findViewById(R.id.im_palestrante)));
    }

    @Test
    public void palestranteAbreCurriculoComFoto() throws Exception {
        Activity palestra = detalhe("ana@exemplo.com.br", "senha123", 0);
        ViewGroup nomes = (ViewGroup) palestra.findViewById(R.id.llListaDebatedores);
        assertEquals("Carla Mendes", texto(nomes.getChildAt(0), R.id.nomePalestrantes));

        nomes.getChildAt(0).findViewById(R.id.nomePalestrantes).performClick();
        // Tapping a debater's name starts the résumé screen, and seguir gives that new screen.
        Activity curriculo = Apoio.seguir(palestra);
        assertEquals("Carla Mendes", texto(curriculo, R.id.nomePalestrantes));
        assertTrue(texto(curriculo, R.id.curriculoPalestrante).startsWith("Consultora de gestão de pessoas"));
        final ImageView foto = (ImageView) curriculo.findViewById(R.id.fotoPalestrante);
        // The photo is fetched after the screen opens, so the test waits for a drawable rather
        // than checking it at once.
        Apoio.esperar(() -> foto.getDrawable() != null);
    }

    @Test
    public void compartilharEnviaOTituloDaPalestra() throws Exception {
        Activity palestra = detalhe("ana@exemplo.com.br", "senha123", 0);
        // Firing the share menu item should start an ACTION_SEND intent whose text includes the
        // talk's title.
        shadowOf(palestra).clickMenuItem(R.id.compartilharPalestra);

        Intent envio = shadowOf(palestra).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("Abertura: o futuro do trabalho"));
    }

    @Test
    public void usuarioInativoVeBotoesApagadosEAviso() throws Exception {
        // The senha456 account is the one whose talk buttons are shown disabled.
        Activity palestra = detalhe("bruno@exemplo.com.br", "senha456", 0);
        String aviso = palestra.getString(R.string.mensagemIconDesabilitado);
        // Clears anything queued by login and navigation, so the null check after the loop sees
        // only what these five clicks started.
        shadowOf(palestra).clearNextStartedActivities();

        for (int id : new int[]{R.id.btnApluso, R.id.btnAvaliacao, R.id.btnMaterial, R.id.btnAnotacoes, R.id.btnEnviarPergunta}) {
            View botao = palestra.findViewById(id);
            // Each disabled button is drawn at half opacity. The zero delta demands exactly 0.5.
            assertEquals(0.5f, botao.getAlpha(), 0f);
            // Reset before each click, so ultimoAlerta reflects that button's click and not the
            // previous one's.
            ShadowAlertDialog.reset();
            botao.performClick();
            assertEquals(aviso, Apoio.ultimoAlerta());
        }
        assertNull(shadowOf(palestra).getNextStartedActivity());
        // The question button, too, must not reach the service.
        assertTrue(servico.registros("pergunta").isEmpty());
    }

    @Test
    public void aplausoTocaEnviaEPara() throws Exception {
        String pacote = RuntimeEnvironment.getApplication().getPackageName();
        // Robolectric's media player rejects a data source with no registered info. This registers
        // the raw applause resource with a 3000 ms duration and no preparation delay, so playback
        // starts at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pacote + "/" + R.raw.aplausos),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity palestra = detalhe("ana@exemplo.com.br", "senha123", 0);
        palestra.findViewById(R.id.btnApluso).performClick();
        // Built through a controller from the intent the palestra screen started, so the test can
        // later drive pause, stop and resume on it.
        ActivityController<AplausoActivity> tela = Robolectric.buildActivity(AplausoActivity.class, shadowOf(palestra).getNextStartedActivity()).setup();
        Activity aplauso = tela.get();

        aplauso.findViewById(R.id.playAplauso).performClick();
        // The player is a private field, read by reflection to check that it plays and loops.
        MediaPlayer som = ReflectionHelpers.getField(aplauso, "mediaPlayer");
        assertTrue(som.isPlaying());
        assertTrue(som.isLooping());
        Apoio.esperar(() -> servico.registros("aplauso").size() == 1);
        // Talk at list position 0 has PalestraID "11", and the logged-in account is UsuarioID "1".
        // The service records both as strings.
        assertEquals("11", servico.registros("aplauso").get(0).get("PalestraID"));
        assertEquals("1", servico.registros("aplauso").get(0).get("UsuarioID"));

        aplauso.findViewById(R.id.stopAlauso).performClick();
        // Stop takes the player to END, meaning it was released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(som).getState());

        ((Slider) aplauso.findViewById(R.id.volumeAplauso)).setValue(5, false);
        // The slider's value goes straight to the music stream: 5 on the slider gives stream
        // volume 5.
        assertEquals(5, ((AudioManager) aplauso.getSystemService(Activity.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        // leaving the screen stops the applause; back on it, play starts it again
        aplauso.findViewById(R.id.playAplauso).performClick();
        // as on a device, a call in the wrong state is an error, not done
        shadowOf((MediaPlayer) ReflectionHelpers.getField(aplauso, "mediaPlayer")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Full round trip of leaving and coming back to the screen, done with the player playing
        // and in emulated-state mode.
        tela.pause().stop().start().resume();
        aplauso.findViewById(R.id.playAplauso).performClick();
        // The field is read again rather than reusing som, so the check applies to whatever player
        // the screen holds after resuming.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(aplauso, "mediaPlayer")).isPlaying());
    }

    @Test
    public void avaliacaoEnviaANotaDasEstrelas() throws Exception {
        // Position 1 is the talk with PalestraID "12", checked below.
        final Activity palestra = detalhe("ana@exemplo.com.br", "senha123", 1);
        palestra.findViewById(R.id.btnAvaliacao).performClick();
        android.app.AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialogo.findViewById(R.id.ratingBarAvaliacao)).setRating(4);
        // Dismissing after the stars were set counts as a rating: the 4 is sent and the success
        // alert follows.
        dialogo.dismiss();

        Apoio.esperar(() -> palestra.getString(R.string.avaliacaoSucesso).equals(Apoio.ultimoAlerta()));
        Map<String, Object> avaliacao = servico.registros("avaliacao").get(0);
        assertEquals("4", avaliacao.get("Nota"));
        assertEquals("12", avaliacao.get("PalestraID"));

        // closed without touching the stars, or cancelled: nothing is sent
        palestra.findViewById(R.id.btnAvaliacao).performClick();
        // The positive button with no stars touched must not send anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the dialog closes before the next click opens a new
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        palestra.findViewById(R.id.btnAvaliacao).performClick();
        dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialogo.findViewById(R.id.ratingBarAvaliacao)).setRating(5);
        // Cancelling discards the 5 stars just set.
        dialogo.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        palestra.findViewById(R.id.btnAvaliacao).performClick();
        dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialogo.findViewById(R.id.ratingBarAvaliacao)).setRating(2);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Apoio.esperar(() -> servico.registros("avaliacao").stream().anyMatch(a -> "2".equals(a.get("Nota"))));
        // Of four dialogs, only the dismissed 4 and the confirmed 2 reach the service: 1 + 0 + 0 +
        // 1 = 2 records.
        assertEquals(2, servico.registros("avaliacao").size());
    }

    @Test
    public void perguntaVaziaERecusadaEDigitadaEEnviada() throws Exception {
        final Activity palestra = detalhe("ana@exemplo.com.br", "senha123", 0);
        EditText pergunta = (EditText) palestra.findViewById(R.id.conteudoDaPergunta);
        // Only spaces counts as empty: the field shows an error and nothing is sent.
        pergunta.setText("  ");
        palestra.findViewById(R.id.btnEnviarPergunta).performClick();
        assertEquals("Campo pergunta esta vazio", pergunta.getError().toString());

        pergunta.setText("Como medir o clima?");
        palestra.findViewById(R.id.btnEnviarPergunta).performClick();
        Apoio.esperar(() -> palestra.getString(R.string.perguntaEnviadaComSucesso).equals(Apoio.ultimoAlerta()));
        assertEquals("Como medir o clima?", servico.registros("pergunta").get(0).get("Pergunta"));
        // After a successful send the field is emptied for the next question.
        assertEquals("", pergunta.getText().toString());
    }

    @Test
    public void materiaisAbremODocumentoESeguemPorEmail() throws Exception {
        Activity palestra = detalhe("ana@exemplo.com.br", "senha123", 0);
        palestra.findViewById(R.id.btnMaterial).performClick();
        Activity material = Apoio.seguir(palestra);
        final ListView lista = (ListView) material.findViewById(R.id.lMaterial);
        // The material list fills after the screen asks the service, so the test waits for its
        // adapter before counting the two entries.
        Apoio.esperar(() -> lista.getAdapter() != null);
        assertEquals(2, lista.getAdapter().getCount());

        // Row 1 is built through the adapter and its buttons are clicked directly. It does not
        // need to be attached to the list.
        View linha = lista.getAdapter().getView(1, null, lista);
        linha.findViewById(R.id.visializarMaterial).performClick();
        Activity pdf = Apoio.seguir(material);
        String url = shadowOf((WebView) pdf.findViewById(R.id.wvPdf)).getLastLoadedUrl();
        // The preview loads the file's address on the service into the WebView, here the service
        // URL plus /arquivo/abertura-resumo.pdf.
        assertEquals(servico.getUrl() + "/arquivo/abertura-resumo.pdf", url);

        linha.findViewById(R.id.enviarMaterial).performClick();
        // The e-mail intent comes wrapped in a chooser, so the real message is read from its
        // EXTRA_INTENT.
        Intent email = shadowOf(material).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"ana@exemplo.com.br"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body is "Material " followed by the same address the preview loaded.
        assertEquals("Material " + url, email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void palestraSemMaterialAvisaEFecha() throws Exception {
        // Talk at position 1 has no material in the service's default state.
        Activity palestra = detalhe("ana@exemplo.com.br", "senha123", 1);
        palestra.findViewById(R.id.btnMaterial).performClick();
        final Activity material = Apoio.seguir(palestra);

        Apoio.esperar(() -> material.getString(R.string.semMaterial).equals(Apoio.ultimoAlerta()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the alert must also finish the material screen, once the main looper has run.
        assertTrue(material.isFinishing());
    }

    @Test
    public void anotacaoVoltaAoReabrirESeguePorEmail() throws Exception {
        Activity palestra = detalhe("ana@exemplo.com.br", "senha123", 0);
        palestra.findViewById(R.id.btnAnotacoes).performClick();
        // The same intent is kept and opened twice, so the second screen reads what the first one
        // saved.
        Intent abrir = shadowOf(palestra).getNextStartedActivity();
        Activity anotacao = Apoio.abrir(abrir);
        assertEquals("Abertura: o futuro do trabalho", texto(anotacao, R.id.nomePalestraAnotacao));

        salvar(anotacao, "Rever os exemplos");
        // Saving is confirmed by a toast, not an alert dialog.
        assertEquals(anotacao.getString(R.string.anotacaSalvaComSucesso), ShadowToast.getTextOfLatestToast());

        Activity reaberta = Apoio.abrir(abrir);
        assertEquals("Rever os exemplos", texto(reaberta, R.id.etConteudoDaAnotacao));
        reaberta.findViewById(R.id.enviandoAnotacaoPorEmail).performClick();
        // The note is e-mailed to the logged-in account's address, with the note text as the body.
        Intent email = shadowOf(reaberta).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"ana@exemplo.com.br"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Rever os exemplos", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noticiaComumMostraFotoEVideoMostraAPagina() throws Exception {
        MainActivity main = inicio("ana@exemplo.com.br", "senha123");
        ListView lista = noticias(main);
        // Three news items: position 0 is a regular item, 1 is the special one and 2 is a video.
        assertEquals(3, lista.getAdapter().getCount());

        shadowOf(lista).performItemClick(0);
        Activity comum = Apoio.seguir(main);
        assertEquals("Credenciamento aberto", texto(comum, R.id.tituloDaNoticia));
        // A regular item hides the video view and shows its photo once it loads.
        assertEquals(View.GONE, comum.findViewById(R.id.videoVIewNoticia).getVisibility());
        final ImageView foto = (ImageView) comum.findViewById(R.id.imgNoticia);
        Apoio.esperar(() -> foto.getDrawable() != null);

        shadowOf(lista).performItemClick(2);
        Activity video = Apoio.seguir(main);
        assertEquals(View.GONE, video.findViewById(R.id.imgNoticia).getVisibility());
        // For a video the image is hidden and the WebView gets an HTML page through
        // loadDataWithBaseURL that embeds the video's YouTube address.
        String pagina = shadowOf((WebView) video.findViewById(R.id.videoVIewNoticia)).getLastLoadDataWithBaseURL().data;
        assertTrue(pagina.contains("youtube.com/embed/vidConvite01"));

        shadowOf(video).clickMenuItem(R.id.compartilarNoticia);
        Intent envio = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        // The share text is expected to include the news item's text.
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).contains("Veja o convite do congresso"));
    }

    @Test
    public void patrocinadorCarregaAImagem() throws Exception {
        MainActivity main = inicio("ana@exemplo.com.br", "senha123");
        menu(main, MENU_PATROCINIO);

        final ImageView imagem = (ImageView) main.findViewById(R.id.imgPatrociadores);
        // The first sponsor's image is awaited, then its parent is taken as the container of all
        // sponsor images.
        Apoio.esperar(() -> imagem.getDrawable() != null);
        final ViewGroup imagens = (ViewGroup) imagem.getParent();
        // Two sponsors give two image views. Each is checked by the address handed to the loader,
        // then the second is also awaited until drawn.
        assertEquals(2, imagens.getChildCount());
        assertEquals(servico.getUrl() + "/imagem/patrocinador-aurora.png", Apoio.modeloCarregado(imagem));
        assertEquals(servico.getUrl() + "/imagem/patrocinador-horizonte.png", Apoio.modeloCarregado((ImageView) imagens.getChildAt(1)));
        Apoio.esperar(() -> ((ImageView) imagens.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void localizacaoMarcaOEventoNoMapa() throws Exception {
        MainActivity main = inicio("ana@exemplo.com.br", "senha123");
        // The talks list is awaited first, as in the other tests that read the event after login.
        palestras(main);
        menu(main, MENU_LOCALIZACAO);
        Activity mapa = Apoio.seguir(main);

        assertEquals("Congresso de Tecnologia e Pessoas 2025", texto(mapa, R.id.tituloEvento));
        assertEquals("Avenida das Palmeiras 1200", texto(mapa, R.id.enderecoEvento));
        // Marker and camera are read from the map the screen set up, and both must sit on the
        // event's coordinates.
        GoogleMap google = ((MapFragment) mapa.getFragmentManager().findFragmentById(R.id.mapaFesta)).getMap();
        LatLng marcador = google.getMarcadores().get(0).getPosition();
        assertEquals(-19.933, marcador.latitude, 1e-9);
        assertEquals(-43.938, marcador.longitude, 1e-9);
        assertEquals(-19.933, google.getCamera().target.latitude, 1e-9);
        assertEquals(-43.938, google.getCamera().target.longitude, 1e-9);
    }

    @Test
    public void inicioMostraOTextoDoEvento() throws Exception {
        MainActivity main = inicio("ana@exemplo.com.br", "senha123");
        // the talks' answer names the bar after the event: let it come first
        palestras(main);
        // The home fragment is loaded directly, and the looper is idled so its views exist before
        // the assertions.
        main.loadHomeFragment();
        shadowOf(Looper.getMainLooper()).idle();

        // The home screen sets the bar back to the app name, replacing the event title the talks'
        // answer put there.
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        assertTrue(texto(main, R.id.textEx).startsWith("Em 1984"));
    }

    @Test
    public void comVariosEventosFicaOUltimoComPalestrasMesmoSemData() throws Exception {
        servico.alterar(estado -> {
            // A deep copy of the first event, so the edits below leave the original untouched.
            JsonObject outro = estado.getAsJsonArray("Eventos").get(0).getAsJsonObject().deepCopy();
            outro.addProperty("Titulo", "Encontro regional");
            outro.addProperty("Endereco", "Rua das Acácias");
            // Date and number set to JSON null: the copy still has talks but no date.
            outro.add("DataEvento", JsonNull.INSTANCE);
            outro.add("Numero", JsonNull.INSTANCE);
            estado.getAsJsonArray("Eventos").add(outro);
        });
        MainActivity main = inicio("ana@exemplo.com.br", "senha123");
        final ListView lista = (ListView) main.findViewById(R.id.lPalestras);
        Apoio.esperar(() -> lista.getAdapter() != null);

        // With two events, the second one, index 1, is the one stored, titled and shown, even with
        // a null date and number.
        Evento salvo = new SharedPref(main).getEvento();
        assertEquals("Encontro regional", salvo.getTitulo());
        assertEquals("Encontro regional", main.getSupportActionBar().getTitle());
        // The number is null here, but the event line shows only the street and period anyway.
        assertEquals("Rua das Acácias.", texto(main, R.id.localEvento));
        assertEquals(3, lista.getAdapter().getCount());
    }

    @Test
    public void eventoSemEnderecoListaAsPalestras() throws Exception {
        // Address set to JSON null: the talks must still load and the event must still be stored.
        servico.alterar(estado -> estado.getAsJsonArray("Eventos").get(0).getAsJsonObject().add("Endereco", JsonNull.INSTANCE));
        MainActivity main = inicio("ana@exemplo.com.br", "senha123");

        assertEquals(3, palestras(main).getAdapter().getCount());
        assertEquals("Congresso de Tecnologia e Pessoas 2025", new SharedPref(main).getEvento().getTitulo());
    }

    @Test
    public void semPalestrasNemNoticiasMostraOsAvisos() throws Exception {
        servico.alterar(estado -> {
            // Empty arrays, not null: the service answers successfully with nothing to list.
            estado.add("Palestras", new JsonArray());
            estado.add("Noticias", new JsonArray());
        });
        final MainActivity main = inicio("ana@exemplo.com.br", "senha123");

        // The empty-talks notice appears in place of the list, which is hidden, and the event is
        // still stored.
        Apoio.esperar(() -> main.findViewById(R.id.nenhumMomento).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.lPalestras).getVisibility());
        assertEquals("Congresso de Tecnologia e Pessoas 2025", new SharedPref(main).getEvento().getTitulo());

        menu(main, MENU_NOTICIA);
        // The news screen does the same with its own notice and list.
        Apoio.esperar(() -> main.findViewById(R.id.nenhumaNoticia).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.lNoticia).getVisibility());
    }

    @Test
    public void anotacaoAtualizaAMesmaLinhaECriaOutraPorPalestra() throws Exception {
        // Notes screens are opened straight from an intent, with no login, so only the local
        // database is involved.
        Activity primeira = anotacao("11");
        salvar(primeira, "primeira versão");
        salvar(primeira, "segunda versão");
        List<Anotacao> linhas = BancoDbHelper.getInstance(primeira).getAnotacaoDao().queryForAll();
        // Saving twice for PalestraID "11" updates its one row instead of adding a second.
        assertEquals(1, linhas.size());
        assertEquals("segunda versão", linhas.get(0).getAnotacao());

        Activity outra = anotacao("12");
        // Another talk starts with an empty note. Its save adds a second row, and reopening "11"
        // still shows that talk's latest text.
        assertEquals("", texto(outra, R.id.etConteudoDaAnotacao));
        salvar(outra, "da outra palestra");
        assertEquals(2, BancoDbHelper.getInstance(outra).getAnotacaoDao().queryForAll().size());
        assertEquals("segunda versão", texto(anotacao("11"), R.id.etConteudoDaAnotacao));

        // a new database version drops the tables and creates them again
        BancoDbHelper banco = BancoDbHelper.getInstance(outra);
        // Upgrade from version 1 to 2 is called directly on the helper, with its own database and
        // connection source.
        banco.onUpgrade(banco.getWritableDatabase(), banco.getConnectionSource(), 1, 2);
        salvar(anotacao("11"), "depois da nova versão");
        // Only the note saved after the upgrade remains: the two earlier rows went with the old
        // tables.
        assertEquals(1, banco.getAnotacaoDao().queryForAll().size());
    }

    @Test
    public void noticiaEspecialSoAbreParaUsuarioAtivo() throws Exception {
        MainActivity main = inicio("bruno@exemplo.com.br", "senha456");
        ListView lista = noticias(main);
        // Clears what login queued, so the null check below sees only what the special item's
        // click started.
        shadowOf(main).clearNextStartedActivities();

        // Position 1 is the special item: for this account it shows the disabled alert and opens
        // nothing, while position 0 still opens.
        shadowOf(lista).performItemClick(1);
        assertEquals(main.getString(R.string.mensagemIconDesabilitado), Apoio.ultimoAlerta());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(lista).performItemClick(0);
        assertEquals("Credenciamento aberto", texto(Apoio.seguir(main), R.id.tituloDaNoticia));

        // A fresh login with the senha123 account, for which the same special item opens its page.
        main = inicio("ana@exemplo.com.br", "senha123");
        shadowOf(noticias(main)).performItemClick(1);
        assertEquals("Sessão exclusiva para associados", texto(Apoio.seguir(main), R.id.tituloDaNoticia));
    }

    // ---- helpers ----

    private static MainActivity inicio(String email, String senha) throws Exception {
        // entrar logs in and gives the login screen, and seguir gives the screen it started, here
        // the main one.
        return (MainActivity) Apoio.seguir(Apoio.entrar(email, senha));
    }

    private static ListView palestras(MainActivity main) throws InterruptedException {
        final ListView lista = (ListView) main.findViewById(R.id.lPalestras);
        // Returns only once the list has an adapter, so callers can count rows right away.
        Apoio.esperar(() -> lista.getAdapter() != null);
        return lista;
    }

    private static ListView noticias(MainActivity main) throws InterruptedException {
        // The looper is idled after the menu click so the news fragment is in place before its
        // list is looked up.
        menu(main, MENU_NOTICIA);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView lista = (ListView) main.findViewById(R.id.lNoticia);
        Apoio.esperar(() -> lista.getAdapter() != null);
        return lista;
    }

    private static void menu(MainActivity main, int posicao) {
        // Clicks the drawer entry and runs the main looper, so the chosen fragment is shown before
        // the caller goes on.
        shadowOf((ListView) main.findViewById(R.id.listDrawer)).performItemClick(posicao);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and opens the detail of the talk at that position of the list. */
    private static Activity detalhe(String email, String senha, int posicao) throws Exception {
        MainActivity main = inicio(email, senha);
        // Position is the list index: 0 is the talk with PalestraID "11" and 1 is "12", as the
        // records elsewhere show.
        shadowOf(palestras(main)).performItemClick(posicao);
        return Apoio.seguir(main);
    }

    private static Activity anotacao(String palestraID) {
        // Passes the talk's title and id as extras, as the detail screen would, so a note can be
        // tied to any id without a service.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnotacaoActivity.class)
                .putExtra("tituloPalestra", "Palestra " + palestraID).putExtra("id", palestraID);
        return Robolectric.buildActivity(AnotacaoActivity.class, intent).setup().get();
    }

    private static void salvar(Activity anotacao, String texto) {
        ((EditText) anotacao.findViewById(R.id.etConteudoDaAnotacao)).setText(texto);
        // Sets the text first, then fires the save menu item, which reads the field.
        shadowOf(anotacao).clickMenuItem(R.id.salvandoAnotacao);
    }

    private static String texto(Activity tela, int id) {
        // Text of a view looked up in a whole screen.
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private static String texto(View linha, int id) {
        // Same lookup inside a single row or child view, for list rows and debater entries.
        return ((TextView) linha.findViewById(id)).getText().toString();
    }
}
