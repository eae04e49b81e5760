package com.selvoza.framework.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * What a ViewHelperProvider hands out: cached child lookups, the host activity and a few setters
 * by view id.
 */
public interface IViewHelper {

    Context getContext();

    <T extends View> T findView(int id);

    <T extends Activity> T getActivity();

    /** The activity hosting the view, or null when there is none. */
    Activity getTActivity();

    Activity getHostActivity();

    Activity getHost();

    Activity findActivity();

    IViewHelper setBackgroundRes(int viewId, int resid);

    IViewHelper setImageRes(int viewId, int resid);

    IViewHelper setOnClickListener(int viewId, View.OnClickListener listener);

    IViewHelper setProgress(int viewId, int progress);

    IViewHelper setTextRes(int viewId, int textId);

    IViewHelper setText(int viewId, CharSequence text);

    /** Shows the number in the view (a text view showing a value, e.g. a score roller). */
    IViewHelper setValue(int viewId, int value);

    IViewHelper setVisible(int viewId, boolean visible);
}
