/*
 * Requests the events for the value "3" from the remote service and lists the talks of an event
 * that has them, also saving an event to SharedPref and showing its address and title. onAttach
 * keeps the host activity, onCreateView binds the list, address and empty-state views, and
 * onViewCreated starts the request and installs the click listener. The callback walks every
 * returned event, so the last matching event wins for the saved session, the address text, the
 * action bar title and the talks shown. A tap opens DetalheParaPalestraEDebate with a type code
 * and the chosen item.
 */
package br.com.obbetec.convtirh.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.obbetec.convtirh.AppCompatActivity;
import br.com.obbetec.convtirh.DetalheParaPalestraEDebate;
import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.adapter.PalestrasAdapter;
import br.com.obbetec.convtirh.model.Evento;
import br.com.obbetec.convtirh.model.Palestra;
import br.com.obbetec.convtirh.service.Get;
import br.com.obbetec.convtirh.service.data.DataResponsePalestras;
import br.com.obbetec.convtirh.util.SharedPref;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapterV1_2;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;

import java.io.IOException;
import java.util.List;

import retrofit.client.Response;

public class PalestrasFragment extends FramentBase {
    /**
     * Talks of the last event in the response that has at least one talk; this stays null when no
     * event has any, which leads to the empty-state view.
     */
    private List<Palestra> mPalestras;
    private List<Evento> evento;
    private ListView lPalestras;
    private TextView localEvento;
    private TextView nenhumMomento;
    private TextView dataEvento;

    private String data = "";
    private Activity activity;
    /**
     * Event handed to criandoSessao; it is set just before each call, so the stored session ends
     * up as the last event that passed either check.
     */
    private Evento eventoSession;
    private SharedPref session;
    private PalestrasAdapter palestrasAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initialize(inflater, container, savedInstanceState, R.layout.fragment_palestras);

        lPalestras = (ListView) rootView.findViewById(R.id.lPalestras);
        localEvento = (TextView) rootView.findViewById(R.id.localEvento);
        nenhumMomento = (TextView) rootView.findViewById(R.id.nenhumMomento);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefers the currently attached activity as the callback's context and falls back to the
        // one saved in onAttach.
        if (getActivity() != null) {
            sevicePalestra(getActivity());
        } else {
            sevicePalestra(activity);
        }

        onClickLista();
    }

    private ActionBar getActionBar() {
        // Casts the saved host activity to the app's AppCompatActivity, so the title can only be
        // set in that kind of host; any other host makes the cast throw ClassCastException.
        return ((AppCompatActivity) activity).getSupportActionBar();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void sevicePalestra(final Context context) {
        ServiceAdapterV1_2.call("http://service-host.example/service", Get.class).listPalestras("YOUR_API_KEY",
                "3", new CallbackV1_2<DataResponsePalestras>(context, R.string.aguarde, true) {
                    @Override
                    public void success(DataResponsePalestras dataResponsePalestras, Response response) {
                        super.success(dataResponsePalestras, response);
                        if (ErrosV1.NENHUM == validarResponseV1ComAlertas(context, dataResponsePalestras)) {
                            // Every event is visited without stopping, so with several qualifying
                            // events a later one overwrites the session, address and title set by
                            // an earlier one.
                            for (Evento e : dataResponsePalestras.getEventos()) {
                                if (e != null && e.getDataEvento() != null && e.getEndereco() != null && e.getNumero() != null) {
                                    eventoSession = e;
                                    criandoSessao();
                                    // The address is shown with a trailing period appended.
                                    localEvento.setText(e.getEndereco().toString() + ".");

                                }
                                if (e.getTitulo() != null) {
                                    getActionBar().setTitle(e.getTitulo().toString());
                                }


                                // The earlier check does not gate this one; an event with talks is
                                // saved even without a date, number or address.
                                if (e.getPalestra().size() > 0) {
                                    eventoSession = e;
                                    criandoSessao();
                                    if (e.getEndereco() != null) {
                                        localEvento.setText(e.getEndereco().toString() + ".");
                                    }
                                    // Overwritten for each event with talks: given event A with 2
                                    // talks followed by event B with 3, the list shows B's 3.
                                    mPalestras = e.getPalestra();

                                }


                            }
                            if (mPalestras != null && mPalestras.size() > 0) {

                                // Uses the activity saved in onAttach rather than the context
                                // passed into sevicePalestra.
                                palestrasAdapter = new PalestrasAdapter(activity, mPalestras);
                                lPalestras.setAdapter(palestrasAdapter);
                            } else {
                                lPalestras.setVisibility(View.GONE);
                                nenhumMomento.setVisibility(View.VISIBLE);

                            }
                        }

                    }
                });
    }


    /**
     * Creates a fresh SharedPref on each call and writes eventoSession through
     * createEventoSession; an IOException is printed and swallowed, so the list is still filled.
     */
    private void criandoSessao() {
        session = new SharedPref(activity);
        try {
            if (session != null) {
                session.createEventoSession(eventoSession);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public void onClickLista() {

        lPalestras.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Palestra palestra = (Palestra) parent.getAdapter().getItem(position);
                // Type "P" sends the item under the "palestra" extra and "D" under "debate", each
                // with a matching "tipo" extra; any other type does nothing on tap.
                if ("P".equals(palestra.getTipoPalestra())) {
                    Intent vaiPalestra = new Intent(activity, DetalheParaPalestraEDebate.class);
                    vaiPalestra.putExtra("tipo", "P");
                    vaiPalestra.putExtra("palestra", palestra);
                    startActivity(vaiPalestra);
                } else if ("D".equals(palestra.getTipoPalestra())) {
                    Intent vaiDebate = new Intent(activity, DetalheParaPalestraEDebate.class);
                    vaiDebate.putExtra("tipo", "D");
                    vaiDebate.putExtra("debate", palestra);
                    startActivity(vaiDebate);

                }

            }
        });
    }
}
