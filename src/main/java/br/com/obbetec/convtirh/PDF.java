/*
 * Opens a Material's document in a WebView, under an action bar titled with the name of its talk;
 * the Up arrow closes the screen.
 */
package br.com.obbetec.convtirh;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.obbetec.convtirh.model.Material;

/**
 * Shows the document of the Material received under the key "material" in a WebView.
 */
public class PDF extends AppCompatActivity {

    private Material material;
    private WebView wvPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // The caller must put a Material under "material", because its name and its URL are read
        // right below.
        material = (Material) getIntent().getSerializableExtra("material");

        getSupportActionBar().setTitle(material.getNomePalestra());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        wvPdf = (WebView) findViewById(R.id.wvPdf);
        wvPdf.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, links followed from the page load in this view instead of
        // opening the browser.
        wvPdf.setWebViewClient(new WebViewClient());
        wvPdf.loadUrl(material.getUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes this activity, which returns to whichever screen started it.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
