/*
 * Shows one news item taken from the launching intent's "noticia" extra: the title and description
 * go into text views, then either an embedded video or a photo is shown below them. onCreate must
 * read the extra and bind the views before setandoConteudoNaTela, wvNoticia or imgNoticia run,
 * because each of them reads the noticia field and the bound views. The action bar's up button
 * closes the screen, and a share item sends a plain-text sentence naming the title.
 */
package br.com.obbetec.convtirh;

import android.content.Intent;
import android.media.session.MediaController;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import br.com.obbetec.convtirh.model.Noticia;
import br.com.obbetec.convtirh.util.ScaleImageView;

import com.bumptech.glide.Glide;

public class NoticiaDetalheActivity extends AppCompatActivity {

    private TextView tituloNoticia,autorDaNoticia,conteudoDaNoticia;
    private ScaleImageView imgNoticia;
    private VideoView wvNoticia;
    MediaController mediaController;
    private Noticia noticia;
    WebView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticia_detalhe);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        // Every later method reads this field, so it has to be set before setandoConteudoNaTela
        // runs.
        noticia = (Noticia) getIntent().getSerializableExtra("noticia");

        tituloNoticia = (TextView) findViewById(R.id.tituloDaNoticia);
        conteudoDaNoticia = (TextView) findViewById(R.id.conteudoDaNoticia);

        imgNoticia = (ScaleImageView) findViewById(R.id.imgNoticia);
        mVideoView = (WebView) findViewById(R.id.videoVIewNoticia);

        setandoConteudoNaTela();

        // A video id takes priority over a photo: when both are set only the video loads and the
        // image view is hidden. When neither is set, both views stay visible and empty.
        if(noticia.getUrlVideo() != null){
            wvNoticia();
            imgNoticia.setVisibility(View.GONE);
        }else if(noticia.getFoto() != null){
            imgNoticia();
            mVideoView.setVisibility(View.GONE);
        }

        getSupportActionBar().setTitle("Notícia");
    }

    /**
     * Glide loads the photo's string form asynchronously into the image view, so callers must
     * first make sure getFoto is non-null.
     */
    public void imgNoticia(){
        Glide.with(this)
                .load(noticia.getFoto().toString())
                .into(imgNoticia);
    }

    public void wvNoticia(){
        if(noticia.getUrlVideo() != null){
            String url,mime,encoding;

            // Builds an HTML page whose iframe is styled to fill the WebView and embeds the
            // YouTube player for the video id. The id is HTML-escaped before it goes into the src
            // attribute, so a value such as a"b becomes a&quot;b and cannot close the attribute
            // early.
            url = "<html><head><style>iframe {\n" +
                    "\tposition: absolute;\n" +
                    "\ttop: 0;\n" +
                    "\tleft: 0;\n" +
                    "\twidth: 100%;\n" +
                    "\theight: 100%;\n" +
                    "}</style></head><body><iframe width=\"50%\" height=\"50%\"\n" +
                    "src=\"http://www.youtube.com/embed/" + TextUtils.htmlEncode(noticia.getUrlVideo().toString()) +"?rel=0&hd=\">\n" +
                    "</iframe></body></html>";

            mime = "text/html";
            encoding = "utf-8";
            // JavaScript and a WebChromeClient are switched on so the embedded player can run
            // inside the WebView. The page is loaded from the string with a null base URL.
            mVideoView.getSettings().setJavaScriptEnabled(true);
            mVideoView.setWebChromeClient(new WebChromeClient());
            mVideoView.loadDataWithBaseURL(null, url, mime, encoding, null);
        }else{
            mVideoView.setVisibility(View.GONE);
        }
    }

    public void setandoConteudoNaTela(){
        tituloNoticia.setText(noticia.getTitulo().toString());
        conteudoDaNoticia.setText(noticia.getDescricao());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_noticia_detalhe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Sharing is skipped when the title is null. Otherwise an ACTION_SEND intent of type
            // text/plain carries a sentence that names the title.
            case R.id.compartilarNoticia:
                if (noticia.getTitulo() != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "Estou lendo a notícia " + noticia.getTitulo().toString() + " no app da Exemplar.");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        // Both handled cases fall through to the superclass result instead of returning true
        // themselves.
        return super.onOptionsItemSelected(item);
    }

}
