/*
 * Collects a new email address for the account. The save button either passes the address to
 * InputPasswordActivity, which sends the change together with a password, or sends it from here
 * without one. When the screen is opened from either privilege source, the instance is kept in a
 * static soft reference. InputPasswordActivity calls finishPrevious after its change succeeds,
 * which closes this screen as well.
 */
package com.raldalin.i8birdies.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import com.selvoza.golf.common.bean.request.user.ChangeEmailRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.AutoSoftInputActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.PrivilegeUtil.Source;
import com.raldalin.i8birdies.view.EmailInputView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.lang.ref.SoftReference;
import android.view.View;
import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.user.ChangeEmailResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.privilege.PrivilegePinActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.manager.UserManager;

public class InputEmailActivity extends AutoSoftInputActivity {

    /**
     * The reference is shared by all instances and holds only the most recent privilege-flow
     * screen. The garbage collector may clear it, and finishPrevious then only drops the
     * reference.
     */
    private static SoftReference<BaseActivity> activityRef;

    /**
     * The source is stored as a serializable extra and read back with the same cast in onInit2.
     * Started with request code 1.
     */
    public static void launch(BaseActivity activity, boolean withPassword, Source source) {
        Intent intent = new Intent(activity, InputEmailActivity.class);
        intent.putExtra("WITH_PASSWORD", withPassword);
        intent.putExtra("SOURCE", source);
        activity.startForResult(intent, 1);
    }

    /**
     * The reference is dropped after the first call, so later calls do nothing until another
     * privilege-flow screen registers.
     */
    public static void finishPrevious() {
        if (activityRef != null) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
            activityRef = null;
        }
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitleBar(getString(2131165761), new TitleBarButton[]{TitleBarButton.CANCEL});
        setContentView(2130968669);

        Intent intent = getIntent();
        // A missing WITH_PASSWORD extra means the change is sent without a password step.
        final boolean withPassword = intent.getBooleanExtra("WITH_PASSWORD",
                false);
        final Source source = (Source) intent.getSerializableExtra("SOURCE");
        // Only the two privilege sources register for finishPrevious; other sources finish this
        // screen in ChangeEmailCallback instead.
        if (source == Source.FROM_PRIVILEGE
                || source == Source.FROM_PRIVILEGE_CLUB) {
            activityRef = new SoftReference<BaseActivity>(this);
        }

        EmailInputView emailView = (EmailInputView) findViewById(R.id.emailInputView);
        emailView.setHint(2131165509);
        emailView.setHintTextColor(getResources().getColor(2131492991));
        // Combining the email-address variation with the text class gives the email keyboard.
        emailView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                | InputType.TYPE_CLASS_TEXT);
        emailView.setTextColor(getResources().getColor(
                2131492920));
        findViewById(R.id.saveButton).setOnClickListener(
                new EmailSaveClickListener(this, emailView, withPassword, source));
    }

    private void requestEmailChange(String email, final Source source) {
        // No password step here, so null takes the password's place in the request.
        ChangeEmailRequestData requestData = new ChangeEmailRequestData(email,
                null);
        ApiClient.post(requestData, new ChangeEmailCallback(this,
                createLoading(), email, source));
    }

    /** Sends the typed address on: through the password screen when asked for, else straight on. */
    private static class EmailSaveClickListener implements View.OnClickListener {
        private final InputEmailActivity activity;
        private final EmailInputView emailView;
        private final boolean withPassword;
        private final Source source;

        EmailSaveClickListener(InputEmailActivity activity, EmailInputView emailView, boolean withPassword,
                Source source) {
            this.activity = activity;
            this.emailView = emailView;
            this.withPassword = withPassword;
            this.source = source;
        }

        @Override
        public void onClick(View v) {
            String email = ViewHelper.getText(emailView);
            // Empty input only moves focus back to the field. Non-empty input is trimmed before
            // use.
            if (Strings.isNullOrEmpty(email)) {
                emailView.requestFocus();
                return;
            }
            email = email.trim();
            if (withPassword) {
                // The password screen is started without a result and this one stays open
                // underneath. InputPasswordActivity later finishes it through finishPrevious, but
                // only if it registered for a privilege flow.
                InputPasswordActivity.launch(activity, InputPasswordActivity.Action.ME_CHANGE_EMAIL, email);
            } else {
                activity.requestEmailChange(email, source);
            }
        }
    }

    /**
     * A changed address is kept on the name card. In the privilege flows the PIN comes next, with
     * the titles the privilege entry uses (the PIN screen closes this one); otherwise the screen
     * ends with RESULT_OK.
     */
    private static class ChangeEmailCallback extends ActivityApiCallback {
        private final InputEmailActivity activity;
        private final String email;
        private final Source source;

        ChangeEmailCallback(InputEmailActivity activity, ProgressIndicator progress, String email, Source source) {
            super(progress);
            this.activity = activity;
            this.email = email;
            this.source = source;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            ChangeEmailResponseData data = (ChangeEmailResponseData) response.getApiResponseData();
            // A refused change is passed to ApiErrorHandler. Nothing is cached and the screen
            // stays open.
            if (!data.isSuccess()) {
                ApiErrorHandler.handle(data.getErrorCode());
                return;
            }
            NameCard nameCard = UserManager.instance.getNameCard();
            // The address is saved only when a name card is cached.
            if (nameCard != null) {
                nameCard.setEmail(email);
                UserManager.instance.updateNameCard(nameCard);
            }
            if (source == Source.FROM_PRIVILEGE || source == Source.FROM_PRIVILEGE_CLUB) {
                // The first title id depends on which privilege source started the flow; the
                // second id is the same for both.
                PrivilegePinActivity.start(activity, source == Source.FROM_PRIVILEGE ? 2131165820 : 2131165821,
                        2131166406);
            } else {
                activity.setResult(RESULT_OK);
                activity.finish();
            }
        }
    }
}
