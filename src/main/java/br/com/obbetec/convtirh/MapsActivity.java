/*
 * Shows the event stored in SharedPref: its title and address in two text views, and a marker on a
 * Google map with the camera animated to zoom 16 at its coordinates. With no stored event, the
 * layout shows with no text, marker or camera move. inicializarMapa fetches the map once from the
 * mapaFesta fragment and is called again from onResume.
 */
package br.com.obbetec.convtirh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import br.com.obbetec.convtirh.model.Evento;
import br.com.obbetec.convtirh.util.SharedPref;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends AppCompatActivity {

    private GoogleMap googleMap;
    private Evento evento;
    private SharedPref sessao;
    private Double lat;
    private Double log;
    private TextView enderecoEvento;
    private TextView tituloEvento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localizacao_fragment);
        sessao = new SharedPref(this);
        evento = sessao.getEvento();
        tituloEvento = (TextView) findViewById(R.id.tituloEvento);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // Coordinates are parsed from the toString of getLat and getLon, so text that is not a
        // number throws NumberFormatException here.
        if (evento != null) {
            lat = Double.parseDouble(evento.getLat().toString());
            log = Double.parseDouble(evento.getLon().toString());
        }

        enderecoEvento = (TextView) findViewById(R.id.enderecoEvento);
        if (evento != null) {
            // The title is set only when both endereco and numero are present, the same rule as
            // for the address.
            if ((evento.getEndereco() != null) && (evento.getNumero() != null)) {
                tituloEvento.setText(evento.getTitulo().toString());

                enderecoEvento.setText(evento.getEndereco().toString() + " " + evento.getNumero().toString());
            }

            inicializarMapa();
            // The marker is built whether or not the map loaded, but it is added, with the camera
            // move, only when the map is not null.
            MarkerOptions localFesta = new MarkerOptions()
                    .position(new LatLng(lat, log));

            if (googleMap != null) {
                googleMap.addMarker(localFesta);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(lat, log))
                        .zoom(16)
                        .build();
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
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

    /**
     * Does nothing once googleMap is set. When getMap returns null, a toast shows and the field
     * stays null, so a later call tries again.
     */
    private void inicializarMapa() {
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.mapaFesta)).getMap();

            if (googleMap == null) {
                Toast.makeText(getApplicationContext(), "Ops .. n\ufffdo foi poss\ufffdvel carregar o mapa", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the map fetch, but the marker and camera are set only in onCreate.
        inicializarMapa();
    }
}
