/*
 * Loads the news list from the remote service once the view exists, shows it in a ListView and
 * opens a detail screen when an item is tapped. onAttach keeps the host activity, onCreateView
 * binds the list and its empty-state text, and onViewCreated starts the request, installs the
 * click listener and then reads the logged-in user from SharedPref. The request callback fills the
 * list later, while the click handler reads the stored user at tap time to decide whether a
 * special item may be opened.
 */
package br.com.obbetec.convtirh.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.obbetec.convtirh.NoticiaDetalheActivity;
import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.adapter.NoticiaAdapter;
import br.com.obbetec.convtirh.model.Noticia;
import br.com.obbetec.convtirh.model.Usuario;
import br.com.obbetec.convtirh.service.Get;
import br.com.obbetec.convtirh.service.data.DataResponseNoticia;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapter;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;
import br.com.obbetec.droidlib.util.AlertasV1;

import java.util.List;

import retrofit.client.Response;

public class NoticiaFragment extends FramentBase {
    /**
     * Items from the last successful response; they also back the adapter set on lNoticia.
     */
    private List<Noticia> mNotica;
    private NoticiaAdapter noticiasAdapter;
    private ListView lNoticia;
    private TextView nenhumaNoticia;
    /**
     * Host activity saved in onAttach and used as the context for the request callback, the
     * adapter, alerts and SharedPref, so it must be set before onViewCreated runs.
     */
    private Activity activity;
    private SharedPref session;
    /**
     * Stays null unless the session reports a logged-in user, and then every special item shows
     * the disabled-icon alert.
     */
    private Usuario usuario;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initialize(inflater, container, savedInstanceState, R.layout.fragment_noticia);

        lNoticia = (ListView) rootView.findViewById(R.id.lNoticia);
        nenhumaNoticia = (TextView) rootView.findViewById(R.id.nenhumaNoticia);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both calls need lNoticia, which is bound in onCreateView; the request only starts here,
        // and its result arrives later through the callback.
        serviceNotica();
        onClickLista();

        session = new SharedPref(activity);

        if (session.isLoggedIn()) {
            usuario = session.getUsuario();
        }
    }

    public void serviceNotica() {
        // The callback is built with the host activity and the wait message; its success path
        // continues only when validarResponseV1ComAlertas returns ErrosV1.NENHUM.
        ServiceAdapter.call("http://service-host.example/service", Get.class).listNoticia("YOUR_API_KEY", new CallbackV1_2<DataResponseNoticia>(activity, R.string.aguarde, true) {

            @Override
            public void success(DataResponseNoticia dataResponseNoticia, Response response) {
                super.success(dataResponseNoticia, response);
                if (ErrosV1.NENHUM == validarResponseV1ComAlertas(activity, dataResponseNoticia)) {
                    // There are three outcomes: a null list shows the semNoticia alert, an empty
                    // list hides the ListView and shows nenhumaNoticia, and a list with at least
                    // one item gets a new NoticiaAdapter.
                    if (dataResponseNoticia.getNotica() != null) {
                        mNotica = dataResponseNoticia.getNotica();
                        if (mNotica != null && mNotica.size() > 0) {
                            noticiasAdapter = new NoticiaAdapter(activity, mNotica);
                            lNoticia.setAdapter(noticiasAdapter);

                        } else {
                            nenhumaNoticia.setVisibility(View.VISIBLE);
                            lNoticia.setVisibility(View.GONE);
                        }
                    } else {
                        AlertasV1.alerta(activity, R.string.semNoticia, R.string.ok).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    }
                }
            }
        });
    }

    public void onClickLista() {

        lNoticia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new SharedPref(getActivity());
                Noticia noticia = (Noticia) parent.getAdapter().getItem(position);

                // Special news are only opened for active users
                if ("1".equals(noticia.getEspecial().toString())) {

                    // The news item's flag and the user's active flag are both compared as the
                    // text "1"; any other value, or no logged-in user, leads to the alert.
                    if (usuario != null && "1".equals(usuario.getAtivo().toString())) {
                        Intent vaiNoticia = new Intent(getActivity(), NoticiaDetalheActivity.class);
                        vaiNoticia.putExtra("noticia", noticia);

                        startActivity(vaiNoticia);
                    } else {
                        AlertasV1.alerta(activity, R.string.mensagemIconDesabilitado);
                    }
                } else {
                    // Non-special items open the detail screen for anyone, passing the item under
                    // the same "noticia" extra as the special branch.
                    Intent vaiNoticia = new Intent(getActivity(), NoticiaDetalheActivity.class);
                    vaiNoticia.putExtra("noticia", noticia);

                    startActivity(vaiNoticia);
                }
            }
        });
    }
}
