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

/**
 * Screen for entering a new phone number.
 */
public class InputPhoneActivity extends AutoSoftInputActivity {

    /**
     * Same pattern as InputEmailActivity: kept only for privilege sources so a later screen can
     * close it.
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
        final boolean withPassword = intent.getBooleanExtra("WITH_PASSWORD",
                false);
        final Source source = (Source) intent.getSerializableExtra("SOURCE");
        if (source == Source.FROM_PRIVILEGE
                || source == Source.FROM_PRIVILEGE_CLUB) {
            activityRef = new SoftReference<BaseActivity>(this);
        }

        setContentView(2130968671);

        final PhoneInputView phoneView = (PhoneInputView) findViewById(R.id.phoneInputView);
        phoneView.requestFocus();
        View saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new PhoneSaveClickListener(this, phoneView,
                        withPassword, source));
    }

    /**
     * Resend throttle. A new code is requested only if none was sent to this number (0) or at
     * least 30 s have passed. For example, 12,000 ms since the last send skips the request and
     * goes straight to code entry.
     */
    private void requestPhoneVerification(final String phone,
            final Source source) {
        long code = VerificationCodeTimes.instance.getMillisSinceLastSend(phone);
        if ((code == 0) || (code >= 30000L)) {
            // The first request carries no password (null).
            ChangeMobileRequestData requestData = new ChangeMobileRequestData(
                    phone, null, false);
            ApiClient.post(
                    requestData, new ChangeMobileCallback(this,
                            createProgress(), phone, source));
        } else {
            goToVerification(phone, source);
        }
    }

    /**
     * Source picks the verification flow. A null or any other source uses the plain start.
     */
    private void goToVerification(String phone, final Source source) {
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
}
