/*
 * Hosts a CheckinFragment in the content frame under the check-in action bar title, passing the
 * launching intent's "id" extra on as the fragment's "id" argument. The static matarActivity flag
 * lets other code ask this screen to close: the next onResume finishes it and clears the flag.
 */
package br.com.obbetec.convtirh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import br.com.obbetec.convtirh.fragment.CheckinFragment;

public class BaseFragmentActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private Fragment fragmentToLoad;
    /**
     * Static, so it is shared by every instance for as long as the process lives; setting it true
     * closes whichever instance resumes next.
     */
    public static boolean matarActivity = false;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_frament);

        getSupportActionBar().setTitle(getString(R.string.checkin));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent i = getIntent();
        id = i.getStringExtra("id");

        fragmentManager = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putString("id", id);

        fragmentToLoad = new CheckinFragment();
        fragmentToLoad.setArguments(bundle);

        if (fragmentManager != null && fragmentToLoad != null) {
            // replace swaps out any fragment already in content_frame, so when onCreate runs again
            // a new CheckinFragment takes the place of any restored one.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragmentToLoad).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retorno = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
            default:
                retorno = super.onOptionsItemSelected(item);
        }

        return retorno;
    }

    @Override
    public void onResume() {
        if (matarActivity) {
            finish();
            // finish only schedules closing, so this reset still runs; without it, each later
            // instance would also close on resume.
            matarActivity = false;
        }

        // The hosted fragment's onResume is called directly here, before super.onResume.
        if (fragmentToLoad != null)
            fragmentToLoad.onResume();

        super.onResume();
    }
}
