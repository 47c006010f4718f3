/*
 * Plays a looping applause sound for a talk and reports each play to a remote service. onCreate
 * first checks the session through SharedPref, opening LoginActivity when the user is not logged
 * in, then reads the "palestraId" extra. It binds the play and stop buttons and a volume slider,
 * and creates a MediaPlayer for the applause resource. Play starts the player, creating it again
 * when stop or onStop left it null, and calls serviceAplaudir; stop and onStop release the player
 * and set the field to null. The slider writes its value straight into the system music volume.
 */
package br.com.obbetec.convtirh;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.service.Post;
import br.com.obbetec.convtirh.service.data.DataResponseAplaudir;
import br.com.obbetec.convtirh.service.data.DataSendAplaudir;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;

import com.rey.material.widget.Slider;

import java.util.HashMap;

import retrofit.client.Response;

/**
 * Extends this package's AppCompatActivity, so the Calligraphy context wrapping applies here; the
 * audio focus callback is implemented with an empty body.
 */
public class AplausoActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {

    private ImageButton playAplauso, stopAplauso;
    private MediaPlayer mediaPlayer;
    private Slider sliderVolume;
    private String palestraID;
    /**
     * Filled from SharedPref only when the user is logged in; it stays null otherwise.
     */
    private HashMap<String, String> usuarioSessao;
    private SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPref = new SharedPref(this);
        // Runs before setContentView; when the user is not logged in it starts LoginActivity, but
        // onCreate still goes on to build this screen underneath.
        verificandoSeEstaLogadoEPegadoUsuarioID();

        Intent i = getIntent();
        palestraID = i.getStringExtra("palestraId");

        setContentView(R.layout.activity_aplauso);

        getSupportActionBar().setTitle("Aplauso");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        playAplauso = (ImageButton) findViewById(R.id.playAplauso);
        sliderVolume = (Slider) findViewById(R.id.volumeAplauso);
        stopAplauso = (ImageButton) findViewById(R.id.stopAlauso);
        mediaPlayer = MediaPlayer.create(AplausoActivity.this, R.raw.aplausos);

        playAplauso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every press starts playback and sends one applause request, so repeated presses
                // send repeated requests; looping repeats the clip until stop or onStop.
                if (mediaPlayer != null){
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    serviceAplaudir();
                } else{
                    mediaPlayer = MediaPlayer.create(AplausoActivity.this, R.raw.aplausos);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    serviceAplaudir();
                }
            }
        });

        stopAplauso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null){
                    mediaPlayer.stop();
                    // A stopped MediaPlayer must be prepared again before it can start. Releasing
                    // and dropping it makes the next play call create().
                    mediaPlayer.release();
                    mediaPlayer = null;
                } else{
                    // With no player, one is created only to be stopped and released, leaving the
                    // field null just as the other branch does.
                    mediaPlayer = MediaPlayer.create(AplausoActivity.this, R.raw.aplausos);
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });

        sliderVolume.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // The slider's integer value is used directly as the STREAM_MUSIC volume index,
                // with no scaling to the stream's maximum; flag 0 changes the volume without
                // showing the system volume panel.
                int value = view.getValue();
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
            }
        });
    }

    //recuperando os dados do usuario logado ou abrindo o login
    public void verificandoSeEstaLogadoEPegadoUsuarioID() {
        if (sharedPref.isLoggedIn()) {
            usuarioSessao = sharedPref.getUserDetails();
        } else {
            Intent vaiLogin = new Intent(this, LoginActivity.class);
            // LoginActivity receives the extra "tipo" with the value "a".
            vaiLogin.putExtra("tipo", "a");
            startActivity(vaiLogin);
        }
    }

    public void serviceAplaudir(){
        // Re-checks the session on each call, so a logged-out user is sent to login again; the
        // request goes out only when SharedPref yields a user with a non-null id.
        verificandoSeEstaLogadoEPegadoUsuarioID();
        Usuario usuario = sharedPref.getUsuario();

        if (usuario != null && usuario.getUsuarioID() != null) {
            DataSendAplaudir dataSendAplaudir = new DataSendAplaudir();
            dataSendAplaudir.setUsuarioID(usuario.getUsuarioID().toString());
            dataSendAplaudir.setPalestraID(palestraID);

            // Posts the user id and talk id through the Post interface. The callback is built with
            // this activity, the aguarde string and true. On success it validates the response
            // with alerts and does nothing further when the result is ErrosV1.NENHUM.
            ServiceAdapterV1_2.call("http://service.example/service", Post.class)
                    .aplaudir(dataSendAplaudir, new CallbackV1_2<DataResponseAplaudir>(AplausoActivity.this, R.string.aguarde, true) {
                        @Override
                        public void success(DataResponseAplaudir data, Response response) {
                            super.success(data, response);
                            if (ErrosV1.NENHUM == validarResponseV1ComAlertas(AplausoActivity.this, data)) {
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback halts whenever the screen stops being visible; the stopped player is released
        // and dropped, so play creates a new one on return.
        if (mediaPlayer != null){
            mediaPlayer.stop();
        } else{
            // With no current player, one is created just to be stopped, so the release below
            // always has a player to act on.
            mediaPlayer = MediaPlayer.create(AplausoActivity.this, R.raw.aplausos);
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
