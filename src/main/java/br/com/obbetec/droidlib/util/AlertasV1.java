/*
 * Builds and shows AlertDialogs through one private path. The public overloads turn resource ids
 * into strings, start a builder with either a message or a custom view, and hand it to exibir,
 * which sets the title, the cancel rule and the optional button, then shows the dialog. The int
 * overloads resolve their text with the given Context, so that Context must be able to read the
 * app's resources.
 */
package br.com.obbetec.droidlib.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import br.com.obbetec.droidlib.R;

/**
 * Alerts titled with the app label. Each method shows the dialog before returning it, so a
 * listener set on the result (setOnDismissListener) still runs when the user closes it.
 */
public class AlertasV1 {

    private AlertasV1() { }

    public static Dialog alerta(Context context, int mensagem) {
        return alerta(context, mensagem, R.string.ok);
    }

    public static Dialog alerta(Context context, String mensagem) {
        return alerta(context, mensagem, context.getString(R.string.ok));
    }

    public static Dialog alerta(Context context, int mensagem, int ok) {
        // Both ids are resolved here. For example, alerta(ctx, R.string.x) becomes alerta(ctx,
        // R.string.x, R.string.ok) and then the String pair.
        return alerta(context, context.getString(mensagem), context.getString(ok));
    }

    public static Dialog alerta(Context context, String mensagem, String ok) {
        return exibir(new AlertDialog.Builder(context).setMessage(mensagem), ok, false);
    }

    /**
     * No button of its own: the view brings its buttons and dismisses the returned dialog itself.
     */
    public static Dialog alertaCustomView(Context context, View view, boolean cancelavel) {
        return exibir(new AlertDialog.Builder(context).setView(view), null, cancelavel);
    }

    /**
     * The OK button only dismisses; read the view's fields in an OnDismissListener.
     */
    public static Dialog alertaCustomView(Context context, View view, int ok, boolean cancelavel) {
        return exibir(new AlertDialog.Builder(context).setView(view), context.getString(ok), cancelavel);
    }

    /**
     * Adds the title and, when ok is not null, a button that dismisses the dialog. Message alerts
     * are never cancelable, so only the button closes them.
     */
    private static Dialog exibir(AlertDialog.Builder builder, String ok, boolean cancelavel) {
        Context context = builder.getContext();
        // labelRes is a resource id, so the title follows the app label in the current locale.
        // setCancelable also decides whether the back key and taps outside can close the dialog.
        builder.setTitle(context.getApplicationInfo().labelRes).setCancelable(cancelavel);
        if (ok != null) {
            // A null listener is enough, because AlertDialog dismisses itself after a button
            // click.
            builder.setPositiveButton(ok, null);
        }
        return builder.show();
    }
}
