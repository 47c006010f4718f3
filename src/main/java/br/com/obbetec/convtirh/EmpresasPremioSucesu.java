/*
 * Lists the prize finalist companies for the category ID passed in the "categoriaId" extra,
 * fetched from the service when the activity is created. Tapping a row opens the detail screen
 * with that company.
 */
package br.com.obbetec.convtirh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.obbetec.convtirh.adapter.EmpresaPremioAdapter;
import br.com.obbetec.convtirh.model.EmpresaPremio;
import br.com.obbetec.convtirh.service.Get;
import br.com.obbetec.convtirh.service.data.DataResponseEmpresasPremio;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;

import retrofit.client.Response;

public class EmpresasPremioSucesu extends AppCompatActivity {

    ListView lEmpresasPremio;
    private String categoriaId;
    private EmpresaPremioAdapter empresaPremioAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empresas_premio_sucesu);

        getSupportActionBar().setTitle("Finalistas Prêmio Sucesu");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // A missing extra leaves categoriaId null, and it is passed to the request as is.
        categoriaId = getIntent().getStringExtra("categoriaId");

        lEmpresasPremio = (ListView) findViewById(R.id.lEmpresasPremio);

        serviceEmpresasPremio();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Botao voltar.
            case android.R.id.home:
                this.finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter and the click listener are set only for a valid, non-empty response. A null or
     * empty list leaves the list view blank and without a click handler.
     */
    public void serviceEmpresasPremio() {
        ServiceAdapterV1_2.call("http://api.example/service", Get.class)
                .listEmpresasPremio("API_KEY_PLACEHOLDER", categoriaId, new CallbackV1_2<DataResponseEmpresasPremio>(this, R.string.aguarde, true) {
                    @Override
                    public void success(DataResponseEmpresasPremio dataResponseEmpresasPremio, Response response) {
                        super.success(dataResponseEmpresasPremio, response);

                        if (ErrosV1.NENHUM == validarResponseV1ComAlertas(EmpresasPremioSucesu.this, dataResponseEmpresasPremio)) {
                            if (dataResponseEmpresasPremio.getEmpresasParceiras() != null) {
                                if (dataResponseEmpresasPremio.getEmpresasParceiras().size() > 0) {
                                    empresaPremioAdapter = new EmpresaPremioAdapter(EmpresasPremioSucesu.this, dataResponseEmpresasPremio.getEmpresasParceiras());
                                    lEmpresasPremio.setAdapter(empresaPremioAdapter);
                                    setandoClickNaLista();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Each row's item is taken from the adapter as an EmpresaPremio and passed whole as the
     * "empresaPremio" extra to DetalheEmpresaPremio.
     */
    public void setandoClickNaLista() {
        lEmpresasPremio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmpresaPremio empresaPremio = (EmpresaPremio) parent.getAdapter().getItem(position);

                Intent vaiDetalheEmpresaPremio = new Intent(EmpresasPremioSucesu.this, DetalheEmpresaPremio.class);
                vaiDetalheEmpresaPremio.putExtra("empresaPremio", empresaPremio);
                startActivity(vaiDetalheEmpresaPremio);
            }
        });
    }
}
