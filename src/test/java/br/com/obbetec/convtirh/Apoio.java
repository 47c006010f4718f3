package br.com.obbetec.convtirh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: the host's part of running the app (following the screens the
 * app starts, letting its background calls come back to the main thread).
 */
public final class Apoio {

    private Apoio() {
    }

    /** Runs the main looper until cond holds; the service calls answer on their own threads. */
    public static void esperar(BooleanSupplier cond) throws InterruptedException {
        long fim = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < fim);
            Thread.sleep(20);
        }
    }

    /** Opens the screen that the given one started, as the system would. */
    public static Activity seguir(Activity de) throws ClassNotFoundException {
        Intent proxima = shadowOf(de).getNextStartedActivity();
        assertTrue("no screen was started", proxima != null);
        return abrir(proxima);
    }

    public static Activity abrir(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(classe, intent).setup().get();
    }
}
