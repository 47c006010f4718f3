package br.com.obbetec.droidlib.image;

/**
 * Told when the user has chosen an image through an ObbetecImagePicker.
 */
public interface ObbetecImagePickerListener {

    /**
     * Called once per choice. When the image could not be read, getBitmap and getByteArray of
     * iPicker throw ObbetecImageException.
     */
    void onImagemEscolhida(ObbetecImagePicker iPicker);
}
