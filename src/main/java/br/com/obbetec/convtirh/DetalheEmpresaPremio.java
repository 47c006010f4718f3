/*
 * Shows the details of one prize-entry company passed in the launching intent, and can register a
 * vote for it. onCreate reads the EmpresaPremio extra and the saved user from SharedPref, fills
 * the name and description text views, loads the owner photo and logo with SiggaUtil.glide, and
 * then shows either the project photo or an embedded video built by wvEmpresa. The options menu
 * handles the up button and a vote item. servicoVotar posts the company and user IDs to the remote
 * service and, through setandoUsuarioComVoto, records locally that the user has voted.
 */
package br.com.obbetec.convtirh;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.obbetec.convtirh.model.EmpresaPremio;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.service.Post;
import br.com.obbetec.convtirh.service.data.DataResponse;
import br.com.obbetec.convtirh.service.data.DataSendVotar;
import br.com.obbetec.convtirh.util.ScaleImageView;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.convtirh.util.SiggaUtil;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
import br.com.obbetec.droidlib.util.AlertasV1;

import java.io.IOException;

import retrofit.client.Response;

public class DetalheEmpresaPremio extends AppCompatActivity {

    private TextView nomeDonoPremio;
    private TextView nomeEmpresaPremio;
    private TextView nomeProjetoPremio;
    private EmpresaPremio empresaPremio;
    private ImageView imgNomeDonoPremio;
    private ImageView imgNomeEmpresaPremio;
    private ScaleImageView imgNomeProjetoPremio;
    private TextView detalheEmpresa;
    /**
     * Saved preferences. They supply the logged-in user here and store the vote marker in
     * setandoUsuarioComVoto.
     */
    SharedPref sessao;
    Usuario usuario;
    WebView mVideoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_empresa_premio);
        getSupportActionBar().setTitle("Detalhes da Empresa");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        sessao = new SharedPref(this);
        // May be null when no user is saved; servicoVotar checks for this before sending anything.
        usuario = this.sessao.getUsuario();

        // PEGANDO INFORMAÇÕES DO INTENT
        empresaPremio = (EmpresaPremio) getIntent().getSerializableExtra("empresaPremio");
        // The views must be looked up after setContentView, or findViewById finds no layout to
        // search.
        nomeDonoPremio = (TextView) findViewById(R.id.nomeDonoDetalhe);
        nomeEmpresaPremio = (TextView) findViewById(R.id.nomeEmpresaDetalhe);
        nomeProjetoPremio = (TextView) findViewById(R.id.nomeProjetoDetalhe);
        imgNomeDonoPremio = (ImageView) findViewById(R.id.imageDonoDetalhe);
        imgNomeEmpresaPremio = (ImageView) findViewById(R.id.imageDaEmpresaDetalhe);
        imgNomeProjetoPremio = (ScaleImageView) findViewById(R.id.imageProjetoDetalhe);
        detalheEmpresa = (TextView) findViewById(R.id.txDetelheProjeto);
        mVideoView = (WebView) findViewById(R.id.videoVeewEmpresaDetalhe);

        // If the extra is missing, every view keeps its layout defaults. wvEmpresa and
        // servicoVotar read empresaPremio without a null check, so they rely on it being set.
        if (empresaPremio != null) {
            if (empresaPremio.getResponsavel() != null) {
                nomeDonoPremio.setText(empresaPremio.getResponsavel().toString());
            }

            if (empresaPremio.getNomeEmpresa() != null) {
                nomeEmpresaPremio.setText(empresaPremio.getNomeEmpresa().toString());
            }

            if (empresaPremio.getNomeProjeto() != null) {
                nomeProjetoPremio.setText(empresaPremio.getNomeProjeto().toString());
            }
            if (empresaPremio.getDescricaoProjeto() != null) {
                detalheEmpresa.setText(empresaPremio.getDescricaoProjeto().toString());
            }

            if (empresaPremio.getUrlFoto() != null) {
                SiggaUtil.glide(this, imgNomeDonoPremio, empresaPremio.getUrlFoto().toString()); // Imagem Dono
            }

            if (empresaPremio.getUrlLogo() != null) {
                SiggaUtil.glide(this, imgNomeEmpresaPremio, empresaPremio.getUrlLogo());
            }
            // The photo takes precedence. If both a photo and a video URL are non-empty, only the
            // photo is shown and the WebView is hidden. If neither is set, both views keep the
            // visibility given in the layout.
            if (empresaPremio.getUrlFotoProjeto() != null && !empresaPremio.getUrlFotoProjeto().isEmpty()) {
                // The company image shows the logo, as loaded above.
                SiggaUtil.glide(this, imgNomeEmpresaPremio, empresaPremio.getUrlLogo());
                SiggaUtil.glide(this, imgNomeProjetoPremio, empresaPremio.getUrlFotoProjeto());
                imgNomeProjetoPremio.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.GONE);
            } else if (empresaPremio.getUrlVideoProjeto() != null && !empresaPremio.getUrlVideoProjeto().isEmpty()) {
                wvEmpresa();
                imgNomeProjetoPremio.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Builds a small HTML page around an iframe and loads it into the WebView. The stored video
     * value is appended to the embed path after Uri.encode, so a value such as "ab c" becomes
     * "ab%20c" in the src. The CSS rule sizes the iframe to fill the whole WebView, overriding the
     * 50% width and height attributes.
     */
    public void wvEmpresa() {
        /* Colocando video */
        if (empresaPremio.getUrlVideoProjeto() != null) {
            String html = "<html><head>" +
                    "<style>iframe {\n" +
                    "\tposition: absolute;\n" +
                    "\ttop: 0;\n" +
                    "\tleft: 0;\n" +
                    "\twidth: 100%;\n" +
                    "\theight: 100%;\n" +
                    "}</style>" +
                    "</head><body>" +
                    "<iframe width=\"50%\" height=\"50%\"\n" +
                    "src=\"http://www.youtube.com/embed/" +
                    Uri.encode(empresaPremio.getUrlVideoProjeto()) + "?rel=0&hd=\">\n" +
                    "</iframe>" +
                    "</body></html>";
            String mime = "text/html";
            String encoding = "utf-8";
            // JavaScript is turned on so the page's video player can run. A WebChromeClient is
            // attached so the WebView can pass the page's browser callbacks to it.
            mVideoView.getSettings().setJavaScriptEnabled(true);
            mVideoView.setWebChromeClient(new WebChromeClient());
            // Passing a null base URL loads the page as about:blank, so the iframe's absolute src
            // is what fetches the video.
            mVideoView.loadDataWithBaseURL(null, html, mime, encoding, null);
        } else {
            // This branch runs only when the video value is null. In that case the video area is
            // removed from the layout.
            mVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass call still runs after either case. The home case closes this screen with
        // finish, returning to the previous activity.
        switch (item.getItemId()) {
            case R.id.votarEmpresaPremio:
                Toast.makeText(this, "Regra de votação ainda será definida", Toast.LENGTH_LONG).show();
                break;

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detalhe_empresa_premio, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Does nothing unless the company has an ID and a user is saved.
     */
    public void servicoVotar() {
        if (empresaPremio.getEmpresaID() != null && this.usuario != null) {
            DataSendVotar dataSendVotar = new DataSendVotar();
            dataSendVotar.setChave("YOUR_API_KEY:YOUR_API_SECRET");
            dataSendVotar.setEmpresaID(this.empresaPremio.getEmpresaID());
            dataSendVotar.setUsuarioid(this.usuario.getUsuarioID());

            // The callback is created with this activity and a wait-message string, and its
            // success override first calls the superclass handling.
            ServiceAdapterV1_2.call("http://service-host.example/service", Post.class).votarEmpresaPremio(dataSendVotar, new CallbackV1_2<DataResponse>(this, R.string.aguarde, true) {
                @Override
                public void success(DataResponse dataResponse, Response response) {
                    super.success(dataResponse, response);
                    // NENHUM means the validation found no error; in that case a confirmation
                    // alert is shown. In both outcomes the local vote marker is saved. The error
                    // path also opens MainActivity.
                    if (ErrosV1.NENHUM == validarResponseV1ComAlertas(DetalheEmpresaPremio.this, dataResponse)) {
                        AlertasV1.alerta(DetalheEmpresaPremio.this, R.string.voto);
                        setandoUsuarioComVoto();

                    } else {
                        setandoUsuarioComVoto();
                        Intent vaiMomento = new Intent(DetalheEmpresaPremio.this, MainActivity.class);
                        startActivity(vaiMomento);
                    }
                }
            });
        }
    }

    /**
     * Stores "1" as the vote marker. An IOException is only printed, so callers never see a
     * failure and the marker may simply not be saved.
     */
    public void setandoUsuarioComVoto() {
        try {
            this.sessao.createVoto("1");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
