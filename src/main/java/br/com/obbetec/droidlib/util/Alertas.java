/*
 * A thin static front over AlertasV1: each call passes its arguments through unchanged and returns
 * the dialog, which is already shown. Only the message alerts and the custom view with an OK
 * button are offered here, and the private constructor keeps instances from being made.
 */
package br.com.obbetec.droidlib.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * First name of the alerts, still used by part of the code. Every method delegates to AlertasV1,
 * so both look and behave alike.
 */
public class Alertas {

    private Alertas() { }

    public static Dialog alerta(Context context, int mensagem) {
        return AlertasV1.alerta(context, mensagem);
    }

    public static Dialog alerta(Context context, String mensagem) {
        return AlertasV1.alerta(context, mensagem);
    }

    public static Dialog alertaCustomView(Context context, View view, int ok, boolean cancelavel) {
        return AlertasV1.alertaCustomView(context, view, ok, cancelavel);
    }
}
