/*
 * Screen for editing the strokes given between player pairs in a betting game. initContent builds
 * a GivingStrokeEditor from the setting context and hands the editor's strokeEntries list to a
 * GivingStrokeAdapter. updateViews sets the summary text and a single action button from the
 * editor's current StrokeMode. The button either applies handicap strokes or clears them, and
 * refresh re-reads the mode after each button press and after each picker change reported through
 * onStrokesChanged. Pressing Done asks the editor to fill unknown strokes.
 */
package com.raldalin.i8birdies.round.betting.setting.givingstroke;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.StringIds;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.betting.setting.BaseSettingActivity;
import com.raldalin.i8birdies.round.betting.setting.SettingContext;
import com.raldalin.i8birdies.view.AdapterLinearLayout;

import titlebar.TitlebarItem;

public class GivingStrokeSettingActivity extends BaseSettingActivity implements GivingStrokeAdapter.StrokeChangeListener {

    private GivingStrokeEditor controller;
    private GivingStrokeAdapter adapter;
    private TextView actionView;
    private TextView summaryView;
    /**
     * Chooses the title bar buttons, hides the action view, disables editing in the adapter and
     * keeps click listeners off the action view.
     */
    private boolean readOnly = false;

    /**
     * Attached in both NO_STROKES and CUSTOM modes, so in either mode the action replaces the
     * current strokes with handicap-based ones.
     */
    private View.OnClickListener noStrokesListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            controller.applyHandicapStrokes();
            refresh();
        }
    };

    /**
     * Attached only in BY_HANDICAP mode.
     */
    private View.OnClickListener handicapListener = new View.OnClickListener() { // 清除让杆

        @Override
        public void onClick(View v) {
            controller.clearStrokes();
            refresh();
        }
    };

    public static void start(BaseActivity activity, SettingContext context) {
        Intent intent = new Intent(activity, GivingStrokeSettingActivity.class);
        intent.putExtra("EXTRA_SETTING_CONTEXT", context);
        // Started with request code 1, passing the setting context as an extra.
        activity.startActivityWithAnimation(intent, 1);
    }

    /**
     * 刷新视图及视图内容
     */
    private void refresh() {
        // Always passes false, so the action view's listener is reattached to match the new mode.
        updateViews(false);
    }

    /**
     * 更新视图
     *
     */
    private void updateViews(boolean fullScreenMode) {
        GivingStrokeEditor.StrokeMode mode = controller.getStrokeMode();
        // Each mode sets both the summary and the action text; when fullScreenMode is true the
        // texts change but no listener is attached.
        switch (mode) {
            case NO_STROKES:
                summaryView.setText(StringIds.giving_stroke_summary_no_strokes);
                actionView.setText(StringIds.use_handicap_giving_stroke);
                if (!fullScreenMode) {
                    actionView.setOnClickListener(noStrokesListener);
                }
                break;

            case BY_HANDICAP:
                summaryView.setText(StringIds.giving_stroke_summary_handicap_stroke);
                actionView.setText(StringIds.remove_giving_stroke);
                if (!fullScreenMode) {
                    actionView.setOnClickListener(handicapListener);
                }
                break;


            case CUSTOM:
                summaryView.setText(StringIds.giving_stroke_summary_custom_stroke);
                actionView.setText(StringIds.use_handicap_giving_stroke);
                if (!fullScreenMode) {
                    actionView.setOnClickListener(noStrokesListener);
                }
                break;

            // Any other mode leaves both views as they were.
            default:
                break;
        }
    }



    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The editor must exist before the adapter and list are set up, since both read from it.
        controller = new GivingStrokeEditor(this, settingContext);

        if (readOnly) {
            setTitlebarWithButtons(getString(StringIds.title_giving_stroke),
                    TitlebarItem.CLOSE);
        } else {
            setTitlebarWithButtons(getString(StringIds.title_giving_stroke),
                    TitlebarItem.CANCEL, TitlebarItem.ofText(StringIds.action_done));
        }
        setContentView(R.layout.view_giving_stroke_editor);
        AdapterLinearLayout listView = (AdapterLinearLayout) findViewById(R.id.giving_stroke_list);
        actionView = (TextView) findViewById(R.id.action_view);
        actionView.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        summaryView = (TextView) findViewById(R.id.summary_view);
        adapter = new GivingStrokeAdapter(controller, this, readOnly);
        // The adapter shares the editor's entry list, so values written by the picker are seen
        // directly by the editor.
        adapter.setList(controller.strokeEntries);
        listView.setAdapter(adapter);
        ((TextView) findViewById(R.id.hole_stroke_tip)).setText(Html.fromHtml(getString(
                StringIds.instruction_giving_stroke, settingContext.bettingInfo.round.getHoleCount())));

        controller.setPlayerList(listView);
        // Called with readOnly, so a read-only screen shows the mode texts but never gets an
        // action listener.
        updateViews(readOnly);
    }

    @Override
    public void onItemClick2(TitlebarItem item) {
        super.onItemClick2(item);
        // The base class handles the item first; the Done button is recognised by its text
        // resource id.
        if (item.textResId == StringIds.action_done) {
            controller.fillUnknownStrokes();
        }
    }

    @Override
    public void onStrokesChanged() {
        refresh();
    }
}
