/*
 * Shows a betting game's start and end holes as two tappable labels and lets the user change them
 * in a picker dialog. bindSettings applies BettingGameHelper.clampHoleRange to the setting, then
 * installs a HoleRange that reads both indexes live from the setting and a HoleIndexListener that
 * writes them back, and fills the labels. A picker choice is sent to every registered listener, so
 * outside listeners added through addListener receive it too. A new SettingContext rebinds
 * everything through onSettingContextUpdated.
 */
package com.raldalin.i8birdies.round.betting.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import app.util.ViewUtils;
import app.dialog2.MessageWithContentDialog;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.betting.BettingGameHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.ScrollButton;

import app.setting.RoundSettingsOwner;

import java.util.List;
import java.util.Set;

public class GameScaleView extends FrameLayout implements View.OnClickListener, RoundSettingsOwner {

    private Round round;
    private HoleIndexListener holeListener;
    private HoleRange rangeProvider;
    private TextView startText;
    private TextView endText;


    /**
     * As a set, this never notifies the same listener twice. bindSettings swaps its own entry out
     * on each bind, so only the latest context's setting is written.
     */
    private final Set<HoleIndexListener> listeners = Sets.newHashSet();


    public GameScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    /**
     * Turns a zero-based hole index into label text through the round's hole numbering, with a
     * trailing space. Both the labels and the picker entries use it, so round must be bound first.
     */
    private String formatHole(int hole) {
        return  AppUtil.getFormattedString(R.string.format_hole,
                RoundUtil.getHoleNumber(round, hole)) + " ";
    }
    private void initViews() {
        inflate(getContext(), R.layout.layout_game_scale, this);
        startText = (TextView) ViewUtils.findChildView(GameScaleView.this, R.id.start_text);
        endText = (TextView) ViewUtils.findChildView(GameScaleView.this, R.id.end_text);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);

    }

    private void updateLabels() {
        // Fails if called before bindSettings has set all three.
        Preconditions.checkNotNull(round);
        Preconditions.checkNotNull(rangeProvider);
        Preconditions.checkNotNull(holeListener);
        int startHoleIndex = rangeProvider.getStartHoleIndex();
        int endHoleIndex = rangeProvider.getEndHoleIndex();
        startText.setText(formatHole(startHoleIndex));
        endText.setText(formatHole(endHoleIndex));
    }
    public void addListener(HoleIndexListener listener) {
        listeners.add(listener);
    }

    public void bindSettings(final SettingContext settingContext) {
        // The labels use the scoring context's round, while the range is clamped against the
        // betting info's round.
        round = settingContext.scoringContext.round;
        BettingGameHelper.clampHoleRange(settingContext.bettingInfo.bettingGame.getBettingGameSetting(), settingContext.bettingInfo.round);
        // Reads through to the setting on each call, so edits made by the listener below show up
        // without rebinding.
        rangeProvider = new HoleRange() {

            @Override
            public int getStartHoleIndex() {
                return settingContext.bettingInfo.bettingGame.getBettingGameSetting().getStartingHoleIndex();
            }

            @Override
            public int getEndHoleIndex() {
                return settingContext.bettingInfo.bettingGame.getBettingGameSetting().getEndingHoleIndex();
            }
        };
        if (holeListener != null) {
            listeners.remove(holeListener);
        }
        holeListener = new HoleIndexListener() {

            @Override
            public void setStartHoleIndex(int startHoleIndex) {
                settingContext.bettingInfo.bettingGame.getBettingGameSetting().setStartingHoleIndex(startHoleIndex);
            }

            @Override
            public void setEndHoleIndex(int endHoleIndex) {
                settingContext.bettingInfo.bettingGame.getBettingGameSetting().setEndingHoleIndex(endHoleIndex);
            }
        };
        addListener(holeListener);
        updateLabels();
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind are ignored. The view's context must be an Activity for the
        // dialog.
        if (round != null) {
            final Activity activity = (Activity) getContext();
            final boolean isStart = v.getId() == R.id.start_text;
            final TextView textView = (TextView) v;
            LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.customview_game_scale_value_picker, null);
            final ScrollButton scrollButton = (ScrollButton) dialogLayout.findViewById(R.id.game_scale_value_picker);

            List<String> holes = Lists.newArrayList();
            final int startHoleIndex = rangeProvider.getStartHoleIndex();
            final int endHoleIndex = rangeProvider.getEndHoleIndex();
            // the start can go up to the current end, the end can go from the current start
            if (isStart) {
                // Start choices run from index 0 to the current end, so a picked entry is the hole
                // index itself.
                for (int hole = 0; hole <= endHoleIndex; hole++) {
                    holes.add(formatHole(hole));
                }
            } else {
                // End choices run from the current start to the last hole, so entries are offsets
                // from the start. With 18 holes, start 2 and end 8, the list has 16 entries, entry
                // 6 is preselected, and picking entry 10 sets index 12.
                for (int hole = startHoleIndex; hole < round.getHoleCount(); hole++) {
                    holes.add(formatHole(hole));
                }
            }

            final String[] displayedValues = holes.toArray(new String[holes.size()]);
            scrollButton.setDisplayedValues(displayedValues);
            // Preselects the current value using the same numbering as the list built above.
            scrollButton.setValue(isStart ? startHoleIndex : endHoleIndex - startHoleIndex);

            final boolean startCopy = isStart;
            Dialog dialog = DialogUtil.showInputDialog(activity, isStart ? R.string.starting_in : R.string.ending_in,
                    dialogLayout, new MessageWithContentDialog.ViewClickListener() {

                        @Override
                        public void onViewClicked(View view) {
                            int picked = scrollButton.getIndex();
                            int holeIndex = startCopy ? picked : startHoleIndex + picked;

                            // The label is set from the chosen entry directly rather than re-read
                            // from the setting.
                            textView.setText(displayedValues[picked]);

                            // Every listener in the set receives the same index, including the one
                            // bound to the current setting.
                            for (final HoleIndexListener listener : listeners) {
                                if (startCopy) {
                                    listener.setStartHoleIndex(holeIndex);
                                } else {
                                    listener.setEndHoleIndex(holeIndex);
                                }
                            }
                        }
                    });
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(true);
            }
        }
    }

    public interface HoleRange {
        int getStartHoleIndex();
        int getEndHoleIndex();
    }

    public interface HoleIndexListener {
        void setStartHoleIndex(int startHoleIndex);
        void setEndHoleIndex(int endHoleIndex);
    }

    @Override
    public void onSettingContextUpdated(SettingContext settingContext) {
        bindSettings(settingContext);
    }

}
