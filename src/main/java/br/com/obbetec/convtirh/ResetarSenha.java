/*
 * Opens the service's password-reset page in a WebView, under an action bar titled "Resetar
 * senha". The user completes the reset on that page, and the Up arrow leaves the screen.
 */
package br.com.obbetec.convtirh;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Password reset: the service's own web page, shown inside a WebView.
 */
public class ResetarSenha extends AppCompatActivity {

    /**
     * Path of the reset page under the service's base URL.
     */
    private static final String PAGINA_RESETAR_SENHA = "/usuario/resetarsenha";

    private WebView wvResetarSenha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetar_senha);
        getSupportActionBar().setTitle("Resetar senha");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        wvResetarSenha = (WebView) findViewById(R.id.wvResetarSenha);
        // The page's scripts run, so the reset form works as the service serves it.
        wvResetarSenha.getSettings().setJavaScriptEnabled(true);
        // Links of the page open in this WebView, not in the browser.
        wvResetarSenha.setWebViewClient(new WebViewClient());
        // The "servico.url" property points the app at the service (also read by ServiceAdapter).
        wvResetarSenha.loadUrl(System.getProperty("servico.url", "https://api.example/service") + PAGINA_RESETAR_SENHA);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up only finishes this screen and returns nothing to the caller, so whether the
                // reset succeeded is known only to the service.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
