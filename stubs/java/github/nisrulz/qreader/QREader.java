/*
 * Stand-in (not the real library): the camera QR reader github.nisrulz.qreader.QREader used by
 * CheckinFragment. No package registry reachable here serves that library, and the camera is a
 * device, so this keeps the reader's state and hands scanned texts to the listener without any
 * camera. Only the members the app uses, plus detectar, which plays the camera's part.
 */
package github.nisrulz.qreader;

import android.content.Context;
import android.view.SurfaceView;

/**
 * One shared reader: configured with a listener, bound to a preview surface, started and stopped
 * with the screen. While started, each text given to detectar goes to the listener, as a code
 * seen by the camera would.
 */
public class QREader {

    private static QREader instancia;

    private QRDataListener listener;
    private Context context;
    private SurfaceView surfaceView;
    private boolean rodando;

    private QREader() {
    }

    public static synchronized QREader getInstance() {
        if (instancia == null) {
            instancia = new QREader();
        }
        return instancia;
    }

    /**
     * Keeps the listener that receives the texts read (replacing the previous one).
     */
    public void setUpConfig(QRDataListener listener) {
        this.listener = listener;
    }

    /**
     * Binds the reader to the screen's preview surface.
     */
    public void init(Context context, SurfaceView surfaceView) {
        // Only stored, never read here; the library builds its camera preview on this surface.
        this.context = context;
        this.surfaceView = surfaceView;
    }

    public void start() {
        // Only sets a flag; the library's start opens the camera and begins detecting.
        rodando = true;
    }

    public void stop() {
        rodando = false;
    }

    /**
     * Stops reading and lets go of the screen it was bound to. The listener stays configured.
     */
    public void releaseAndCleanup() {
        rodando = false;
        context = null;
        surfaceView = null;
    }

    /**
     * The camera's part: hands texto to the listener, on the caller's thread, when the reader is
     * started and a listener is set; otherwise the text is not seen, as with the camera off.
     */
    public void detectar(String texto) {
        QRDataListener atual = listener;
        if (rodando && atual != null) {
            atual.onDetected(texto);
        }
    }
}
