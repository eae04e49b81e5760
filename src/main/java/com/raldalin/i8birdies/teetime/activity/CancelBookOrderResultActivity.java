/*
 * Shows the result of a tee-time booking cancellation from the response passed in the intent. A
 * success view lists the punch-card points lost and offers back and help buttons. A failure view
 * replaces the title, message and icon, hides the points and help button, and turns the action
 * button into a help link. Leaving posts EVENT_PAYMENT_CONFIRMED: the back button posts it without
 * the refresh flag and opens the tee-time deep link, while closing after a success posts it with
 * the flag.
 */
package com.raldalin.i8birdies.teetime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.request.teetime.TeeTimeCancellationResponseData;
import com.raldalin.i8birdies.activity.setting.HelpActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.deeplink.DeepLinkHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.AppUtil;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import titlebar.TitlebarItem;

public class CancelBookOrderResultActivity extends BaseActivity {

    private TeeTimeCancellationResponseData response;

    private boolean isSuccess() {
        // A missing error code counts as success, the same as SUCCESS.
        return response.getErrorCode() == null || response.getErrorCode() == TeeTimeCancellationResponseData.ErrorCode.SUCCESS;
    }

    /**
     * Closes this screen, posts the event without the refresh flag, then opens the tee-time list
     * through the deep link.
     */
    private void onBackToTeeTimesClicked(View v) {
        finish();
        publishPaymentConfirmed(false);
        DeepLinkHelper.instance.open(this, "i8birdies://teetime");
    }

    private void onHelpClicked(View v) {
        openHelpPage();
    }

    private void onRetryHelpClicked(View v) {
        openHelpPage();
    }

    private void openHelpPage() {
        HelpActivity.start(this, "https://help.teeapp.example/category/283-tee-times");
    }

    /**
     * The refresh key is added only when refresh is true; otherwise an empty bundle is posted.
     */
    private void publishPaymentConfirmed(boolean refresh) {
        Bundle args = new Bundle();
        if (refresh) {
            args.putBoolean("EVENT_BUNDLE_EXIT_PAYMENT_AND_REFRESH", true);
        }

        EventBus.instance.post("EVENT_PAYMENT_CONFIRMED", args);
    }

    public static void start(BaseActivity activity, TeeTimeCancellationResponseData response) {
        Intent intent = new Intent(activity, CancelBookOrderResultActivity.class);
        intent.putExtra("RESPONSE_DATA", response);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        setTitleBar("", TitlebarItem.close);
        setContentView(LayoutIds.activityCancelBookOrderResult);

        TextView title = findViewById(ViewIds.titleText);
        TextView message = findViewById(ViewIds.messageText);
        TextView actionButton = findViewById(ViewIds.actionButton);
        TextView helpButton = findViewById(ViewIds.helpButton);
        TextView pointsTextView = findViewById(ViewIds.pointsText);

        // Must be read before isSuccess is called here or in onTitleBarItemClicked, since both
        // read response.
        response = (TeeTimeCancellationResponseData) getIntent().getSerializableExtra("RESPONSE_DATA");

        if (isSuccess()) {
            actionButton.setOnClickListener(v -> onBackToTeeTimesClicked(v));
            helpButton.setOnClickListener(v -> onHelpClicked(v));

            int points = response.getLostOngoingPunchCardPoints();
            pointsTextView.setText(AppUtil.getFormattedString(StringIds.lostPunchCardPoints, points));
        } else {
            title.setText(StringIds.cancellationFailedTitle);

            message.setVisibility(View.VISIBLE);
            message.setText(StringIds.cancellationFailedMessage);

            actionButton.setText(StringIds.contactHelp);
            actionButton.setOnClickListener(v -> onRetryHelpClicked(v));

            helpButton.setVisibility(View.GONE);

            pointsTextView.setVisibility(View.GONE);

            ImageView icon = findViewById(ViewIds.resultIcon);
            icon.setImageResource(R.drawable.iconCancelFailed);
        }
    }

    @Override
    public void onTitleBarItemClicked(TitlebarItem item) {
        super.onTitleBarItemClicked(item);

        // Matches on the item's title resource rather than the item itself. After a failed
        // cancellation, close only finishes and posts no event.
        if (item.titleRes == StringIds.close) {
            if (isSuccess()) {
                publishPaymentConfirmed(true);
            }

            finish();
        }
    }

}
