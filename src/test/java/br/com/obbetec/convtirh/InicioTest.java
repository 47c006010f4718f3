/*
 * Checks two entry behaviours under Robolectric, with no server and no session set up beforehand.
 * With nothing stored, the launcher activity must finish at once and hand off to the login screen.
 * The login button must refuse to submit when either the e-mail or the password is empty.
 */
package br.com.obbetec.convtirh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void semSessaoOLancadorLevaAoLogin() throws Exception {
        Context contexto = RuntimeEnvironment.getApplication();
        // The launch intent is the one the manifest marks MAIN/LAUNCHER, so the test follows the
        // app's real entry point instead of naming MainActivity itself.
        Intent lancador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
        Activity main = Apoio.abrir(lancador);

        assertTrue(main instanceof MainActivity);
        // isFinishing being true shows MainActivity called finish() during its own startup instead
        // of staying on screen.
        assertTrue(main.isFinishing());
        // Following main's hand-off must land on LoginActivity, the screen shown when no user is
        // logged in.
        assertTrue(Apoio.seguir(main) instanceof LoginActivity);
    }

    @Test
    public void loginSemEmailOuSenhaAvisaENaoEnvia() {
        // setup() runs create, start, resume and makes the activity visible, so the fields and the
        // button's click listener exist before the clicks below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String aviso = login.getString(R.string.digite_email_senha);

        ((EditText) login.findViewById(R.id.etSenhaUsuario)).setText("senha123");
        // First case: the password is filled and the e-mail is left empty.
        login.findViewById(R.id.btnEntrar).performClick();
        assertEquals(aviso, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Dismissing the first alert and clearing the password sets up the opposite case: e-mail
        // filled, password empty.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((EditText) login.findViewById(R.id.etSenhaUsuario)).setText("");
        ((EditText) login.findViewById(R.id.etEmailUsuario)).setText("ana@exemplo.com.br");
        login.findViewById(R.id.btnEntrar).performClick();
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        // Both cases must show the same text, R.string.digite_email_senha, not a message specific
        // to the missing field.
        assertEquals(aviso, shadowOf(alerta).getMessage().toString());

        // only the two alerts were shown: no call to the service opened its wait dialog
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
