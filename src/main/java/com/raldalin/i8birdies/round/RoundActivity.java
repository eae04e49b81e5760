package com.raldalin.i8birdies.round;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import callbacks.HoleIndexReceiver;

import com.raldalin.i8birdies.activity.TitlebarActivity;

import titlebar.TitlebarItem;

/**
 * A title bar screen built in one of its creation hooks (each screen overrides the one it
 * needs; they run in the order declared) and told of the events it registered for in onEvent
 * and onAppEvent.
 */
public abstract class RoundActivity extends TitlebarActivity {

    /** Views to tell of each new hole index (an open stroke sheet registers while it shows). */
    public final List<HoleIndexReceiver> holeIndexReceivers = new ArrayList<>();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // A screen that draws its own header keeps its content unwrapped by the title bar.
        setSkipWrap(useCustomHeader());
        onCreated(savedInstanceState);
    }

    protected void onCreated(Bundle savedInstanceState) {
    }

    protected void onCreateActivity(Bundle savedInstanceState) {
    }

    protected void onActivityCreate(Bundle savedInstanceState) {
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    /** Whether the screen offers its optional feature (a screen that has one turns it on). */
    protected boolean isFeatureEnabled() {
        return false;
    }

    /** Whether the screen draws its own header instead of the title bar. */
    protected boolean useCustomHeader() {
        return false;
    }

    /** Whether the screen always shows its title bar (the status bar is styled for it then). */
    protected boolean showsTitlebar() {
        return false;
    }

    protected boolean hasTitlebar() {
        return false;
    }

    @Override
    protected boolean isTitlebarShown() {
        return hasTitlebar() || showsTitlebar() || super.isTitlebarShown();
    }

    @Override
    protected void onActivityEvent2(String eventName, Bundle bundle) {
        super.onActivityEvent2(eventName, bundle);
        onAppEvent(eventName, bundle);
    }

    protected void onAppEvent(String event, Bundle bundle) {
    }

    public void setTitlebar(CharSequence title, TitlebarItem... items) {
        setTitlebarTitleAndButtons(title, items);
    }

    public void setupTitlebar(CharSequence title, TitlebarItem... items) {
        setTitlebarTitleAndButtons(title, items);
    }

    /** The content's own title bar, the view with this id (see BaseActivity.setupTitlebar(int)). */
    @Override
    public void setupTitlebar(int titlebarViewId) {
        super.setupTitlebar(titlebarViewId);
    }

    public void setupTitleBar(CharSequence title, TitlebarItem... items) {
        setTitlebarTitleAndButtons(title, items);
    }

    public void setSubtitle(CharSequence subtitle) {
        setTitlebarSubtitle(subtitle);
    }

    /** Whether the screen may load its data now: it is on screen (started) and not going away. */
    public boolean canLoadData() {
        return isAlive() && getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
    }

    /** Whether the screen's map is on view now: the screen is in front (resumed). */
    public boolean isMapVisible() {
        return isAlive() && getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    /** Whether the screen is still there to show a result. */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
