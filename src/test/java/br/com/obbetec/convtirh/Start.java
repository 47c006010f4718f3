/*
 * One Robolectric test in native graphics mode that drives the app from its launcher intent to the
 * first screen that is not just a hand-off. The local service is started before anything opens and
 * stopped at the very end, so every screen opened in between has a server to call. After each
 * opening, Apoio.esperar is called before the loop looks at the screen again. The last window's
 * decor view is then drawn into a bitmap, so the capture shows what Robolectric laid out and
 * rendered.
 */
package br.com.obbetec.convtirh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import servico.ServicoLocal;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the app's host here. It starts the web service stand-in (stubs/) and points
 * the app at it, launches the manifest's MAIN/LAUNCHER activity, follows the screens that the app opens
 * until one stays, prints it and writes its screenshot to target/start.png. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before the launcher intent is opened, so the first screens can already reach a
        // running server.
        ServicoLocal servico = Apoio.iniciarServico();
        Context contexto = RuntimeEnvironment.getApplication();
        Intent lancador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Activity tela = Apoio.abrir(lancador);
        Apoio.esperar(() -> true);
        // A screen that is finishing and has started another is only a hand-off. The loop stops at
        // the first screen that either stays open or started nothing, so a finishing screen with
        // no successor also ends it.
        while (tela.isFinishing() && shadowOf(tela).peekNextStartedActivity() != null) {
            tela = Apoio.seguir(tela);
            Apoio.esperar(() -> true);
        }
        System.out.println("Tela aberta: " + tela.getClass().getName());

        View decor = tela.getWindow().getDecorView();
        // Before layout the decor view can be 0 wide or high, and Bitmap.createBitmap throws on a
        // zero size, so each side is kept at least 1 pixel.
        Bitmap imagem = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(imagem));
        File arquivo = new File("target/start.png");
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("Captura de tela: " + arquivo.getAbsolutePath());
        servico.parar();
    }
}
