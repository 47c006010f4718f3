/*
 * An abstract generic callback over a ResponseV1 subtype, so each service call subclasses it. The
 * only code is a three-argument constructor that passes its arguments to CallbackV1 with 0 as the
 * third.
 */
package br.com.obbetec.droidlib.service.retrofit.callback;

import android.content.Context;

import br.com.obbetec.droidlib.service.data.response.ResponseV1;

/**
 * Current form of the service callback. Everything (progress dialog, success, failure, response
 * validation and the static retrofit logs) is inherited from CallbackV1; this class only fixes the
 * constructor that the services use.
 */
public abstract class CallbackV1_2<T extends ResponseV1> extends CallbackV1<T> {

    /**
     * Opens the progress dialog at once, titled with the app label. mensagem is a string resource
     * id, and exibirTitulo is passed on to CallbackV1 as it is.
     */
    public CallbackV1_2(Context context, int mensagem, boolean exibirTitulo) {
        super(context, mensagem, 0, exibirTitulo);
    }
}
