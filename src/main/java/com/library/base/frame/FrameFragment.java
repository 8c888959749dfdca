package com.library.base.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment: inflates layoutId() once and keeps that view, binds it with ButterKnife, runs
 * initComponent() once when the activity is created and refreshUI() on every start.
 */
public abstract class FrameFragment extends Fragment {

    /**
     * Kept across onDestroyView and reused by later onCreateView calls, so it is inflated once per
     * fragment instance and keeps its view state.
     */
    protected View rootView;
    private boolean isInit = false;

    @Override
    public void onStart() {
        // Runs on every start, including a return from another activity, and before the base
        // class's onStart.
        refreshUI();
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is taken off its old parent so it can be attached again.
        if (rootView == null) {
            // Not attached here: the fragment manager adds the returned view to container itself.
            rootView = inflater.inflate(layoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached rootView is injected again each time the view is created.
        ButterKnife.inject(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isInit outlives the view, so initComponent runs once per fragment instance even when the
        // view is created again.
        if (!isInit) {
            initComponent();
            isInit = true;
        }
    }

    /**
     * Registers this fragment with EventBus at once (it may be called from initComponent);
     * onDestroy unregisters it.
     */
    public void registerEventBus() {
        // EventBus throws when the same subscriber registers twice, so repeated calls are guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Only fragments that called registerEventBus are registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Reset in onDestroy, not onDestroyView, because rootView and its bound views are kept for
        // reuse.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    /**
     * Layout resource inflated once into rootView.
     */
    protected abstract int layoutId();

    protected abstract void initComponent();

    /**
     * Called on every onStart.
     */
    protected abstract void refreshUI();

    /**
     * Starts nextActivity and leaves this one open; a null bundle adds no extras.
     */
    public void gotoActivityNotClose(Class<?> nextActivity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), nextActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
