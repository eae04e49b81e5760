/*
 * Base screen for editing one betting game's settings, built around a SettingContext that must
 * arrive as an intent extra. onInit2 reads that context, lets the subclass build its content, then
 * pushes the context to every overlay that implements RoundSettingsOwner. Round changes reported
 * through RoundEventController are folded into the context and pushed again. On back, the current
 * context is posted on the event bus, and other setting activities for the same round adopt it in
 * onActivityEvent2, so edits made here reach the screen underneath.
 */
package com.raldalin.i8birdies.round.betting.setting;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.round.RoundEventController;

import app.event.EventBus2;

import app.setting.RoundSettingsOwner;

public abstract class BaseSettingActivity extends OverlayTrackingActivity implements RoundSettingsOwner {
    
    private static final String EVENT_BUNDLE_SETTING_CONTEXT = "EVENT_BUNDLE_SETTING_CONTEXT";
    private static final String EXTRA_SETTING_CONTEXT = "EXTRA_SETTING_CONTEXT";
    private static final String EVENT_SETTING_CONTEXT_UPDATE = "EVENT_SETTING_CONTEXT_UPDATE";

    protected RoundEventController settingHelper;

    protected SettingContext settingContext;

    @Override
    protected final void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        settingContext = (SettingContext) getSerializableExtra2(EXTRA_SETTING_CONTEXT);
        // Launching without the extra fails here rather than later inside the subclass.
        Preconditions.checkNotNull(settingContext);
        initContent(savedInstanceState);
        registerForegroundEvent(EVENT_SETTING_CONTEXT_UPDATE);
        // Runs after initContent so that overlays created there receive the initial context.
        onSettingContextUpdated(settingContext);
        // When the round changes, the scoring context and its round result (if one exists) are
        // refreshed first, and the betting info is pointed at the same round before the overlays
        // are notified.
        settingHelper = new RoundEventController(this, settingContext.bettingInfo.round, (round, course, roundWeatherUpdated) -> {
            settingContext.scoringContext.setRound(round);
            if (settingContext.scoringContext.roundResult != null) {
                settingContext.scoringContext.roundResult.update(settingContext.scoringContext.round,
                        settingContext.scoringContext.tournament);
            }
            settingContext.bettingInfo.round = round;
            onSettingContextUpdated(settingContext);
        });
    }

    protected abstract void initContent(Bundle savedInstanceState);
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (settingContext != null) {
            // Unregistering before posting keeps this activity from handling its own broadcast.
            unregisterEvent(EVENT_SETTING_CONTEXT_UPDATE);
            Bundle bundle = new Bundle();
            bundle.putSerializable(EVENT_BUNDLE_SETTING_CONTEXT, settingContext);
            EventBus2.INSTANCE.post(EVENT_SETTING_CONTEXT_UPDATE, bundle);
        }
    }

    @Override
    public void onSettingContextUpdated(SettingContext settingContext) {
        Preconditions.checkNotNull(settingContext);
        this.settingContext = settingContext;
        for (RoundSettingsOwner fragment : getOverlaysOfType(RoundSettingsOwner.class)) {
            fragment.onSettingContextUpdated(settingContext);
        }
    }

    @Override
    protected void onActivityEvent2(String eventName, Bundle bundle) {
        super.onActivityEvent2(eventName, bundle);
        // The round controller sees every event first; the switch below handles only the context
        // broadcast.
        if (settingHelper != null) {
            settingHelper.onEvent(eventName, bundle);
        }
        switch (eventName) {
        case EVENT_SETTING_CONTEXT_UPDATE:
            SettingContext sc = (SettingContext) bundle.getSerializable(EVENT_BUNDLE_SETTING_CONTEXT);
            // only take updates that belong to the same round
            if (sc.bettingInfo.round.getLocalId().equals(settingContext.bettingInfo.round.getLocalId()))
                onSettingContextUpdated(sc);
            break;
        }
    }
}
