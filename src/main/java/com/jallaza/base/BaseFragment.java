package com.jallaza.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId as the fragment's view, kept in rootView, and calls initData once the view
 * is created.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // the @BindView fields of the subclass (FenceListFragment, ...), as BaseActivity binds its own
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /** A view of this fragment's layout, by id (XCallListFragment). */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * MvpFragment calls this after its views and presenter are set, so initData can use both.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }
}
