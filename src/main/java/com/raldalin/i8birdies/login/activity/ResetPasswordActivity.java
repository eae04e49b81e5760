/*
 * Lets the user set a new password for a reset request received through the launching intent.
 * Confirm checks the password, stores it in that request and sends it. On success, a dialog with
 * its first line in bold is shown, and dismissing it completes login with the request and
 * response; on failure, an error is shown for the returned code. The sign-in title bar item opens
 * the email sign-in screen.
 */
package com.raldalin.i8birdies.login.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.ResetPasswordRequestData;
import com.selvoza.golf.common.bean.request.user.ResetPasswordResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiCallback;
import app.dialog2.ItemClickListener;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.ui.view.ImagePasswordEditTextWithEye;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.login2.LoginSession;

import com.raldalin.i8birdies.R;
import titlebar.TitlebarItem;

public class ResetPasswordActivity extends LoginBaseActivity {

    /**
     * The request must be Serializable under "EXTRA_OBJ_REQUEST", since onCreateContent reads it
     * back with getSerializableExtra; request code 1 identifies the result.
     */
    public static void launch(BaseActivity activity, ResetPasswordRequestData requestData) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("EXTRA_OBJ_REQUEST", requestData);
        activity.startForResult(intent, 1);
    }

    @Override
    public void onTitleBarItemClicked(TitlebarItem item) {
        super.onTitleBarItemClicked(item);
        // Title bar items are told apart by their text resource id.
        if (StringIds.signInAction == item.textResId) {
            SignInActivity.start(this);
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        final ResetPasswordRequestData requestData = (ResetPasswordRequestData)
                getIntent().getSerializableExtra("EXTRA_OBJ_REQUEST");
        // Without the request there is nothing to send, so the screen closes before any layout is
        // set up.
        if (null == requestData) {
            finish();
            return;
        }

        setTitleBar(getString(StringIds.resetPasswordTitle), TitlebarItem.SIGN_IN);
        setContentView(LayoutIds.activityResetPassword);

        final ImagePasswordEditTextWithEye passwordEdit = (ImagePasswordEditTextWithEye)
                findViewById(ViewIds.newPasswordInput);
        // The field's own title is hidden because the title bar already names the screen.
        passwordEdit.getTitleView().setVisibility(View.GONE);
        passwordEdit.getEditText().setTextColor(getResources().getColor(R.color.primaryColor));

        findViewById(ViewIds.confirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid password returns here without sending anything.
                final String password = passwordEdit.getPassword();
                if (!ResetPasswordActivity.this.isPasswordValid(password)) {
                    return;
                }
                // The same request object is reused across taps, so each confirm overwrites the
                // password and resends.
                requestData.setPassword(password);
                ApiClient.send(requestData, new ApiCallback(ResetPasswordActivity.this.getMainPresenter()) {
                    @Override
                    protected void onSuccess(final ApiRequest request, ApiResponse response) {
                        ResetPasswordResponseData responseData =
                                (ResetPasswordResponseData) response.getApiResponseData();
                        if (responseData.isSuccess()) {
                            String message = ResetPasswordActivity.this.getString(StringIds.resetPasswordSuccessMessage);
                            SpannableString spannableString = new SpannableString(message);
                            // Bolds the text before the first newline. The message resource must
                            // contain "\n", since indexOf would give −1 and setSpan rejects an end
                            // before its start.
                            spannableString.setSpan(
                                    new StyleSpan(Typeface.BOLD),
                                    0,
                                    message.indexOf("\n"),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                            DialogUtil.showMessageDialogText(
                                    ResetPasswordActivity.this,
                                    spannableString,
                                    new ItemClickListener() {
                                        @Override
                                        public void onItemClick(Dialog dialog, int which) {
                                            // The dialog is dismissed first, then the reset
                                            // response is handed to the login session as for a
                                            // normal login.
                                            dialog.dismiss();
                                            LoginSession.getInstance()
                                                    .completeLogin(
                                                            ResetPasswordActivity.this,
                                                            request,
                                                            responseData,
                                                            false,
                                                            null
                                                    );
                                        }
                                    }
                            );
                        } else {
                            // An unsuccessful response maps its error code to a reset-specific
                            // error message.
                            ApiErrorHandler.showResetPasswordError(responseData.getErrorCode());
                        }
                    }
                });
            }
        });

        // Opens the keyboard on the password field after a delay so the user can type immediately.
        AppUtil.showKeyboardDelayed(this, passwordEdit.getEditText());
    }
}
