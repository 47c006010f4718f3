/*
 * Runs an image choice from start to result. addActionView makes a view start the choice; escolher
 * builds a gallery, camera or combined intent; onActivityResult decodes the returned image, crops
 * it if asked, stores it in bitmap and tells the listener. Afterwards the caller asks for the
 * image at an ObbetecImageSize through getBitmap or getByteArray, which keep reading the same
 * bitmap until the next result replaces it. Only this instance holds the name of the camera file,
 * so a camera result can be read only by the picker that built the intent.
 */
package br.com.obbetec.droidlib.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick an image from the camera or the gallery. A tap on an action view starts the
 * choice with startActivityForResult(REQUEST_CODE); the activity must pass its onActivityResult
 * here, and the listener is then told. The setters return the picker so they can be chained.
 */
public class ObbetecImagePicker {

    /**
     * Request code of the choice. Lower 16 bits only, as FragmentActivity requires.
     */
    public static final int REQUEST_CODE = 0x0BBE;

    /**
     * Any escolha other than 0 or 1, such as 2, falls through to the gallery intent.
     */
    private static final int ESCOLHA_USUARIO = 0, ESCOLHA_CAMERA = 1;

    private final Activity mActivity;
    private final ObbetecImagePickerListener mListener;
    private boolean cropar;
    private int escolha = ESCOLHA_USUARIO;
    /**
     * 100 gives the highest JPEG quality until setValorCompressaoByteArray changes it.
     */
    private int valorCompressao = 100;
    private String diretorio;
    /** File the camera writes to, set each time the camera intent is built. */
    private File arquivoCamera;
    /**
     * The last decoded image. Each accepted result replaces it, with null when nothing could be
     * read.
     */
    private Bitmap bitmap;

    public ObbetecImagePicker(Activity activity, ObbetecImagePickerListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /** True cuts the chosen image to a centred square. */
    public ObbetecImagePicker setCropar(boolean cropar) {
        this.cropar = cropar;
        return this;
    }

    /** 0: a chooser of gallery and camera (the default); 1: camera only; 2: gallery only. */
    public ObbetecImagePicker setEscolha(int escolha) {
        this.escolha = escolha;
        return this;
    }

    /** JPEG quality (0 to 100) used by getByteArray. */
    public ObbetecImagePicker setValorCompressaoByteArray(int valorCompressao) {
        this.valorCompressao = valorCompressao;
        return this;
    }

    /** Folder under the app's external files dir (its files dir when there is none) for camera shots. */
    public ObbetecImagePicker setDiretorioArmazenamento(String diretorio) {
        this.diretorio = diretorio;
        return this;
    }

    /** Replaces the view's click listener with one that starts the choice. */
    public ObbetecImagePicker addActionView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                escolher();
            }
        });
        return this;
    }

    private void escolher() {
        Intent galeria = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent intent = galeria; // 2: gallery only
        if (escolha == ESCOLHA_CAMERA) {
            intent = intentCamera();
        } else if (escolha == ESCOLHA_USUARIO) {
            // The chooser lists gallery apps and adds the camera intent as an extra option;
            // building it already creates a camera file name, even if the user then picks the
            // gallery.
            intent = Intent.createChooser(galeria, null)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intentCamera()});
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    private Intent intentCamera() {
        // getExternalFilesDir returns null when external storage is not available, hence the
        // fallback to getFilesDir.
        File base = mActivity.getExternalFilesDir(null);
        File pasta = new File(base != null ? base : mActivity.getFilesDir(), diretorio != null ? diretorio : "");
        pasta.mkdirs();
        // The time in milliseconds gives each shot its own name, such as foto_<millis>.jpg, and
        // the field keeps only the latest one.
        arquivoCamera = new File(pasta, "foto_" + System.currentTimeMillis() + ".jpg");
        // With EXTRA_OUTPUT the camera writes the full photo to that file instead of handing back
        // a Uri, and onActivityResult relies on that file.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(arquivoCamera));
    }

    /**
     * Acts only on REQUEST_CODE with RESULT_OK. Reads the returned Uri, or the camera file when the
     * result carries none, and always tells the listener; an unreadable image leaves no bitmap.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        // A Uri in the result takes priority, and the camera file is used only when there is none;
        // so a gallery pick made after the chooser built a camera file still reads the gallery
        // image.
        Uri uri = data != null && data.getData() != null ? data.getData()
                : arquivoCamera != null ? Uri.fromFile(arquivoCamera) : null;
        bitmap = uri != null ? ler(uri) : null;
        if (bitmap != null && cropar) {
            int lado = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Centred square crop: a 4000x3000 image gives side 3000, x offset 500 and y offset 0.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - lado) / 2, (bitmap.getHeight() - lado) / 2, lado, lado);
        }
        // Called even when bitmap is null, in which case getBitmap then throws
        // ObbetecImageException.
        mListener.onImagemEscolhida(this);
    }

    /**
     * Decodes in two passes: the bounds first, then the pixels, halved while the shorter side stays
     * at least the largest ObbetecImageSize, so a camera photo does not fill the memory.
     */
    private Bitmap ler(Uri uri) {
        try {
            BitmapFactory.Options opcoes = new BitmapFactory.Options();
            opcoes.inJustDecodeBounds = true;
            decodificar(uri, opcoes);
            // If the bounds pass fails, outWidth and outHeight are -1, so the loop never runs and
            // the second pass returns null.
            int menorLado = Math.min(opcoes.outWidth, opcoes.outHeight);
            opcoes.inJustDecodeBounds = false;
            opcoes.inSampleSize = 1;
            // Only powers of two are tried, which matches BitmapFactory's sampling, and each step
            // keeps the shorter side at or above MEDIA; for example, a 3000 side read at 4 becomes
            // 750.
            while (menorLado / (opcoes.inSampleSize * 2) >= ObbetecImageSize.MEDIA.getPixels()) {
                opcoes.inSampleSize *= 2;
            }
            // A new stream is opened, because the first pass used up its own stream.
            return decodificar(uri, opcoes);
        } catch (IOException e) {
            // A missing or unreadable Uri gives null; openInputStream signals a missing one with
            // FileNotFoundException, which is an IOException.
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decodificar(Uri uri, BitmapFactory.Options opcoes) throws IOException {
        InputStream in = mActivity.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opcoes);
        } finally {
            // openInputStream can return null, and the stream is closed whether decoding succeeds
            // or throws.
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * The chosen image scaled so that its longer side has the pixels of tamanho (a square of that
     * side when cropped).
     */
    public Bitmap getBitmap(ObbetecImageSize tamanho) throws ObbetecImageException {
        if (bitmap == null) {
            throw new ObbetecImageException("Nenhuma imagem escolhida");
        }
        // The scale fits the longer side to tamanho: 1200x900 at 600 pixels gives 0.5, so the
        // result is 600x450. A smaller image is enlarged.
        float escala = (float) tamanho.getPixels() / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Math.max keeps each side at least 1 pixel for very thin images, and true filters the
        // pixels while scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * escala)),
                Math.max(1, Math.round(bitmap.getHeight() * escala)), true);
    }

    /**
     * getBitmap(tamanho) as JPEG bytes, at the quality of setValorCompressaoByteArray.
     */
    public byte[] getByteArray(ObbetecImageSize tamanho) throws ObbetecImageException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // Each call scales and compresses again, since nothing is cached.
        getBitmap(tamanho).compress(Bitmap.CompressFormat.JPEG, valorCompressao, saida);
        return saida.toByteArray();
    }
}
