/*
 * Base for fragments that inflate one layout and then let the subclass wire up its views.
 * Subclasses find those views through findView, which searches the inflated root.
 */
package com.bralerix.plugin.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void setupView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself; setupView
        // runs after this so that findView already has a root to search.
        rootView = inflater.inflate(getLayoutId(), container, false);
        setupView(savedInstanceState);
        return rootView;
    }

    /**
     * Works only after onCreateView has run; before that rootView is null and the lookup throws.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }
}
