/*
 * Base activity that wraps each screen's context with Calligraphy so its font settings apply to
 * inflated views.
 */
package br.com.obbetec.convtirh;

import android.content.Context;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
