/*
 * Base fragment that inflates getLayoutId and pads its actionbar view by the status bar height
 * when the host activity allows it. It then runs initViews, initData and initListeners in that
 * order. If the fragment has arguments, they are passed to onRestoreState once the activity is
 * created.
 */
package com.example.sohu.readheart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no parent applies the layout params from the root element of
        // the layout file.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        if(((BaseActivity)getActivity()).shouldApplyStatusBarPadding()) {
            View actionbar = view.findViewById(R.id.actionbar);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
            // -1 means the height is unknown, and then no padding is applied, as in BaseActivity.
            if(null != actionbar && statusBarHeight != -1) {
                actionbar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        initViews(view);
        initData();
        initListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super
                .onActivityCreated(savedInstanceState);
        // onRestoreState is called only when getArguments() returns non-null.
        Bundle bundle = getArguments();
        if(null != bundle) {
            onRestoreState(bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Receives the fragment's arguments Bundle, not a saved instance state, despite the parameter
     * name.
     */
    protected void onRestoreState(Bundle savedInstanceState) {
    }


    protected void initViews(View view) {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }
}
