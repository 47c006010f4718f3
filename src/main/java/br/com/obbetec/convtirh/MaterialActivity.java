/*
 * Shows the materials of the talk whose id arrives in the "palestraid" extra. serviceMateriais
 * asks the Get service's listMaterial for them. Once validarResponseV1ComAlertas accepts the
 * reply, a non-empty list is bound to the ListView through MaterialAdapter, while a null or empty
 * list shows the semMaterial alert and closes the screen when that alert is dismissed.
 */
package br.com.obbetec.convtirh;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;

import br.com.obbetec.convtirh.adapter.MaterialAdapter;
import br.com.obbetec.convtirh.model.Material;
import br.com.obbetec.convtirh.service.Get;
import br.com.obbetec.convtirh.service.data.DataResponseMaterial;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
import br.com.obbetec.droidlib.util.AlertasV1;

import java.util.List;

import retrofit.client.Response;

public class MaterialActivity extends ActionBarActivity {

    private ListView lMaterial;
    private MaterialAdapter materialAdapter;
    private String palestraID;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        Intent intent = getIntent();
        // Null when the extra is absent, in which case serviceMateriais sends nothing.
        palestraID = intent.getStringExtra("palestraid");
        lMaterial = (ListView) findViewById(R.id.lMaterial);
        serviceMateriais();
        getSupportActionBar().setTitle(R.string.material);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
    }

    public void serviceMateriais() {

        // Without the id, no request is made and the screen stays empty with no alert.
        if (palestraID != null) {
            ServiceAdapterV1_2.call("http://api-host.example/service", Get.class).listMaterial( "API_TOKEN_PLACEHOLDER", palestraID, new CallbackV1_2<DataResponseMaterial>(MaterialActivity.this, R.string.aguarde, true) {
                @Override
                public void success(DataResponseMaterial dataResponseMaterial, Response response) {
                    super.success(dataResponseMaterial, response);

                    // Any value other than ErrosV1.NENHUM stops here, leaving the list empty.
                    if (ErrosV1.NENHUM == validarResponseV1ComAlertas(MaterialActivity.this, dataResponseMaterial)) {
                        List<Material> materialAdapterList = dataResponseMaterial.getMaterial();

                        // Null and empty lists both take the alert branch, so an adapter is never
                        // set with zero rows.
                        if (materialAdapterList != null && materialAdapterList.size() > 0) {
                            materialAdapter = new MaterialAdapter(MaterialActivity.this, materialAdapterList);
                            lMaterial.setAdapter(materialAdapter);

                        } else {
                            // Closing on dismiss returns the user to the previous screen instead
                            // of leaving an empty list.
                            AlertasV1.alerta(MaterialActivity.this, R.string.semMaterial).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's up arrow closes this screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
