/*
 * Robolectric tests of login, registration, password reset, profile, personal QR code and logout,
 * each run against a local service started in iniciar and stopped in parar. Screens are driven
 * through their views and menu items, and intents are followed with Apoio.seguir. Results are read
 * from the alerts shown, the field errors, the dialogs counted by ShadowDialog and the session
 * that SharedPref keeps. Some tests change the service data with alterar before opening a screen,
 * so that empty lists can be checked.
 */
package br.com.obbetec.convtirh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.droidlib.image.ObbetecImagePicker;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import servico.ServicoLocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account features through the app's screens, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContaTest {

    private ServicoLocal servico;

    @Before
    public void iniciar() throws Exception {
        servico = Apoio.iniciarServico();
        // A static field read by the main screen; it is set back so each test starts alike.
        MainActivity.MENU_ULTIMO = 1;
    }

    @After
    public void parar() {
        servico.parar();
        System.clearProperty("servico.url");
    }

    /**
     * A new SharedPref over the application reads the same stored session that the screens wrote.
     */
    private SharedPref sessao() {
        return new SharedPref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginLevaAoInicioComASessao() throws Exception {
        LoginActivity login = Apoio.entrar("ana@exemplo.com.br", "senha123");

        // A successful login finishes the login screen and stores the user.
        assertTrue(login.isFinishing());
        assertEquals("Ana Souza", sessao().getUsuario().getNome());
        Activity main = Apoio.seguir(login);
        assertTrue(main instanceof MainActivity);
        // An active user sees no alert on the main screen.
        assertNull(Apoio.ultimoAlerta());
    }

    @Test
    public void loginComSenhaErradaMostraOErroDoServico() throws Exception {
        LoginActivity login = Apoio.entrar("ana@exemplo.com.br", "errada");

        // The service's own message is shown as it is.
        assertEquals("E-mail ou senha inválidos.", Apoio.ultimoAlerta());
        assertFalse(login.isFinishing());
        assertFalse(sessao().isLoggedIn());
    }

    @Test
    public void usuarioInativoEAvisadoNoInicio() throws Exception {
        Apoio.seguir(Apoio.entrar("bruno@exemplo.com.br", "senha456"));

        // The inactive notice appears once the main screen is opened.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.suaInscricaoNaoFoiAprova), Apoio.ultimoAlerta());
    }

    @Test
    public void servicoForaDoArAvisaInstabilidade() throws Exception {
        // The service is stopped before the call, so the request fails and the generic instability
        // alert is shown.
        servico.parar();
        Apoio.entrar("ana@exemplo.com.br", "senha123");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.instabilidade_servidor), Apoio.ultimoAlerta());
        assertFalse(sessao().isLoggedIn());
    }

    @Test
    public void cadastroEnviaOFormularioComFotoECriaUsuarioInativo() throws Exception {
        final CadastrarActivity cadastro = Robolectric.buildActivity(CadastrarActivity.class).setup().get();
        final Spinner empresas = (Spinner) cadastro.findViewById(R.id.convidados);
        Apoio.esperar(() -> empresas.getAdapter() != null);
        // The company list comes from the service and has four entries.
        assertEquals(4, empresas.getAdapter().getCount());
        // Position 2 is the company whose id "42" the new user gets below.
        empresas.setSelection(2);

        preencherCadastro(cadastro);
        texto(cadastro, R.id.etConfirmarSenha, "segredo1");
        // The fields format their digits: 31988887777 shows as (31)98888-7777, and 12345678901 as
        // 123.456.789-01.
        assertEquals("(31)98888-7777", texto(cadastro, R.id.etTelefone));
        assertEquals("123.456.789-01", texto(cadastro, R.id.etCpf));

        cadastro.findViewById(R.id.imgBFotoUsuario).performClick();
        // The photo button starts the picker for a result, with ObbetecImagePicker's request code.
        assertEquals(ObbetecImagePicker.REQUEST_CODE, shadowOf(cadastro).getNextStartedActivityForResult().requestCode);
        // The picker's answer is delivered by hand, as the file Uri of a generated PNG.
        cadastro.onActivityResult(ObbetecImagePicker.REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(foto()));

        shadowOf(cadastro).clickMenuItem(R.id.action_inscricao);
        Apoio.esperar(() -> Apoio.ultimoAlerta() != null);
        // The send item posts the form, and the new account gets partial access.
        assertEquals(cadastro.getString(R.string.acessoParcialLiberado), Apoio.ultimoAlerta());

        LoginActivity login = Apoio.entrar("carlos@exemplo.com.br", "segredo1");
        Usuario novo = sessao().getUsuario();
        assertTrue(login.isFinishing());
        // The new user is inactive ("0"), keeps the chosen company and the formatted phone, and
        // has a photo address from the service.
        assertEquals("0", novo.getAtivo());
        assertEquals("42", novo.getEmpresa());
        assertEquals("(31)98888-7777", novo.getTelefone());
        assertTrue(novo.getFoto().contains("/imagem/usuario-"));
    }

    @Test
    public void cadastroIncompletoNaoEEnviado() throws Exception {
        final CadastrarActivity cadastro = Robolectric.buildActivity(CadastrarActivity.class).setup().get();
        final Spinner empresas = (Spinner) cadastro.findViewById(R.id.convidados);
        Apoio.esperar(() -> empresas.getAdapter() != null);
        // Counts the dialogs shown so far, to prove below that no call to the service started.
        int dialogos = ShadowDialog.getShownDialogs().size();

        shadowOf(cadastro).clickMenuItem(R.id.action_inscricao);
        // An empty name stops at the first check, with the error set on the field.
        assertEquals(cadastro.getString(R.string.digiteNome), ((EditText) cadastro.findViewById(R.id.etNome)).getError().toString());

        preencherCadastro(cadastro);
        shadowOf(cadastro).clickMenuItem(R.id.action_inscricao);
        // With the fields filled but the first spinner position still selected, the company alert
        // comes next.
        assertEquals(cadastro.getString(R.string.favorEscolherEmpresa), Apoio.ultimoAlerta());

        empresas.setSelection(1);
        shadowOf(cadastro).clickMenuItem(R.id.action_inscricao);
        // A company is chosen but no confirmation is typed, so the error is set on the password
        // field.
        assertEquals(cadastro.getString(R.string.digiteSenhaNovamente), ((EditText) cadastro.findViewById(R.id.etSenha)).getError().toString());

        // only the alert: no wait dialog of a call to the service
        assertEquals(dialogos + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void resetarSenhaAbreAPaginaDoServico() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.resetarSenha).performClick();
        Activity resetar = Apoio.seguir(login);

        // The page address is the service URL plus /usuario/resetarsenha.
        String pagina = shadowOf((WebView) resetar.findViewById(R.id.wvResetarSenha)).getLastLoadedUrl();
        assertEquals(servico.getUrl() + "/usuario/resetarsenha", pagina);

        // the page's form, as the WebView would send it
        HttpURLConnection conexao = (HttpURLConnection) new URL(pagina).openConnection();
        // setDoOutput makes the request a POST, with the form below as its body.
        conexao.setDoOutput(true);
        conexao.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream corpo = conexao.getOutputStream()) {
            // %40 is the encoded @ of the e-mail.
            corpo.write("email=ana%40exemplo.com.br&senha=nova123".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conexao.getResponseCode());
        // The new password works for login.
        assertTrue(Apoio.entrar("ana@exemplo.com.br", "nova123").isFinishing());
    }

    @Test
    public void perfilMostraASessaoValidaESalva() throws Exception {
        EditarPerfilActivity perfil = abrirPerfil();
        final Spinner empresas = (Spinner) perfil.findViewById(R.id.convidadosPerfil);

        // The profile fields are filled from ana's session.
        assertEquals("Ana Souza", texto(perfil, R.id.etNomePerfil));
        assertEquals("ana@exemplo.com.br", texto(perfil, R.id.etEmailPerfil));
        assertEquals("123.456.789-09", texto(perfil, R.id.etCpfPerfil));
        Apoio.esperar(() -> empresas.getAdapter() != null);
        // The first entry and the count are as the local service provides them.
        assertEquals("Instituto Fictício de RH", empresas.getAdapter().getItem(0));
        assertEquals(3, empresas.getAdapter().getCount());

        int dialogos = ShadowDialog.getShownDialogs().size();
        // A single space counts as an empty name.
        texto(perfil, R.id.etNomePerfil, " ");
        shadowOf(perfil).clickMenuItem(R.id.action_inscricao_perfil);
        assertEquals(perfil.getString(R.string.digiteNome), ((EditText) perfil.findViewById(R.id.etNomePerfil)).getError().toString());
        // Validation failed before any dialog, so no service call was made.
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());

        texto(perfil, R.id.etNomePerfil, "Ana Souza Lima");
        shadowOf(perfil).clickMenuItem(R.id.action_inscricao_perfil);
        Apoio.esperar(() -> Apoio.ultimoAlerta() != null);
        assertEquals(perfil.getString(R.string.usuarioEditadoComSucesso), Apoio.ultimoAlerta());
        assertEquals("Ana Souza Lima", sessao().getUsuario().getNome());
        // The session now holds the saved name and company "43".
        assertEquals("43", sessao().getUsuario().getEmpresa());
    }

    @Test
    public void perfilSemEmpresasParceirasPedeAEmpresaAoSalvar() throws Exception {
        // The service has no partner companies, so the spinner has nothing to pick.
        servico.alterar(estado -> estado.add("EmpresasParceiras", new JsonArray()));
        EditarPerfilActivity perfil = abrirPerfil();
        final Spinner empresas = (Spinner) perfil.findViewById(R.id.convidadosPerfil);
        Apoio.esperar(() -> empresas.getAdapter() != null);

        shadowOf(perfil).clickMenuItem(R.id.action_inscricao_perfil);
        assertEquals(perfil.getString(R.string.favorEscolherEmpresa), Apoio.ultimoAlerta());
    }

    @Test
    public void meuQrCodeMostraAImagemDoUsuario() throws Exception {
        EditarPerfilActivity perfil = abrirPerfil();
        perfil.findViewById(R.id.meuQrcode).performClick();
        Activity qr = Apoio.seguir(perfil);

        final ImageView imagem = (ImageView) qr.findViewById(R.id.qrCodeUsuario);
        Apoio.esperar(() -> imagem.getDrawable() != null);
        // The QR address in the session points at the image for user id 1.
        assertTrue(sessao().getUsuario().getQrCode().endsWith("/qrcode/UsuarioID/1.png"));
    }

    @Test
    public void sairApagaASessaoEVoltaAoLogin() throws Exception {
        Activity main = Apoio.seguir(Apoio.entrar("ana@exemplo.com.br", "senha123"));
        ListView menu = (ListView) main.findViewById(R.id.listDrawer);
        // The last drawer item asks to leave, in a dialog.
        shadowOf(menu).performItemClick(menu.getAdapter().getCount() - 1);
        // Its btnSair ends the session and starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSair).performClick();

        assertFalse(sessao().isLoggedIn());
        assertTrue(Apoio.seguir(main) instanceof LoginActivity);
    }

    private EditarPerfilActivity abrirPerfil() throws Exception {
        Activity main = Apoio.seguir(Apoio.entrar("ana@exemplo.com.br", "senha123"));
        // Here the profile is reached by drawer position 0.
        shadowOf((ListView) main.findViewById(R.id.listDrawer)).performItemClick(0);
        return (EditarPerfilActivity) Apoio.seguir(main);
    }

    /** Every field of the registration form but the password's confirmation. */
    private static void preencherCadastro(Activity cadastro) {
        texto(cadastro, R.id.etNome, "Carlos Dias");
        texto(cadastro, R.id.etApelido, "Carlos");
        texto(cadastro, R.id.etEmail, "carlos@exemplo.com.br");
        texto(cadastro, R.id.etSenha, "segredo1");
        texto(cadastro, R.id.etTelefone, "31988887777");
        texto(cadastro, R.id.etCpf, "12345678901");
        texto(cadastro, R.id.etEmpresaUsuario, "Dias e Filhos");
    }

    private static String texto(Activity tela, int id) {
        return ((EditText) tela.findViewById(id)).getText().toString();
    }

    private static void texto(Activity tela, int id, String valor) {
        ((EditText) tela.findViewById(id)).setText(valor);
    }

    private static Uri foto() throws Exception {
        // A 40 by 30 PNG in a temp file, so the picker result points at a real, readable image.
        File arquivo = File.createTempFile("foto", ".png");
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        return Uri.fromFile(arquivo);
    }
}
