/*
 * Signs a user in: the email and password typed are checked for emptiness, the password is passed
 * through Conversor.gerarSha1, and both go to the logar service call. When
 * validarResponseV1ComAlertas accepts the reply, the returned user is saved through SharedPref.
 * The screen then leaves according to the "tipo" extra read in onCreate, which may also carry a
 * Noticia to open afterwards. On creation it also asks for any of four runtime permissions not yet
 * granted, and its two text buttons open the registration and password reset screens.
 */
package br.com.obbetec.convtirh;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.obbetec.convtirh.model.Noticia;
import br.com.obbetec.convtirh.service.Post;
import br.com.obbetec.convtirh.service.data.DataResponseLogin;
import br.com.obbetec.convtirh.service.data.DataSendLogin;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
import br.com.obbetec.droidlib.util.AlertasV1;
import br.com.obbetec.droidlib.util.Conversor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/* login */
public class LoginActivity extends AppCompatActivity {

    private EditText etEmail;
    private EditText etSenha;
    private TextView btnCadastrar;
    private Button btnEntrar;

    private DataSendLogin dataSendLogin;
    private DataResponseLogin dataResponseLoginGlobal;
    private Noticia noticia;

    private SharedPref session;

    private LinearLayout llWebView;
    private TextView btnInformacao;
    private TextView btnResetarSenha;
    private WebView wvResetarSenha;
    /**
     * The "L" initializer never survives onCreate, which overwrites it with the "tipo" extra; a
     * missing extra leaves null, which startTransacao then treats as "L".
     */
    private String tipoDeLogin = "L";

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tipoDeLogin = intent.getStringExtra("tipo");
        // Held only to be forwarded to NoticiaDetalheActivity when the "tipo" extra is "N"; it may
        // be null.
        noticia = (Noticia) intent.getSerializableExtra("noticia");
        setContentView(R.layout.activity_login);
        // Asks for every permission in the list that is not yet granted, in one system dialog
        // shown over this screen.
        checkAndRequestPermissions();
        getSupportActionBar().hide();
        etEmail = (EditText) findViewById(R.id.etEmailUsuario);
        etSenha = (EditText) findViewById(R.id.etSenhaUsuario);
        btnEntrar = (Button) findViewById(R.id.btnEntrar);
        btnCadastrar = (TextView) findViewById(R.id.btnCadastrar);
        btnResetarSenha = (TextView) findViewById(R.id.resetarSenha);

        btnEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginValidado already shows its own alert when it returns false, so nothing else
                // is needed here.
                if (loginValidado()) {
                    startTransacao();
                }
            }
        });

        btnCadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vaiParaCadastrar = new Intent(LoginActivity.this, CadastrarActivity.class);
                startActivity(vaiParaCadastrar);
            }
        });

        btnResetarSenha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vaiResetarSenha = new Intent(LoginActivity.this, ResetarSenha.class);
                startActivity(vaiResetarSenha);
            }
        });
    }

    public void startTransacao() {
        // Only the gerarSha1 result is put in DataSendLogin; the typed text itself is not sent.
        String senha = Conversor.gerarSha1(etSenha.getText().toString());

        dataSendLogin = new DataSendLogin();
        dataSendLogin.setEmail(etEmail.getText().toString());
        dataSendLogin.setSenha(senha);

        ServiceAdapterV1_2.call("https://api-host.example/service", Post.class).logar(dataSendLogin, new CallbackV1_2<DataResponseLogin>(LoginActivity.this, R.string.aguarde, true) {
            @Override
            public void success(DataResponseLogin dataResponseLogin, Response response) {
                super.success(dataResponseLogin, response);
                // Any value other than ErrosV1.NENHUM stops here, leaving the user on this screen
                // with the fields still filled in.
                if (ErrosV1.NENHUM == validarResponseV1ComAlertas(LoginActivity.this, dataResponseLogin)) {
                    dataResponseLoginGlobal = dataResponseLogin;
                    // Must run before MainActivity starts, since its loadMenu reads the session
                    // from SharedPref and sends the user back here when isLoggedIn is false.
                    criandoSessao();
                    if (tipoDeLogin == null) {
                        tipoDeLogin = "L";
                    }
                    if ("N".equals(tipoDeLogin)) {

                        Intent vaiParaNoticia = new Intent(LoginActivity.this, NoticiaDetalheActivity.class);
                        vaiParaNoticia.putExtra("noticia", noticia);
                        // Clearing the static flag makes MainActivity.loadMenu add the profile
                        // entry for the signed-in user.
                        MainActivity.isConvidado = false;
                        startActivity(vaiParaNoticia);
                        finish();

                    } else if ("L".equals(tipoDeLogin)) {

                        Intent vaiMain = new Intent(LoginActivity.this, MainActivity.class);
                        // The "1" marker makes MainActivity.logarAlertaUsuarioDesativado warn a
                        // user whose ativo value is "0".
                        vaiMain.putExtra("login", "1");
                        MainActivity.isConvidado = false;
                        startActivity(vaiMain);
                        finish();
                    } else if ("a".equals(tipoDeLogin)) {
                        // "a" only closes this screen, returning to whichever activity started it;
                        // any other unmatched value leaves this screen open.
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Stores the user from the last accepted reply. A reply with no user stores nothing, and an
     * IOException is only printed, so the caller still navigates away.
     */
    private void criandoSessao() {

        session = new SharedPref(this);

        try {
            if (dataResponseLoginGlobal.getUsuario() != null) {
                session.createLoginSession(dataResponseLoginGlobal.getUsuario());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when both fields are non-empty, and otherwise shows the digite_email_senha
     * alert. The check is against "", so a field holding only spaces, such as "  ", passes and is
     * sent.
     */
    private boolean loginValidado() {
        boolean valido = false;

        if (etEmail.getText().toString() != null && etSenha.getText().toString() != null
                && !"".equals(etEmail.getText().toString()) && !"".equals(etSenha.getText().toString())) {
            valido = true;
        } else {
            AlertasV1.alerta(LoginActivity.this, getResources().getString(R.string.digite_email_senha));
            valido = false;
        }
        return valido;
    }

    /**
     * Collects the four permissions whose check is not PERMISSION_GRANTED and requests them
     * together under REQUEST_ID_MULTIPLE_PERMISSIONS. For example, with only CAMERA granted, the
     * two storage permissions and ACCESS_FINE_LOCATION are requested and false is returned; true
     * comes back only when all four were already granted.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int writeExternalStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionFineLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionFineLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
