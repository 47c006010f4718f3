/*
 * Holds static text helpers only, and the private constructor keeps it from being instantiated.
 * gerarSha1 hashes the UTF-8 bytes and writes the 20-byte digest out in hex.
 */
package br.com.obbetec.droidlib.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Text conversions shared by the apps.
 */
public class Conversor {

    private Conversor() { }

    /**
     * SHA-1 of the UTF-8 bytes of texto, as 40 lowercase hex digits. Used for passwords, so the
     * same text always gives the same value.
     */
    public static String gerarSha1(String texto) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(texto.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking turns the signed byte into 0..255, so each byte gives exactly two
                // digits. For example, -1 becomes 255 and "ff", and 20 bytes give 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides SHA-1.
            throw new IllegalStateException(e);
        }
    }
}
