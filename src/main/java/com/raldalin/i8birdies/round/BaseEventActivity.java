package com.raldalin.i8birdies.round;

import android.os.Bundle;

import com.raldalin.i8birdies.activity.LoadingHint;
import com.raldalin.i8birdies.activity.ViewProgressIndicator;
import com.raldalin.i8birdies.activity.TitlebarActivity;

import titlebar.TitlebarItem;

/**
 * A title bar screen that sets itself up in onInit and hears the events it registered for in
 * onActivityEvent.
 */
public abstract class BaseEventActivity extends TitlebarActivity {

    /** Builds the screen. */
    protected void onInit(Bundle savedInstanceState) {
    }

    /** True for a screen with a light background: the status bar then gets dark icons. */
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isLightStatusBar()) {
            applyLightStatusBar(true);
        }
    }

    @Override
    protected void onActivityEvent2(String eventName, Bundle bundle) {
        super.onActivityEvent2(eventName, bundle);
        onActivityEvent(eventName, bundle);
    }

    /** An event this screen registered for. */
    protected void onActivityEvent(String eventName, Bundle bundle) {
    }

    /** The event reaches onActivityEvent as soon as it is posted. */
    public void registerEventWithImmediatelyRunnable(String eventName) {
        registerActivityEvent(eventName);
    }

    /** The event reaches onActivityEvent once the screen is in the foreground. */
    public void registerEventWithOnForegroundEventRunnable(String eventName) {
        registerForegroundEvent(eventName);
    }

    public void setTitleBar(CharSequence title, TitlebarItem... items) {
        setTitlebarTitleAndButtons(title, items);
    }

    public void setTitleBar(TitlebarItem... items) {
        setTitlebarButtons(items);
    }

    public void updateTitle(CharSequence title) {
        setTitlebarHint(title);
    }

    public LoadingHint getLoadingDialog() {
        return getMainPresenter();
    }

    public ViewProgressIndicator getLoadingProgress() {
        return getSecondaryPresenter();
    }

    /** Closes the screen without the exit animation. */
    public void rawFinish() {
        finishWithoutAnimation();
    }

    public void overridePendingTransitionForFinish(int animationType) {
        overrideExitTransition(animationType);
    }
}
