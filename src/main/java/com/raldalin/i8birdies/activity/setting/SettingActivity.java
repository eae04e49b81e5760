/*
 * Builds the settings screen in code as a vertical list of tappable text rows, each opening its
 * own screen. A launch that carries a SettingItem extra also opens the terms or privacy-policy web
 * page on top. That page is opened only on a fresh creation, so a recreated screen does not open
 * it a second time.
 */
package com.raldalin.i8birdies.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.BaseWebActivity;
import com.raldalin.i8birdies.profile.activity.PrivacySettingActivity;
import titlebar.TitlebarItem;

/**
 * The settings screen opened from the home menus and after a password or phone change: one row for
 * each settings screen (privacy, help, feedback).
 */
public class SettingActivity extends BaseActivity {

    public static void start(final Context context) {
        final Intent intent = new Intent(context, SettingActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The pages a deep link can open from the settings screen. */
    public enum SettingItem { TERM_OF_SERVICE, PRIVACY_POLICY }

    /** Opens the settings screen and, on top of it, the page of the given item. */
    public static void startWithItem(final BaseActivity activity, final SettingItem item) {
        final Intent intent = new Intent(activity, SettingActivity.class);
        // The enum travels as a Serializable extra and is read back in onInit2.
        intent.putExtra(EXTRA_SETTING_ITEM, item);
        activity.startActivity(intent);
    }

    private static final String EXTRA_SETTING_ITEM = "EXTRA_SETTING_ITEM";

    private LinearLayout rows;

    @Override
    protected void onInit2(final Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarWithButtons(getString(R.string.settings), TitlebarItem.DEFAULT_WHITE);
        // The container must exist before the first addRow call, because addRow adds each row to
        // it.
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        setContentView(rows);

        addRow(R.string.privacy, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PrivacySettingActivity.Companion.start(SettingActivity.this);
            }
        });
        addRow(R.string.help, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                HelpActivity.start(SettingActivity.this);
            }
        });
        addRow(R.string.feedback, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                FeedbackActivity.Companion.start(SettingActivity.this);
            }
        });
        // savedInstanceState is null only on the first creation; on a recreation the item is
        // treated as null and no web page opens.
        final SettingItem item = savedInstanceState == null
                ? (SettingItem) getIntent().getSerializableExtra(EXTRA_SETTING_ITEM) : null;
        if (item == SettingItem.TERM_OF_SERVICE) {
            BaseWebActivity.startWebPage(this, getString(R.string.terms_of_use), getString(R.string.url_terms_of_use));
        } else if (item == SettingItem.PRIVACY_POLICY) {
            BaseWebActivity.startWebPage(this, getString(R.string.privacy_policy), getString(R.string.url_privacy_policy));
        }
    }

    private void addRow(final int titleRes, final View.OnClickListener listener) {
        final TextView row = new TextView(this);
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px on each side.
        final int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(titleRes);
        row.setOnClickListener(listener);
        // The row takes the full width of the screen, so the whole line is the tap area.
        rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
