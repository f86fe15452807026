package com.example.sohu.readheart;

import android.os.Bundle;
import android.support.annotation.aa_2;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @aa_2
    @Override
    public View onCreateView(LayoutInflater inflater, @aa_2 ViewGroup container, @aa_2 Bundle savedInstanceState) {
        // The null root means layout params from the layout's root element are not resolved
        // against container.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onViewCreated(View view, @aa_2 Bundle savedInstanceState) {
        // The host must be a BaseActivity or this cast throws. The same flag controls the padding
        // for both the activity and its fragments.
        if(((BaseActivity)r()).shouldApplyStatusBarPadding()) {
            View actionbar = view.findViewById(R.id.actionbar);
            if(null != actionbar) {
                actionbar.setPadding(0, StatusBarUtils.getStatusBarHeight(r()), 0, 0);
            }
        }
        // Hooks run in this order after the padding is set: views, then data, then listeners.
        initViews(view);
        initData();
        initListeners();
    }

    @Override
    public void d(@aa_2 Bundle savedInstanceState) {
        super
                .d(savedInstanceState);
        // onRestoreState is called only when n() returns non-null.
        Bundle bundle = n();
        if(null != bundle) {
            onRestoreState(bundle);
        }
    }

    @Override
    public void K() {
        super.K();
    }

    @Override
    public void L() {
        super.L();
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }


    protected void initViews(View view) {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }
}
