/*
 * Runs the tournament-creation step that sets how player handicaps count: full handicap, a
 * percentage taken from a seek bar, or per-gender maximum handicaps typed on a custom keypad.
 * loadSettings resets or adjusts the stored setting, restoreSelection mirrors it in the UI by
 * clicking the matching option, and selectOption writes the handicap type as soon as an option is
 * picked. The percentage or the caps are only written on Next by applySelection; for caps this
 * happens only if both are valid, and then the skins step opens. The two cap inputs share one
 * keypad, which the nested opener class points at the tapped or focused input's gender.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.tournament2.widget.HandicapSeekbar;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapFormat;
import com.raldalin.i8birdies.activity.tournament.HandicapInputListener;
import com.raldalin.i8birdies.activity.tournament.HandicapKeyboard;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.Set;

public class CreateTournamentHandicapSettingActivity extends CreateTournamentBaseActivity implements View.OnClickListener, HandicapInputListener {
    /**
     * Index 0 full, 1 percentage, 2 cap at max. optionDetails[0] stays null because the full
     * option has no extra panel.
     */
    private ViewGroup[] optionViews = new ViewGroup[3];
    private ViewGroup[] optionDetails = new ViewGroup[3];

    /**
     * Index of the chosen option, set by selectOption and read by applySelection.
     */
    private int selectedMode;

    private HandicapSeekbar seekBar;

    HandicapKeyboard keyboard;

    TextView maleHandicapView;

    TextView femaleHandicapView;

    boolean keyboardShown;

    public static void start(BaseActivity baseActivity, TournamentEntry entry, CreateTournamentRequestData createTournamentRequestData) {
        Intent intent = new Intent(baseActivity, CreateTournamentHandicapSettingActivity.class);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", createTournamentRequestData);
        intent.putExtra("TOURNAMENT_ENTRY", entry);
        baseActivity.startActivity(intent);
    }

    public static void startFromSummary(BaseActivity baseActivity, TournamentEntry entry, CreateTournamentRequestData requestData) {
        Intent intent = new Intent(baseActivity, CreateTournamentHandicapSettingActivity.class);
        intent.putExtra("TOURNAMENT_ENTRY", entry);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", requestData);
        intent.putExtra("EXTRA_NAME_FROM_SUMMARY", true);
        baseActivity.startForResult(intent, 1);
    }

    @Override
    public void onTitleBarClick(TitleBarButton buttonId) {
        super.onTitleBarClick(buttonId);
        // Navigation happens only if applySelection accepted the input; invalid caps keep the user
        // here.
        if (buttonId == TitleBarButton.NEXT && this.applySelection()) {
            this.setKeyboardVisible(false);
            CreateTournamentSkinsActivity.start(this, this.tournamentEntry, this.requestData);
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        this.setTitleBar("", fromSummary ? new TitleBarButton[] { TitleBarButton.CANCEL, TitleBarButton.NEXT } : new TitleBarButton[] { TitleBarButton.BACK, TitleBarButton.NEXT });
        setContentView(R.layout.create_tournament_handicap_setting);

        bindViews();

        restoreSelection();
    }

    @Override
    protected void loadSettings() {
        TournamentSetting setting = this.requestData.getTournamentSetting();

        // A fresh visit starts at full handicap with 95% preset for the seek bar and no caps. From
        // the summary, the stored choices are kept, except that a capped setting gets its
        // percentage reset to 95.
        if (!this.fromSummary) {
            setting.setHandicapType(TournamentSetting.HandicapType.PLAYERS_FULL);
            setting.setHandicapPercentage(95);
            setting.setMaxHandicapForMen(null);
            setting.setMaxHandicapForLadies(null);
        } else {
            if (setting.getHandicapType() == TournamentSetting.HandicapType.CAP_AT_MAX) {
                setting.setHandicapPercentage(95);
            }
        }

    }

    /**
     * Each option's tag is its index, which onClick reads to choose the option.
     */
    private void bindViews() {
        optionViews[0] = (ViewGroup) ViewHelper.findView(this, R.id.full_handicap_option);
        optionViews[0].setTag(0);
        optionViews[0].setOnClickListener(this);

        optionViews[1] = (ViewGroup) ViewHelper.findView(this, R.id.percentage_option);
        optionViews[1].setTag(1);
        optionViews[1].setOnClickListener(this);

        optionViews[2] = (ViewGroup) ViewHelper.findView(this, R.id.max_handicap_option);
        optionViews[2].setTag(2);
        optionViews[2].setOnClickListener(this);

        optionDetails[1] = (ViewGroup) ViewHelper.findView(this, R.id.percentage_count_container);
        optionDetails[2] = (ViewGroup) ViewHelper.findView(this, R.id.max_handicap_container);

        keyboard = (HandicapKeyboard) ViewHelper.findView(this, R.id.keyboard);
        keyboard.setListener(this);

        maleHandicapView = (TextView) ViewHelper.findView(this, R.id.male_handicap_input);
        maleHandicapView.setOnClickListener(new MaleHandicapClickListener(this));
        maleHandicapView.setOnFocusChangeListener(new MaleHandicapFocusListener(this));

        femaleHandicapView = (TextView) ViewHelper.findView(this, R.id.female_handicap_input);
        femaleHandicapView.setOnClickListener(new FemaleHandicapClickListener(this));
        femaleHandicapView.setOnFocusChangeListener(new FemaleHandicapFocusListener(this));

        seekBar = (HandicapSeekbar) ViewHelper.findView(this, R.id.percentage_seek_bar);
    }

    /**
     * Shows the no-maximum text in the text_color_4 colour after an empty cap is confirmed.
     */
    private void showNoLimit(Gender gender) {
        TextView view = (gender == Gender.FEMALE) ? femaleHandicapView : maleHandicapView;
        view.setText(R.string.string_no_max_handicap);
        view.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_color_4));
    }

    private void showLimit(Gender gender, String limit) {
        TextView view = (gender == Gender.FEMALE) ? femaleHandicapView : maleHandicapView;
        view.setText(limit);
        view.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_color_selected));
    }

    /**
     * While the input is empty during typing, shows a gender-specific range text in orange.
     */
    private void showDefaultRange(Gender gender) {
        TextView view = (gender == Gender.FEMALE) ? femaleHandicapView : maleHandicapView;
        view.setText(gender == Gender.FEMALE ? "+9.9~40.4" : "+9.9~36.4");
        view.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.orange_color));
    }

    private void restoreSelection() {
        TournamentSetting setting = this.requestData.getTournamentSetting();

        String maleHandicap = setting.getMaxHandicapForMen();
        String femaleHandicap = setting.getMaxHandicapForLadies();
        TournamentSetting.HandicapType handicapType = setting.getHandicapType();

        // Set before the option clicks below, because selecting option 0 overwrites the stored
        // percentage with 100. For a fresh visit the bar still shows 95 if the user later picks
        // the percentage option.
        seekBar.setProgress(setting.getHandicapPercentage());

        switch (handicapType) {
        case PLAYERS_FULL:
            // performClick runs onClick, so this also hides the keypad and writes the handicap
            // type.
            optionViews[0].performClick();
            break;

        case PERCENTAGE:
            optionViews[1].performClick();
            break;

        case CAP_AT_MAX:
            optionViews[2].performClick();
            showLimit(Gender.MALE, maleHandicap);
            showLimit(Gender.FEMALE, femaleHandicap);
            break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = (Integer) view.getTag();

        // Only the cap option uses the keypad, so picking any other option hides it.
        if (id != 2) {
            this.setKeyboardVisible(false);
        }
        selectOption(id);
    }

    private void selectOption(int selectedId) {
        selectedMode = selectedId;

        // The other two options are deselected; for selectedId 1 these are 0 and 2.
        Set<Integer> remainings = Sets.newHashSet(0, 1, 2);
        remainings.remove(selectedId);

        setOptionSelected(optionViews[selectedId], optionDetails[selectedId], true);

        for (Integer index : remainings) {
            setOptionSelected(optionViews[index], optionDetails[index], false);
        }

        TournamentSetting setting = requestData.getTournamentSetting();

        switch (selectedId) {
        case 0:
            setting.setHandicapType(TournamentSetting.HandicapType.PLAYERS_FULL);
            // Full handicap is stored as 100 percent; the percentage option keeps its value until
            // applySelection reads the seek bar.
            setting.setHandicapPercentage(100);

            break;

        case 1:
            setting.setHandicapType(TournamentSetting.HandicapType.PERCENTAGE);

            break;

        case 2:
            setting.setHandicapType(TournamentSetting.HandicapType.CAP_AT_MAX);

            break;
        }
    }

    /**
     * Expects the title at child 0 and the description at child 1 of each option view. A null
     * extraLayout, as for option 0, skips the panel step.
     */
    private void setOptionSelected(ViewGroup holderView, ViewGroup extraLayout, boolean selected) {
        TextView titleView = (TextView) holderView.getChildAt(0);
        TextView descriptionView = (TextView) holderView.getChildAt(1);

        // Selection shows as bold title text and the description's selected state.
        titleView.getPaint().setFakeBoldText(selected);
        descriptionView.setSelected(selected);

        if (extraLayout != null) {
            extraLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected) {
                extraLayout.requestFocus();
            }
        }
    }

    @Override
    public void onHandicapChanged(View view, String value, Gender gender) {
        if (Strings.isNullOrEmpty(value)) {
            this.showDefaultRange(gender);
        } else {
            this.showLimit(gender, value);
        }
    }

    @Override
    public void onHandicapConfirmed(View view, String value, Gender gender) {
        // Confirming closes the keypad; an empty value means no maximum for that gender.
        this.setKeyboardVisible(false);
        if (Strings.isNullOrEmpty(value)) {
            this.showNoLimit(gender);
        } else {
            this.showLimit(gender, value);
        }
    }

    private void setKeyboardVisible(boolean visible) {
        this.keyboardShown = visible;

        // Clearing focus from both inputs means focusing one again later counts as a new focus
        // gain and reopens the keypad.
        if (!visible) {
            maleHandicapView.clearFocus();
            femaleHandicapView.clearFocus();
        }

        keyboard.postEnabledUpdate(visible);
    }

    private boolean applySelection() {
        TournamentManager manager = TournamentManager.INSTANCE;
        TournamentSetting setting = manager.getSetting(requestData);

        // The handicap type was already stored by selectOption; only the values that go with it
        // are written here.
        switch (selectedMode) {
        case 0:
            // optionViews[0] selected;
            setting.setHandicapPercentage(100);
            break;

        case 1:
            // optionViews[1] selected;
            setting.setHandicapPercentage(seekBar.getProgress());
            break;

        case 2:
            // optionViews[2] selected;
            String maleLimit = ViewHelper.getText(maleHandicapView);
            String femaleLimit = ViewHelper.getText(femaleHandicapView);

            if (!HandicapKeyboard.isValidHandicap(maleLimit) || !HandicapKeyboard.isValidHandicap(femaleLimit)) {
                HandicapFormat.showInvalidHandicapDialog(this);
                return false;
            }

            setting.setMaxHandicapForMen(maleLimit);
            setting.setMaxHandicapForLadies(femaleLimit);
            break;
        }
        return true;
    }

    /**
     * Tapping, or moving the focus into, a cap input opens the keyboard on that gender, starting
     * from the cap it shows (a text that is no valid handicap starts it empty).
     */
    private static class HandicapInputOpener implements View.OnClickListener, View.OnFocusChangeListener {
        private final CreateTournamentHandicapSettingActivity activity;
        private final Gender gender;

        HandicapInputOpener(CreateTournamentHandicapSettingActivity activity, Gender gender) {
            this.activity = activity;
            this.gender = gender;
        }

        @Override
        public void onClick(View view) {
            openKeyboard();
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                openKeyboard();
            }
        }

        private void openKeyboard() {
            TextView input = (gender == Gender.FEMALE) ? activity.femaleHandicapView : activity.maleHandicapView;
            activity.keyboard.setGenderAndHandicap(gender, ViewHelper.getText(input));
            activity.setKeyboardVisible(true);
        }
    }

    /**
     * The four subclasses only fix the gender. Click and focus variants behave the same, since the
     * base class handles both events.
     */
    private static final class MaleHandicapClickListener extends HandicapInputOpener {
        MaleHandicapClickListener(CreateTournamentHandicapSettingActivity activity) {
            super(activity, Gender.MALE);
        }
    }

    private static final class MaleHandicapFocusListener extends HandicapInputOpener {
        MaleHandicapFocusListener(CreateTournamentHandicapSettingActivity activity) {
            super(activity, Gender.MALE);
        }
    }

    private static final class FemaleHandicapClickListener extends HandicapInputOpener {
        FemaleHandicapClickListener(CreateTournamentHandicapSettingActivity activity) {
            super(activity, Gender.FEMALE);
        }
    }

    private static final class FemaleHandicapFocusListener extends HandicapInputOpener {
        FemaleHandicapFocusListener(CreateTournamentHandicapSettingActivity activity) {
            super(activity, Gender.FEMALE);
        }
    }
}
