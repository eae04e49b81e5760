/*
 * Shows one page of static text under a title bar, opened through either start method. A start
 * method validates the title resource, packs the title, the two side-button titles and the text
 * into intent extras, and launches the screen. onInit2 reads them back and finishes at once if the
 * title is not a loadable string. It then builds the title bar, sets the layout and fills the text
 * view, with a resource id taking precedence over HTML text.
 */
package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.raldalin.i8birdies.MyApplication;

import titlebar.TitlebarItem;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.StringIds;

public class PlainTextActivity extends BaseActivity {
    /**
     * A string lookup throws NotFoundException for an unknown id, and that exception is the test.
     * An id of 0, which is the default when the extra is missing, also fails.
     */
    private static boolean isValidTitleRes(int titleResId) {
        try {
            MyApplication.getInstance().getString(titleResId);
            return true;
        } catch (Resources.NotFoundException ex) {
            return false;
        }
    }
    private TextView textView;

    private void showContent(int textResId, String htmlContent) {
        // Set before the text so that web addresses in either kind of content become tappable
        // links.
        textView.setAutoLinkMask(Linkify.WEB_URLS);

        // A non-zero resource id wins; the HTML string is used only when no id was passed, and
        // nothing is shown if both are absent.
        if (textResId != 0) {
            textView.setText(textResId);
        } else if (htmlContent != null) {
            textView.setText(Html.fromHtml(htmlContent));
        }
    }

    private void setupTitles(int mainTitle, int leftTitle, int rightTitle)
    {
        // With only a right title, the button comes from that resource. With only a left title, it
        // is CLOSE when the left title is the close string and DEFAULT otherwise. With both, it is
        // DEFAULT. With neither, no title bar is set up.
        if (rightTitle != 0 && leftTitle == 0) {
            setTitlebarWithButtons(getString(mainTitle), TitlebarItem.ofResource(rightTitle));
        } else if (rightTitle == 0 && leftTitle != 0) {
            setTitlebarWithButtons(getString(mainTitle),
                    leftTitle == StringIds.close_left_title ? TitlebarItem.CLOSE : TitlebarItem.DEFAULT);
        } else if (rightTitle!= 0 && leftTitle != 0) {
            setTitlebarWithButtons(getString(mainTitle), TitlebarItem.DEFAULT);
        }

        // Called after the title bar is configured, so the layout goes in with the bar already
        // described.
        setContentView(R.layout.plain_text);
    }

    public static void start(Activity activity,
            int titleResId, int leftTitle, int rightTitle, int contentId)
    {
        // Fails fast in the caller with IllegalArgumentException rather than opening a screen that
        // would finish immediately.
        Preconditions.checkArgument(isValidTitleRes(titleResId), "titleResId is not valid!");
        Intent intent = new Intent(activity, PlainTextActivity.class);
        intent.putExtra("TITLE", titleResId);
        intent.putExtra("LEFT_TITLE", leftTitle);
        intent.putExtra("RIGHT_TITLE", rightTitle);
        intent.putExtra("CONTENT_INT", contentId);

        activity.startActivity(intent);
    }

    /**
     * The screen showing the given text; plain text (html false) is escaped so that it shows as
     * written.
     */
    public static void start(Activity activity,
            int titleResId, int leftTitle, int rightTitle, String content, boolean html)
    {
        Preconditions.checkArgument(isValidTitleRes(titleResId), "titleResId is not valid!");
        Intent intent = new Intent(activity, PlainTextActivity.class);
        intent.putExtra("TITLE", titleResId);
        intent.putExtra("LEFT_TITLE", leftTitle);
        intent.putExtra("RIGHT_TITLE", rightTitle);
        // Plain text is escaped and its newlines become breaks, so "a<b\nc" is sent as
        // "a&lt;b<br>c" and renders as written. HTML, or a null string, is passed through
        // unchanged.
        intent.putExtra("CONTENT_STRING", html || content == null ? content
                : TextUtils.htmlEncode(content).replace("\n", "<br>"));

        activity.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        Intent intent = getIntent();
        int titleResId = intent.getIntExtra("TITLE", 0);

        // Checked again because the screen can be started with an intent that did not come from a
        // start method.
        if (!isValidTitleRes(titleResId)) {
            finish();
            return;
        }

        int rightTitle = intent.getIntExtra("RIGHT_TITLE", 0);
        int leftTitle = intent.getIntExtra("LEFT_TITLE", 0);

        int contentInt = intent.getIntExtra("CONTENT_INT", 0);
        String contentHtml = intent.getStringExtra("CONTENT_STRING");

        setupTitles(titleResId, leftTitle, rightTitle);
        // Looked up only after setupTitles has set the layout that contains it.
        textView = (TextView) findViewById(R.id.plain_text_content);

        showContent(contentInt, contentHtml);
    }

    @Override
    public void onItemClick2(TitlebarItem item) {
        // Base handling runs first; the finish item then also closes this screen.
        super.onItemClick2(item);

        if (StringIds.finish_item_title == item.id) {
            finish();
        }
    }
}
