/*
 * Shows the logged-in user's QR code image. onCreate sets up the action bar and binds the image
 * view, then setandoImageNaTela reads the user saved by SharedPref and has Glide load the QR
 * code's string form into that view. The up button finishes the activity.
 */
package br.com.obbetec.convtirh;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.util.SharedPref;

import com.bumptech.glide.Glide;

public class QrCodeUsuario extends ActionBarActivity {

    private ImageView imgQrUsuario;
    private SharedPref session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_usuario);

        getSupportActionBar().setTitle("QRCODE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        imgQrUsuario = (ImageView) findViewById(R.id.qrCodeUsuario);

        setandoImageNaTela();
    }

    public void setandoImageNaTela(){
        session = new SharedPref(QrCodeUsuario.this);
        Usuario usuario = session.getUsuario();
        String fotoQrCode;
        // When no QR code is stored, nothing is loaded and the image view keeps whatever its
        // layout defines.
        if(usuario.getQrCode() != null){
            fotoQrCode = usuario.getQrCode().toString();
            Glide.with(this)
                    .load(fotoQrCode)
                    .into(imgQrUsuario);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes this screen, which returns to whichever activity started it.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
