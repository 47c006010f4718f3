/*
 * Shows one speaker passed in through the "palestrantes" intent extra: the name, a photo loaded by
 * Glide from the foto string, and the curriculum text. The Up button finishes the activity.
 */
package br.com.obbetec.convtirh;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import br.com.obbetec.convtirh.model.Palestrantes;
import br.com.obbetec.convtirh.util.ScaleImageView;

import com.bumptech.glide.Glide;

public class CurriculoPalestrantesActivity extends ActionBarActivity {

    TextView nomePalestrante;
    ScaleImageView fotoPalestrante;
    TextView curriculoPalestrante;
    Palestrantes palestrantes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculo_palestrantes);

        // The extra is required, and getNome, getFoto and getCurriculo are all dereferenced with
        // toString, so each must be non-null.
        palestrantes = (Palestrantes) getIntent().getSerializableExtra("palestrantes");
        getSupportActionBar().setTitle(R.string.palestrante);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        nomePalestrante = (TextView) findViewById(R.id.nomePalestrantes);
        curriculoPalestrante = (TextView) findViewById(R.id.curriculoPalestrante);
        fotoPalestrante = (ScaleImageView) findViewById(R.id.fotoPalestrante);

        nomePalestrante.setText(palestrantes.getNome().toString());

        // Glide loads the image asynchronously and ties the request to this activity's lifecycle,
        // so the text fields are filled before the photo appears.
        Glide.with(this)
                .load(palestrantes.getFoto().toString())
                .into(fotoPalestrante);

        curriculoPalestrante.setText(palestrantes.getCurriculo().toString());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
