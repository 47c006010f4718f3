/*
 * Fetches the sponsor list from the remote service and shows the image of each sponsor with a
 * non-null URL. The layout's ImageView holds the first image, and copies of it are added for the
 * rest. patrocinadoresExibidos, reset in onCreateView, counts the images placed and decides
 * whether exibirPatrocinador reuses that view or creates a new one.
 */
package br.com.obbetec.convtirh.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.obbetec.convtirh.R;
import br.com.obbetec.convtirh.model.Patrocinador;
import br.com.obbetec.convtirh.service.Get;
import br.com.obbetec.convtirh.service.data.DataResponsePatrocinador;
import br.com.obbetec.convtirh.util.SiggaUtil;
import br.com.obbetec.droidlib.service.ErrosV1;
import br.com.obbetec.droidlib.service.ServiceAdapter;
import br.com.obbetec.droidlib.service.retrofit.callback.CallbackV1_2;

import java.util.List;

import retrofit.client.Response;

/**
 * Shows the sponsor images fetched from the service, one ImageView each.
 */
public class PatrocinioFragment extends FramentBase {
    private Activity mActivity;

    private ImageView imgPatrocinador;
    /**
     * Number of exibirPatrocinador calls since the view was created; 0 means the layout's
     * ImageView is still free.
     */
    private int patrocinadoresExibidos;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initialize(inflater, container, savedInstanceState, R.layout.fragment_patrocionio);

        imgPatrocinador = (ImageView) rootView.findViewById(R.id.imgPatrociadores);
        // Reset with each new view, so the first image again goes into the freshly inflated
        // ImageView.
        patrocinadoresExibidos = 0;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        servicoGetPatrocinadores();
    }

    /**
     * The first call targets imgPatrocinador; each later one a new view added below it.
     */
    public void exibirPatrocinador(String url) {
        ImageView imagem = imgPatrocinador;
        // The post-increment compares the old count. On the first call 0 > 0 is false and the
        // count becomes 1, so the layout view is used; on the second call 1 > 0 is true and a new
        // view is made.
        if (patrocinadoresExibidos++ > 0) {
            imagem = new ImageView(mActivity);
            imagem.setAdjustViewBounds(true);
            // Padding and layout params are copied from the template so every added image matches
            // it, and addView appends the new view after the existing children of the template's
            // parent.
            imagem.setPadding(imgPatrocinador.getPaddingLeft(), imgPatrocinador.getPaddingTop(), imgPatrocinador.getPaddingRight(), imgPatrocinador.getPaddingBottom());
            ((ViewGroup) imgPatrocinador.getParent()).addView(imagem, imgPatrocinador.getLayoutParams());
        }
        SiggaUtil.glide(mActivity, imagem, url);
    }

    public void servicoGetPatrocinadores() {
        ServiceAdapter.call("http://service-host.example/service", Get.class).getPatrocinadores("YOUR_API_KEY", new CallbackV1_2<DataResponsePatrocinador>(mActivity, R.string.aguarde, true) {
            @Override
            public void success(DataResponsePatrocinador dataResponsePatrocinador, Response response) {
                super.success(dataResponsePatrocinador, response);
                if (ErrosV1.NENHUM == validarResponseV1ComAlertas(mActivity, dataResponsePatrocinador)) {
                    if (dataResponsePatrocinador.getPatrocinadores() != null) {
                        List<Patrocinador> patrocinadorList = dataResponsePatrocinador.getPatrocinadores();

                        if (patrocinadorList != null && patrocinadorList.size() > 0) {
                            for (Patrocinador p : patrocinadorList) {
                                // Sponsors without a URL are skipped and don't advance the
                                // counter, so the next valid one still gets the next slot.
                                if ((p.getUrl()) != null) {
                                    exibirPatrocinador(p.getUrl().toString());
                                }
                            }
                        }

                    }
                }
            }
        });
    }

}
