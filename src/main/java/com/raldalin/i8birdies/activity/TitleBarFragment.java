package com.raldalin.i8birdies.activity;

import android.app.Activity;

import titlebar.TitlebarItem;

/**
 * A fragment under its own title bar (a BaseFragment), with the shortcuts its screens call.
 */
public abstract class TitleBarFragment extends BaseFragment {

    /** The host activity, or null while the fragment is not attached. */
    public BaseActivity getTActivity() {
        return getHostActivity();
    }

    /** The host's loading dialog, for this fragment's requests. */
    public ProgressIndicator getCallbackOwner() {
        return getNavigator();
    }

    public void setTitleBarItemIds(TitlebarItem... items) {
        setTitleBarItems2(items);
    }
}
