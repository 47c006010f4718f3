/*
 * Gives support fragments one inflation step that keeps the inflated view in rootView, where the
 * subclass looks up its widgets and from which it returns the view.
 */
package br.com.obbetec.convtirh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Support fragment whose subclasses inflate their layout through initialize and then read it from
 * rootView.
 */
public class BaseFramentV4 extends Fragment {

    protected View rootView;

    /**
     * Inflates layout into rootView without attaching it to container.
     */
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layout) {
        // With false for attachToRoot, the fragment manager does the attaching later; container
        // only supplies the layout params.
        rootView = inflater.inflate(layout, container, false);
    }
}
