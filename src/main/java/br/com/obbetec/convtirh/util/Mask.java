/*
 * Builds TextWatchers that keep an EditText formatted while the user types. After each change the
 * text is cut down to its digits and laid into the mask again, and the field is rewritten only
 * when the result differs from what is there.
 */
package br.com.obbetec.convtirh.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks: '#' in the mask stands for one digit, every other character is written as it is.
 * For example "###.###.###-##" shows "12345678901" as "123.456.789-01".
 */
public class Mask {

    private static final char DIGITO = '#';

    /**
     * A watcher that rewrites the text of editText as the digits laid into mask. The caller adds it
     * with addTextChangedListener.
     */
    public static TextWatcher insert(final String mask, final EditText editText) {
        return new TextWatcher() {

            // Set while the watcher itself rewrites the text, so that change is not handled again.
            private boolean atualizando;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewriting the Editable below fires afterTextChanged again, and this guard ends
                // that nested call at once.
                if (atualizando) {
                    return;
                }
                String formatado = aplicar(mask, s.toString());
                // Skipping text that is already formatted avoids a needless rewrite.
                if (!formatado.equals(s.toString())) {
                    atualizando = true;
                    s.replace(0, s.length(), formatado);
                    atualizando = false;
                }
            }
        };
    }

    /**
     * Lays the digits of texto into mask. A fixed character is written only when a digit still
     * follows it; digits beyond the mask are dropped.
     */
    private static String aplicar(String mask, String texto) {
        // Everything except digits is dropped, so typed or pasted punctuation never counts as
        // input.
        String digitos = texto.replaceAll("[^0-9]", "");
        StringBuilder resultado = new StringBuilder();
        int i = 0;
        // Either bound ends the loop, which is why a fixed character after the last digit is not
        // written. With "###.###.###-##", "1234" gives "123.4" but "123" gives "123", so a
        // backspace removes the separator together with the digit. Text with no digits gives an
        // empty string.
        for (int m = 0; m < mask.length() && i < digitos.length(); m++) {
            char c = mask.charAt(m);
            if (c == DIGITO) {
                resultado.append(digitos.charAt(i));
                i++;
            } else {
                resultado.append(c);
            }
        }
        return resultado.toString();
    }
}
