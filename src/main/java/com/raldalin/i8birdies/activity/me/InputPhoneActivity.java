/*
 * Collects a new phone number and starts its verification. The save button either passes the
 * number to InputPasswordActivity or, when there is no password step, asks the server to send a
 * code. That request is throttled by the time since the last code sent to the same number. A
 * successful send records the time and opens VerificationCodeActivity in the variant that matches
 * the source. As in the email screen, privilege-flow instances register in a static soft reference
 * so finishPrevious can close them.
 */
package com.raldalin.i8birdies.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvoza.golf.common.bean.request.user.ChangeMobileRequestData;
import com.selvoza.golf.common.bean.request.user.VerifyMobileRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.AutoSoftInputActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.login.VerificationCodeActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.PrivilegeUtil.Source;
import com.raldalin.i8birdies.util.VerificationCodeTimes;
import com.raldalin.i8birdies.view.PhoneInputView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.lang.ref.SoftReference;
import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.ChangeMobileResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiErrorHandler;

public class InputPhoneActivity extends AutoSoftInputActivity {

    /**
     * The reference is shared by all instances and set only for the two privilege sources.
     * finishPrevious finishes the screen it points to and clears the reference, so a second call
     * does nothing.
     */
    private static SoftReference<BaseActivity> activityRef;

    public static void launch(BaseActivity activity, boolean withPassword,
            Source source) {
        Intent intent = new Intent(activity, InputPhoneActivity.class);
        intent.putExtra("WITH_PASSWORD", withPassword);
        intent.putExtra("SOURCE", source);
        activity.startForResult(intent, 1);
    }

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
        setTitleBar(getString(2131165766), new TitleBarButton[]{TitleBarButton.CANCEL});
        Intent intent = getIntent();
        // A missing WITH_PASSWORD extra means the code is requested directly from this screen.
        final boolean withPassword = intent.getBooleanExtra("WITH_PASSWORD",
                false);
        final Source source = (Source) intent.getSerializableExtra("SOURCE");
        if (source == Source.FROM_PRIVILEGE
                || source == Source.FROM_PRIVILEGE_CLUB) {
            activityRef = new SoftReference<BaseActivity>(this);
        }

        setContentView(2130968671);

        final PhoneInputView phoneView = (PhoneInputView) findViewById(R.id.phoneInputView);
        // Focus goes to the number input as soon as the form is shown.
        phoneView.requestFocus();
        View saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new PhoneSaveClickListener(this, phoneView,
                        withPassword, source));
    }

    private void requestPhoneVerification(final String phone,
            final Source source) {
        // A new code is requested only when none is recorded (0) or at least 30 s have passed. At
        // 12000 ms since the last send, no request is made and the screen goes straight to the
        // code entry for the code already sent.
        long code = VerificationCodeTimes.instance.getMillisSinceLastSend(phone);
        if ((code == 0) || (code >= 30000L)) {
            ChangeMobileRequestData requestData = new ChangeMobileRequestData(
                    phone, null, false);
            ApiClient.post(
                    requestData, new ChangeMobileCallback(this,
                            createLoading(), phone, source));
        } else {
            goToVerification(phone, source);
        }
    }

    private void goToVerification(String phone, final Source source) {
        // Each privilege source opens its own variant of the code screen; any other source,
        // including null, gets the plain one.
        if (source == Source.FROM_PRIVILEGE) {
            VerificationCodeActivity.startWithPrivilegeOne(this,
                    new VerifyMobileRequestData(phone, null));
        } else if (source == Source.FROM_PRIVILEGE_CLUB) {
            VerificationCodeActivity.startWithPrivilegeTwo(this,
                    new VerifyMobileRequestData(phone, null));
        } else {
            VerificationCodeActivity.start(this,
                    new VerifyMobileRequestData(phone, null));
        }
    }

    /** Sends the typed number on: through the password screen when asked for, else straight on. */
    private static class PhoneSaveClickListener implements View.OnClickListener {
        private final InputPhoneActivity activity;
        private final PhoneInputView phoneView;
        private final boolean withPassword;
        private final Source source;

        PhoneSaveClickListener(InputPhoneActivity activity, PhoneInputView phoneView, boolean withPassword,
                Source source) {
            this.activity = activity;
            this.phoneView = phoneView;
            this.withPassword = withPassword;
            this.source = source;
        }

        @Override
        public void onClick(View v) {
            String phone = phoneView.getPhoneValue();
            // Empty input only moves focus back to the number field.
            if (Strings.isNullOrEmpty(phone)) {
                phoneView.requestFocus();
                return;
            }
            if (withPassword) {
                // The password screen sends the change itself and then closes this screen through
                // finishPrevious.
                InputPasswordActivity.launch(activity, InputPasswordActivity.Action.ME_CHANGE_PHONE, phone);
            } else {
                activity.requestPhoneVerification(phone, source);
            }
        }
    }

    /** A code sent to the new number is recorded for the throttle, then the code is asked for. */
    private static class ChangeMobileCallback extends ActivityApiCallback {
        private final InputPhoneActivity activity;
        private final String phone;
        private final Source source;

        ChangeMobileCallback(InputPhoneActivity activity, ProgressIndicator progress, String phone, Source source) {
            super(progress);
            this.activity = activity;
            this.phone = phone;
            this.source = source;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            ChangeMobileResponseData data = (ChangeMobileResponseData) response.getApiResponseData();
            if (data.isSuccess()) {
                // The send time is recorded before moving on, so a retry within 30 s goes straight
                // to the code screen without a new request.
                VerificationCodeTimes.instance.markSent(phone);
                activity.goToVerification(phone, source);
            } else {
                // A refused request is passed to ApiErrorHandler and the user stays on this
                // screen.
                ApiErrorHandler.handle(data.getErrorCode());
            }
        }
    }
}
