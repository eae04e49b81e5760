/*
 * Base fragment that must be hosted by an EventActivity: on attach it casts the host, subscribes
 * to its broadcasts and hands over any events registered before attach. onCreate requires
 * onInitialize to reach its base version, onCreateView inflates the layout set by setLayoutRes
 * once and reuses that view later, and view setup runs only for the first view. Start and stop
 * report the fragment to ActivityTracker as the current one.
 */
package com.selvoza.framework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.lifecycle.ActivityTracker;

import app.util2.CollectionUtils;

import com.google.common.collect.Maps;
import com.selvoza.framework.util.JkLog;

import java.util.Map;

public abstract class EventFragment extends Fragment implements EventActivity.IntentListener {
    private static final String TAG = "JkLog-" + EventFragment.class.getSimpleName();
    protected EventActivity activity;
    private boolean created;
    private boolean viewCreated;
    private int layoutRes;
    protected ViewGroup container;
    /**
     * Events registered before attach; moved into the activity's dispatcher and cleared in
     * onAttach.
     */
    private Map<String, EventRunnable> pendingListeners;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        JkLog.logInfo(TAG, "onAttach: " + this);
        // Throws ClassCastException if the host is not an EventActivity.
        activity = (EventActivity) context;
        activity.addIntentListener(this);
        if (!CollectionUtils.isEmptyMap(pendingListeners)) {
            for (Map.Entry<String, EventRunnable> entry : pendingListeners.entrySet()) {
                activity.registerEvent(entry.getKey(), entry.getValue());
            }
            pendingListeners.clear();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JkLog.logInfo(TAG, "onCreate: " + this);
        created = false;
        // created is reset first, so an onInitialize override that skips super leaves it false and
        // fails below.
        onInitialize(savedInstanceState);
        if (!created) {
            throw new AndroidRuntimeException("super not called: onInit()");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JkLog.logInfo(TAG, "onCreateView: " + this);
        // Inflates only the first time; when the view is recreated the same container is returned.
        if (layoutRes > 0 && this.container == null) {
            this.container = (ViewGroup) inflater.inflate(layoutRes, container, false);
        }
        // A reused container may still sit in its old parent and must be removed before it can be
        // attached again.
        if (this.container != null && this.container.getParent() != null) {
            ((ViewGroup) this.container.getParent()).removeView(this.container);
        }
        return this.container;
    }

    @Override
    public void onDetach() {
        JkLog.logInfo(TAG, "onDetach: " + this);
        activity.removeIntentListener(this);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        JkLog.logInfo(TAG, "onResume: " + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityTracker.setCurrentFragment(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityTracker.clearCurrentFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JkLog.logInfo(TAG, "onViewCreated: " + this);
        if (viewCreated) { // views are set up only once
            return;
        }
        setupView(view, savedInstanceState);
    }

    protected void setupView(View view, Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onIntent(Context context, Intent intent) {
    }

    protected void onInitialize(Bundle savedInstanceState) {
        created = true;
    }

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    /**
     * Before attach, events are stored and registered in onAttach; a second call with the same
     * name before then keeps only the later runnable.
     */
    protected void registerEvent(String eventName, EventRunnable runnable) {
        if (activity != null) {
            activity.registerEvent(eventName, runnable);
            return;
        }
        if (pendingListeners == null) {
            pendingListeners = Maps.newHashMap();
        }
        pendingListeners.put(eventName, runnable);
    }

    protected void setLayoutRes(int resId) {
        layoutRes = resId;
    }

    protected int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Searches the inflated container, so it works only after onCreateView created it.
     */
    protected <T extends View> T findView4(int viewId) {
        return container.findViewById(viewId);
    }

    /**
     * Unlike the activity's methods it does not check finishing; executePendingTransactions
     * applies the replace before returning.
     */
    public void addChildFragment(int containerId, Fragment fragment) {
        if (fragment.isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }
}
