/*
 * Reports, with a message, that the picker holds no image.
 */
package br.com.obbetec.droidlib.image;

/**
 * Thrown by ObbetecImagePicker when there is no image to hand out.
 */
public class ObbetecImageException extends Exception {

    public ObbetecImageException(String mensagem) {
        super(mensagem);
    }
}
