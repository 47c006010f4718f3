/*
 * Static helpers for Robolectric tests. They start the local service and point the app at it
 * through a system property, log in through the real login screen, read the latest alert, follow
 * the intents a screen starts, and poll the main looper until asynchronous work lands. esperar is
 * the wait loop that the other helpers and the tests build on. Each iniciarServico needs a
 * matching parar and clearProperty after the test.
 */
package br.com.obbetec.convtirh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import servico.ServicoLocal;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: the host's part of running the app (following the screens the
 * app starts, letting its background calls come back to the main thread).
 */
public final class Apoio {

    private Apoio() {
    }

    /**
     * Runs the main looper until cond holds, for 15 s at most; the service calls answer on their own
     * threads. (Robolectric's clock stands still, so the loop counts its rounds.)
     */
    public static void esperar(BooleanSupplier cond) throws InterruptedException {
        // 750 rounds with a 20 ms sleep give the 15 s bound; the time spent idling comes on top.
        for (int volta = 0; volta < 750; volta++) {
            // Runs the tasks queued on the main looper, such as results posted back by service
            // threads, before cond is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Starts the service stand-in and points the app at it. */
    public static ServicoLocal iniciarServico() throws IOException {
        ServicoLocal servico = ServicoLocal.iniciar(0);
        System.setProperty("servico.url", servico.getUrl());
        return servico;
    }

    /** Logs in through the login screen; returns it once it has finished or shown an alert. */
    public static LoginActivity entrar(String email, String senha) throws InterruptedException {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmailUsuario)).setText(email);
        ((EditText) login.findViewById(R.id.etSenhaUsuario)).setText(senha);
        // Kept so that an alert left from an earlier step does not end the wait at once.
        final AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.btnEntrar).performClick();
        esperar(() -> login.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != anterior);
        return login;
    }

    /** The message of the latest alert. */
    public static String ultimoAlerta() {
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        // null when no alert has been shown since the last reset.
        return alerta == null ? null : shadowOf(alerta).getMessage().toString();
    }

    /** The address that Glide was last asked to load into the image. */
    public static Object modeloCarregado(ImageView imagem) throws Exception {
        Object pedido = imagem.getTag();
        // The tag holds the request object, and its declared field model is read by reflection. A
        // null tag throws NullPointerException, and a class without that field throws
        // NoSuchFieldException.
        Field modelo = pedido.getClass().getDeclaredField("model");
        modelo.setAccessible(true);
        return modelo.get(pedido);
    }

    /** Opens the screen that the given one started, as the system would. */
    public static Activity seguir(Activity de) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // followed only once.
        Intent proxima = shadowOf(de).getNextStartedActivity();
        assertTrue("no screen was started", proxima != null);
        return abrir(proxima);
    }

    public static Activity abrir(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent, because getComponent supplies the class to build.
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(classe, intent).setup().get();
    }
}
