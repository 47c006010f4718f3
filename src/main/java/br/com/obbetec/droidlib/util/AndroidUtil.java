/*
 * Static Android helpers: a debugger flag read once when the class loads and never refreshed, and
 * a call that hides the soft keyboard.
 */
package br.com.obbetec.droidlib.util;

import android.content.Context;
import android.os.Debug;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtil {

	public static boolean IS_DEBUGGER_CONNECTED = Debug.isDebuggerConnected();

	public static boolean closeVirtualKeyboard(Context context, View view) {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns false when the input method service is unavailable; passing 0 sets no hide
		// flags.
		return inputManager != null ? inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0) : false;
	}
}
