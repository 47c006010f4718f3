/*
 * Fixed pixel counts for the longer side of a picked image; each constant stores its count, which
 * getPixels reads back.
 */
package br.com.obbetec.droidlib.image;

/**
 * Sizes handed out by ObbetecImagePicker, by the pixels of the longer side.
 */
public enum ObbetecImageSize {
    PEQUENA(150),
    MEDIA(600);

    private final int pixels;

    ObbetecImageSize(int pixels) {
        this.pixels = pixels;
    }

    public int getPixels() {
        return pixels;
    }
}
