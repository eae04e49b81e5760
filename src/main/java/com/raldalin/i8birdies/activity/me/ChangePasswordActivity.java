/*
 * Lets the signed-in user change their password. The DONE title-bar button reads the old and new
 * password fields, checks them, and posts a change request. ChangePasswordCallback reports back
 * through handleChangeResult, which closes the screen with RESULT_OK shortly after a success.
 */
package com.raldalin.i8birdies.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.request.user.ChangePasswordRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.AutoSoftInputActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.view.login.ImagePasswordEditTextWithEye;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.ChangePasswordResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiErrorHandler;

public class ChangePasswordActivity extends AutoSoftInputActivity {
    
    /**
     * Both fields are copied from the password views on each DONE press and read when the request
     * is built.
     */
    private String oldPassword;
    private String newPassword;
    
    public static void launch(BaseActivity activity) {
        // Started for a result with request code 1, so the caller learns about a success through
        // RESULT_OK.
        activity.startForResult(new Intent(activity, ChangePasswordActivity.class), 1);
    }

    @Override
    public void onTitleBarAction(TitleBarButton button) {
        // The base class handles the button first; only DONE triggers validation here.
        super.onTitleBarAction(button);
        if (TitleBarButton.DONE == button) {
            View oldPasswordView = findViewById(R.id.oldPasswordField);
            oldPassword = ViewHelper.getText((TextView)oldPasswordView.findViewById(R.id.passwordView));
            View newPasswordView = findViewById(R.id.newPasswordField);
            newPassword = ViewHelper.getText((TextView)newPasswordView.findViewById(R.id.passwordView));
            // The checks run in order and stop at the first failure. An empty old password, then
            // an empty new one, each show a message dialog.
            if (Strings.isNullOrEmpty(oldPassword)) {
                showMessage(getString(2131165555));
            } else if (Strings.isNullOrEmpty(newPassword)) {
                showMessage(getString(2131165553));
            } else if (newPassword.length() < 6) {
                showToast(2131165554);
            } else {
                submitChange();
            }
        }
    }
    
    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitleBar(getString(2131165383), new TitleBarButton[]{TitleBarButton.CANCEL, TitleBarButton.DONE});
        setContentView(2130968610);
        setupOldPasswordField();
        setupNewPasswordField();
    }
    
    private void setupOldPasswordField() {
        ImagePasswordEditTextWithEye field = (ImagePasswordEditTextWithEye) findViewById(R.id.oldPasswordField);
        field.setTitle(2131166038);
        // The old password field gets focus first, so typing starts there.
        field.getFocus();
    }
    
    private void setupNewPasswordField() {
        ImagePasswordEditTextWithEye field = (ImagePasswordEditTextWithEye) findViewById(R.id.newPasswordField);
        field.setTitle(2131165934);
    }
    
    private void submitChange() {
        // A true return from post leads to handleChangeResult(false), which disables the view with
        // the given id.
        if (ApiClient.post(
                new ChangePasswordRequestData(this.oldPassword, this.newPassword),
                new ChangePasswordCallback(this, createLoading()))) {
            handleChangeResult(false);
        }
    }
    
    private void handleChangeResult(boolean success) {
        if (success) {
            // The 300 ms delay lets the UI settle before ChangePasswordFinishTask sets RESULT_OK
            // and finishes.
            UiHandler.postDelayed(new ChangePasswordFinishTask(this), 300L);
        } else {
            setViewEnabled(2131559811, success);
        }
    }

    /** A changed password ends the screen; a refused one shows the server's reason. */
    private static class ChangePasswordCallback extends ActivityApiCallback {
        private final ChangePasswordActivity activity;

        ChangePasswordCallback(ChangePasswordActivity activity, ProgressIndicator progress) {
            super(progress);
            this.activity = activity;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            ChangePasswordResponseData data = (ChangePasswordResponseData) response.getApiResponseData();
            // The payload is dereferenced without a null check. A refused change is passed to
            // ApiErrorHandler and the screen stays open.
            if (data.isSuccess()) {
                activity.handleChangeResult(true);
            } else {
                ApiErrorHandler.handle(data.getErrorCode());
            }
        }
    }

    /** Runs shortly after a successful change: the screen closes with RESULT_OK. */
    private static class ChangePasswordFinishTask implements Runnable {
        private final ChangePasswordActivity activity;

        ChangePasswordFinishTask(ChangePasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }
}
