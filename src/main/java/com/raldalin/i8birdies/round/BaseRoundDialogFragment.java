/*
 * Builds a full-width dialog with an optional theme and unsubscribes, when destroyed, every
 * event-bus key it subscribed to. Subclasses may set the theme in setupDialog and then fill the
 * dialog in initDialog. Failures in show and dismiss are caught rather than thrown.
 */
package com.raldalin.i8birdies.round;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.collect.Sets;
import com.raldalin.i8birdies.util.AppUtil;

import com.selvoza.framework.event.EventBus;
import app.util.ViewUtils;

import java.io.Serializable;
import java.util.Set;

public abstract class BaseRoundDialogFragment extends DialogFragment implements EventBus.EventListener {

    /**
     * Each key passed to subscribeEvent, held once even if subscribed twice, so that onDestroy can
     * unsubscribe it.
     */
    private final Set<String> pendingEventKeys = Sets.newHashSet();

    protected Dialog dialog;
    /**
     * Stays 0 until setThemeRes is called.
     */
    private int themeResId;

    @Override
    public void dismiss() {
        // Dismisses only while a fragment manager is attached; any exception from the dismiss is
        // caught and dropped.
        try {
            if (getFragmentManager() != null) {
                super.dismiss();
            }
        } catch (Exception e) {}
    }

    public <V extends View> V findDialogView(int id) {
        return ViewUtils.findDialogView(dialog, id);
    }

    protected abstract void initDialog(Dialog dialog);

    /**
     * Final so setupDialog always runs before the dialog is created, which means a setThemeRes
     * call made there takes effect.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        dialog = AppUtil.createFullWidthDialog(getActivity(), themeResId);
        initDialog(dialog);
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (pendingEventKeys.size() > 0) {
            for (String key : pendingEventKeys) {
                EventBus.INSTANCE.unsubscribe(key, this);
            }
            pendingEventKeys.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onEvent(String key, Bundle data) {}

    public <T extends Serializable> T getArgument(String key) {
        return AppUtil.getSerializable(getArguments(), key);
    }

    public <T extends Activity> T getHostActivity() {
        return AppUtil.getActivity(getActivity());
    }

    protected void setupDialog(Bundle savedInstanceState) {}

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // An IllegalStateException from showing is dropped, and the dialog simply does not appear.
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    /**
     * Records the key before subscribing, tying the subscription to this fragment's lifetime.
     */
    public void subscribeEvent(String key) {
        pendingEventKeys.add(key);
        EventBus.INSTANCE.subscribe(key, this);
    }

    protected void setThemeRes(int themeResId) {
        this.themeResId = themeResId;
    }
}
