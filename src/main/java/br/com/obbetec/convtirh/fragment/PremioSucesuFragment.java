/*
 * Loads the award categories from the remote service into a ListView and opens
 * EmpresasPremioSucesu for the tapped category, passing its ID as text. onAttach keeps the host
 * activity, onCreateView binds the empty-state text, and onViewCreated binds the list, starts the
 * request and installs the tap listener. When the response has no categories, the list is hidden
 * and the empty-state text is shown instead.
 */
package br.com.obbetec.convtirh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.obbetec.convtirh.EmpresasPremioSucesu;
import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.adapter.CategoriasAdapter;
import br.com.obbetec.convtirh.model.Categoria;
import br.com.obbetec.convtirh.service.Get;
import br.com.obbetec.convtirh.service.data.DataResponseCategoriasPremio;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapter;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;

import retrofit.client.Response;

public class PremioSucesuFragment extends FramentBase {
    private ListView lCategoriasPremio;
    /**
     * Host activity saved in onAttach; it is the context for the request callback, the adapter and
     * the Intent.
     */
    private Activity mActivity;
    private CategoriasAdapter categoriasAdapter;
    private TextView nenhumaPremioSucesu;
    private String categoriaId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initialize(inflater, container, savedInstanceState, R.layout.fragment_premio_sucesu);
        nenhumaPremioSucesu = (TextView) rootView.findViewById(R.id.nenhumaPremioSucesu);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound here from the created view rather than in onCreateView, and it must be set before
        // serviceCategorias and setOnItemClickListener use it.
        lCategoriasPremio = (ListView) view.findViewById(R.id.lCategoriasPremio);
        serviceCategorias();

        lCategoriasPremio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Categoria categoria = (Categoria) parent.getAdapter().getItem(position);

                Intent vaiEmpresasPremio = new Intent(mActivity, EmpresasPremioSucesu.class);
                // The ID is sent as a String under the "categoriaId" extra.
                vaiEmpresasPremio.putExtra("categoriaId", categoria.getCategotriaID().toString());
                startActivity(vaiEmpresasPremio);
            }
        });
    }

    public void serviceCategorias() {
        ServiceAdapter.call("http://service-host.example/service", Get.class).listCategorias("YOUR_API_KEY", new CallbackV1_2<DataResponseCategoriasPremio>(mActivity, R.string.aguarde, true) {
            @Override
            public void success(DataResponseCategoriasPremio dataResponseCategoriasPremio, Response response) {
                super.success(dataResponseCategoriasPremio, response);
                // Continues only when validation returns ErrosV1.NENHUM; a null category list and
                // an empty one then take the same empty-state branch.
                if (ErrosV1.NENHUM == validarResponseV1ComAlertas(mActivity, dataResponseCategoriasPremio)) {
                    if (dataResponseCategoriasPremio.getCategoriasPremio() != null && dataResponseCategoriasPremio.getCategoriasPremio().size() > 0) {
                        // A list with at least one category gets a new CategoriasAdapter, which
                        // replaces any adapter set before.
                        categoriasAdapter = new CategoriasAdapter(mActivity, dataResponseCategoriasPremio.getCategoriasPremio());
                        lCategoriasPremio.setAdapter(categoriasAdapter);

                    } else {
                        lCategoriasPremio.setVisibility(View.GONE);
                        nenhumaPremioSucesu.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
