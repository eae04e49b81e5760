/*
 * Settings screen with three switch rows, each bound to an inverted "Off" flag in the
 * SettingManager singleton. Every switch is checked when its flag is false, and a change writes
 * the negated state back. The first two rows also post EVENT_DIGITAL_CADDY_CHANGED on the round
 * event bus. Leaving through back saves the settings and reports RESULT_OK to the caller.
 */
package com.raldalin.i8birdies.digitalcaddy;

import android.content.Intent;
import android.os.Bundle;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;
import app.util.ViewUtils;

import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.manager.SettingManager;

import app.event.EventBus2;

import titlebar.TitlebarItem;

public class CaddySettingActivity extends BaseActivity {

    private SettingCheckableItemView caddyToggleView;
    private SettingCheckableItemView caddyAutoView;
    private SettingCheckableItemView measureUnitView;

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setTitlebarWithButtons(getString(ResourceIds4.caddySettingTitle), TitlebarItem.BACK);

        setContentView(ResourceIds3.caddySetting);

        caddyToggleView = (SettingCheckableItemView) ViewUtils.findActivityView(this, ResourceIds2.caddyToggle);
        // The switch shows the negation of the stored flag: flag false means switch on.
        caddyToggleView.setChecked(!SettingManager.getInstance().isShowShotsOff2());

        caddyToggleView.setOnCheckedStateChangeListener(
                newState -> {
                    SettingManager.getInstance().setShowShotsOff2(!newState);
                    EventBus2.roundEventBusRegistry.post("EVENT_DIGITAL_CADDY_CHANGED");
                });

        caddyAutoView = (SettingCheckableItemView) ViewUtils.findActivityView(this, ResourceIds2.caddyAuto);
        caddyAutoView.setChecked(!SettingManager.getInstance().isDisplayMediaThumbnailsOff2());
        caddyAutoView.setOnCheckedStateChangeListener(
                newState -> {
                    SettingManager.getInstance().setDisplayMediaThumbnailsOff2(!newState);
                    EventBus2.roundEventBusRegistry.post("EVENT_DIGITAL_CADDY_CHANGED");
                });

        measureUnitView = (SettingCheckableItemView) findViewById(ResourceIds2.measureUnit);
        measureUnitView.setChecked(!SettingManager.getInstance().isAutoChangeHoleOff2());
        // Unlike the two rows above, this row's listener posts no event. Its only notification is
        // the EVENT_MEASURE_UNIT_CHANGE sent on back press.
        measureUnitView.setOnCheckedStateChangeListener(newState -> SettingManager.getInstance().setAutoChangeHoleOff2(!newState));
    }

    @Override
    public void onBackPressed() {
        // saveIfModified is called here rather than in each listener. The measure-unit event is
        // posted whether or not anything changed.
        SettingManager.getInstance().saveIfModified();
        EventBus2.roundEventBusRegistry.post("EVENT_MEASURE_UNIT_CHANGE");
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * The round is attached under "ROUND". Request code 1 lets the caller receive the RESULT_OK
     * set on back press.
     */
    public static void start(BaseActivity activity, Round round) {
        Intent intent = new Intent(activity, CaddySettingActivity.class);
        intent.putExtra("ROUND", round);
        activity.startActivityWithAnimation(intent, 1);
    }
}
