/*
 * A linear layout holding one switch that turns a skins setting on or off for one tournament
 * format. init inflates and styles the switch. setData labels it for the format, binds a
 * TournamentSkinSetting and a callback, and presets the switch from the setting's flag. Each
 * toggle writes the flag into that same setting object and reports the new state to the callback,
 * so getTournamentSkinSetting returns the current choice.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.game.GameTitleSwitch;

import java.io.Serializable;

/**
 * Switch for the skins setting of a tournament format in the tournament creation flow.
 */
public class CreateTournamentSkinSettingView extends LinearLayout {

    /**
     * Set in init, and null in the layout editor because init stops early there.
     */
    GameTitleSwitch titleSwitch;
    private TournamentSkinSetting skinSetting;

    public CreateTournamentSkinSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CreateTournamentSkinSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CreateTournamentSkinSettingView(Context context) {
        super(context);
        init(context);
    }
    

    public TournamentSkinSetting getTournamentSkinSetting() {
        return skinSetting;
    }

    /**
     * Formats not listed keep the layout's title and hint, and INDIVIDUAL and BEST_BALL share one
     * hint string. The setting is kept by reference, so later toggles change the caller's object.
     * The listener is attached before the switch is preset from enableSetting.
     */
    public void setData(TournamentSetting.Format type, final TournamentSkinSetting setting,
            final SkinSettingCallback callback) {
        this.skinSetting = setting;

        switch (type) {
            case INDIVIDUAL:
                titleSwitch.setTitleResId(R.string.individual_stroke_skins);
                titleSwitch.setHintResId(R.string.tour_skins_setting_indivdual_tour);
                break;
            case BEST_BALL:
                titleSwitch.setTitleResId(R.string.best_ball_stroke_skins);
                titleSwitch.setHintResId(R.string.tour_skins_setting_indivdual_tour);
                break;
            case SCRAMBLE:
                titleSwitch.setTitleResId(R.string.scramble_skins);
                titleSwitch.setHintResId(R.string.tour_skins_setting_scramble_tour);
                break;
             default:
                break;
                
        }

        titleSwitch.setOnCheckedStateChangeListener(new SkinSettingCheckedListener(this, setting, callback));
        titleSwitch.setChecked(setting.enableSetting);

    }

    private void init(Context context) {
        inflate(context, R.layout.layout_create_tour_game_skins_setting_switch, this);

        // In the layout editor only the inflated layout is shown, and the lookups and styling
        // below are skipped.
        if (isInEditMode()) {
            return;
        }
        
        LinearLayout rootLayout = (LinearLayout) ViewHelper.findChildView(this,
                R.id.root_layout);
        // Animates changes among the root layout's children.
        rootLayout.setLayoutTransition(new LayoutTransition());

        titleSwitch = (GameTitleSwitch) ViewHelper.findChildView(this,
                R.id.title_switch);
        titleSwitch.setTitleViewBold(true);
        titleSwitch.setHintColor(getResources().getColor(
                R.color.i8birdies_green_dark_text));
        titleSwitch.setBottomLineWidthMatchParent(true);
    }

    /**
     * Pairs a SkinsSetting with its on or off flag. The fields are public and changed in place by
     * the switch listener. The constructor is package-private, so instances are created only
     * within this package.
     */
    public static class TournamentSkinSetting implements Serializable {
        private static final long serialVersionUID = 1L;
        public SkinsSetting setting;
        public boolean enableSetting;

        TournamentSkinSetting(SkinsSetting setting, boolean enableSetting) {
            this.setting = setting;
            this.enableSetting = enableSetting;
        }
    }

    /** Told when a skins switch is turned on or off. */
    public interface SkinSettingCallback {
        void updateSkinsVisibility(boolean visible);
    }

    /** Keeps the setting's flag in step with the switch, then tells the callback. */
    private static final class SkinSettingCheckedListener implements GameTitleSwitch.OnCheckedStateChangeListener {
        private final CreateTournamentSkinSettingView view;
        private final TournamentSkinSetting setting;
        private final SkinSettingCallback callback;

        SkinSettingCheckedListener(CreateTournamentSkinSettingView view, TournamentSkinSetting setting,
                SkinSettingCallback callback) {
            this.view = view;
            this.setting = setting;
            this.callback = callback;
        }

        @Override
        public void onCheckedStateChanged(boolean checked) {
            setting.enableSetting = checked;
            // The callback may be null; the flag above is updated either way.
            if (callback != null) {
                callback.updateSkinsVisibility(checked);
            }
        }
    }
}
