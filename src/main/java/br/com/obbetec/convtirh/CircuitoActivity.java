/*
 * Shows the logged-in user's circuits in a grid, loading them from the server with the user ID
 * stored in SharedPref. Tapping a tile opens BaseFragmentActivity with that circuit's ID as the
 * "id" extra and sets the static CheckinFragment.circuitoID. The user is re-read and the list
 * reloaded in onResume as well. On first start both onCreate and onResume run, so two requests are
 * made, and each successful response installs a new adapter.
 */
package br.com.obbetec.convtirh;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import br.com.obbetec.convtirh.adapter.CircuitoAdapter;
import br.com.obbetec.convtirh.fragment.CheckinFragment;
import br.com.obbetec.convtirh.model.Circuito;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.service.Get;
import br.com.obbetec.convtirh.service.data.DataResponseCircuito;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
import br.com.obbetec.droidlib.util.AlertasV1;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class CircuitoActivity extends BaseActivity {
    private GridView gridview;
    private FragmentManager fragmentManager;
    private RelativeLayout relativeCircuito;
    private SharedPref sharedPref;
    private Usuario usuario;
    private List<Circuito> circuitos;
    private ActionBar actionBar;
    Circuito circuito;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gridcircuito);
        getSupportActionBar().setTitle(R.string.circuito);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        gridview = (GridView) findViewById(R.id.gridview);
        relativeCircuito = (RelativeLayout) findViewById(R.id.relativeCheckinCircuito);

        sharedPref = new SharedPref(this);
        usuario = sharedPref.getUsuario();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                 // The cast expects the adapter to return Circuito items for each position.
                 Circuito circuito = (Circuito) parent.getAdapter().getItem(position);
                Intent intent = new Intent(CircuitoActivity.this, BaseFragmentActivity.class);
                intent.putExtra("id", circuito.getCircuitoID());
                startActivity(intent);
                // This sets a static field shared with CheckinFragment to the literal string, not
                // to the tapped circuit's ID; the ID travels only in the intent extra.
                CheckinFragment.circuitoID = "CircuitoID";

            }
        });

        serviceGetCircuito();

    }

    public void serviceGetCircuito() {

        // Without a stored user or user ID, no request is made and an alert is shown instead.
        if (usuario != null && usuario.getUsuarioID() != null) {
            String usuarioID = usuario.getUsuarioID();

            ServiceAdapterV1_2.call("http://api.example/service", Get.class).listCircuito("YOUR_API_TOKEN", usuarioID, new CallbackV1_2<DataResponseCircuito>(this, R.string.aguarde, true) {
                @Override
                public void success(DataResponseCircuito dataResponseCircuito, Response response) {
                    super.success(dataResponseCircuito, response);
                    if (ErrosV1.NENHUM == validarResponseV1ComAlertas(CircuitoActivity.this, dataResponseCircuito)) {

                        // The empty list is replaced at once by the response's list, which may be
                        // null; a null or empty result shows the "no open circuit" alert and
                        // leaves the grid as it was.
                        circuitos = new ArrayList<>();
                        circuitos = dataResponseCircuito.getCircuito();
                        if (circuitos != null && circuitos.size() > 0) {
                            listImageCircuitos();
                        } else {
                            AlertasV1.alerta(CircuitoActivity.this, R.string.nenhumCircuitoEmAberto, R.string.ok);

                        }
                    }
                }
            });
        } else {
            AlertasV1.alerta(this, R.string.naoACircuito, R.string.ok);


        }

    }

    public void listImageCircuitos() {

        // A new adapter is built over the current list each time, replacing any earlier one.
        gridview.setAdapter(new CircuitoAdapter(CircuitoActivity.this, circuitos));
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

    @Override
    protected void onResume() {
        super.onResume();
        sharedPref = new SharedPref(this);
        usuario = sharedPref.getUsuario();
        serviceGetCircuito();
    }

}
