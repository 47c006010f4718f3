/*
 * Groups static helpers for the screens: loading an image URL into an ImageView with Glide, and
 * turning the service's date-time text into the form shown on screen.
 */
package br.com.obbetec.convtirh.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class SiggaUtil {

    /**
     * Date-time format of the service, e.g. "2026-10-20T09:30:00".
     */
    private static final String FORMATO_SERVICO = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Date-time format shown on screen, e.g. "20/10/2026 09:30".
     */
    private static final String FORMATO_TELA = "dd/MM/yyyy HH:mm";

    /**
     * Loads the image at url into view.
     */
    public static void glide(Context context, ImageView view, String url) {
        // The load runs asynchronously, and view is filled when the image arrives.
        Glide.with(context).load(url).into(view);
    }

    /**
     * Turns the service's date-time text into the display text. Text that can't be parsed
     * (including null) is returned as it came.
     */
    public static String gerandoDataETempoFormatada(String data) {
        if (data == null) {
            return null;
        }
        try {
            // A new formatter is made on each call, because SimpleDateFormat keeps state and is
            // not thread-safe.
            SimpleDateFormat servico = new SimpleDateFormat(FORMATO_SERVICO, Locale.US);
            // Strict parsing rejects values such as month 13 and returns them unchanged. Text
            // after the seconds is not checked, because parse reads only from the start.
            servico.setLenient(false);
            Date date = servico.parse(data);
            return new SimpleDateFormat(FORMATO_TELA, Locale.US).format(date);
        } catch (ParseException e) {
            return data;
        }
    }
}
