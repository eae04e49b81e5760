/*
 * Collects first name, last name, gender, skill level and password for an account whose email
 * comes from the intent, checks them, and sends a registration request. onCreateActivity wires the
 * inputs. Text listeners and selector callbacks copy each change into the shared accountInfo
 * field. The next button and the password field's done action both lead to submit, which validates
 * the fields, builds a fresh AccountInfo and calls registerAccount. On success the flow goes
 * either to the school welcome screen or to onboarding, chosen by skill level; an
 * already-registered email opens a dialog that can start login with that email.
 */
package com.raldalin.i8birdies.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.framework.ContextExt;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.SkillLevel;
import com.selvoza.golf.common.bean.request.user.RegisterRequestData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ApiCallback;
import app.dialog2.DefaultTwoButtonDialog;
import com.raldalin.i8birdies.login2.Onboarding;
import com.raldalin.i8birdies.login2.activity.LoginActivityNew;
import com.raldalin.i8birdies.login2.LoginSession;
import com.raldalin.i8birdies.manager.ConfigManager;
import com.raldalin.i8birdies.school.main.SchoolWelcomeActivity;
import com.raldalin.i8birdies.school.main.widget.GenderSelectView;
import com.raldalin.i8birdies.school.main.widget.SkillLevelSelectView;
import com.raldalin.i8birdies.util.ActivityHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.AppsFlyerUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.PasswordEditText;

import titlebar.TitlebarItem;

import kotlin.Unit;

import com.raldalin.i8birdies.R;

public class SignUpNameGenderActivity2 extends LoginBaseActivity
    implements StatisticsUtil.TrackingListener {

  /**
   * Fails fast through Preconditions with IllegalArgumentException when email is null or empty.
   * Request code 10000 is the value the caller sees in onActivityResult. accountInfo may be null,
   * because onCreateActivity replaces a missing extra with an empty AccountInfo.
   */
  public static void start(Activity activity, String email, AccountInfo accountInfo) {
    Preconditions.checkArgument(!TextUtils.isEmpty(email));
    Intent intent = new Intent(activity, SignUpNameGenderActivity2.class);
    intent.putExtra("EMAIL", email);
    intent.putExtra("EXTRA_ACCOUNT_INFO", accountInfo);
    activity.startActivityForResult(intent, 10000);
  }

  /**
   * Copies names and password into the constructor and the other fields through setters; location
   * is always sent as GeoPoint.UNKNOWN, and both referral values are read at send time.
   */
  private void registerAccount(AccountInfo accountInfo) {
    RegisterRequestData requestData = new RegisterRequestData(accountInfo.getFirstName(),
        accountInfo.getLastName(), accountInfo.getPassword());
    requestData.setGeoPoint(GeoPoint.UNKNOWN);
    requestData.setEmail(accountInfo.getEmail());
    requestData.setGender(accountInfo.getGender());
    requestData.setSkillLevel(accountInfo.getSkillLevel());
    requestData.setAppsFlyerReferral(ConfigManager.instance.getAppsFlyerReferral());
    requestData.setAppOpenAppsFlyerReferral(AppsFlyerUtil.getAppOpenReferral());
        ApiClient.send(requestData, new ApiCallback(getApiContext()) {
        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
          // A non-success response is not an exception here; its error code decides the branch
          // below.
          RegisterResponseData rsp = (RegisterResponseData) response.getApiResponseData();
          if (rsp.isSuccess()) {
            handleSignUpSuccess(request, rsp, true, null, StatisticsUtil.SignUpInMethod.Email);
            LoginSession.get().setRegistered(false);
            SchoolWelcomeActivity.Launcher launcher = SchoolWelcomeActivity.LAUNCHER;
            // The next screen is chosen from the selector's current skill level rather than from
            // accountInfo; the skill level is saved locally only on the onboarding branch.
            if (launcher.shouldShowFor(skillLevelSelectView.getSkillLevel())) {
              launcher.launch(SignUpNameGenderActivity2.this);
            } else {
              AppUtil.saveSkillLevel(skillLevelSelectView.getSkillLevel());
              Onboarding.INSTANCE.proceedFromActivity(SignUpNameGenderActivity2.this, null, null);
            }
          } else {
            // Only EMAIL_ALREADY_REGISTERED gets the login-offer dialog; every other code goes to
            // the shared register error handler.
            if (rsp.getErrorCode() == RegisterResponseData.ErrorCode.EMAIL_ALREADY_REGISTERED) {
              showEmailExistsDialog();
            } else {
              ApiErrorHandler.handleRegisterError(rsp.getErrorCode());
            }
          }
        }
      });
  }

  /**
   * Checks run in a fixed order: first name, last name, gender, skill level, password. The first
   * failure shows its message and returns, so later fields are not checked, but values that
   * already passed stay copied into accountInfo.
   */
  private void submit() {
    if (Strings.isNullOrEmpty(firstNameEdit.getText())) {
      showErrorRes(StringIds.enter_first_name);
      return;
    }
    accountInfo.setFirstName(firstNameEdit.getText());

    if (Strings.isNullOrEmpty(lastNameEdit.getText())) {
      showErrorRes(StringIds.enter_last_name);
      return;
    }
    accountInfo.setLastName(lastNameEdit.getText());

    if (genderSelectView.getGender() == Gender.UNKNOWN) {
      showErrorRes(StringIds.select_gender);
      return;
    }
    accountInfo.setGender(genderSelectView.getGender());

    if(skillLevelSelectView.getSkillLevel() == SkillLevel.UNKNOWN) {
      showErrorRes(StringIds.select_skill_level);
      return;
    }
    accountInfo.setSkillLevel(skillLevelSelectView.getSkillLevel());

    String passwordText = passwordEdit.getPassword();
    if (Strings.isNullOrEmpty(passwordText)) {
      showErrorRes(StringIds.enter_password);
      return;
    } else if (passwordText.length() < 6) {
      showErrorRes(StringIds.password_too_short);
      return;
    }
    accountInfo.setPassword(passwordText);

    // The request is built from a new object filled from the views plus the intent email, not from
    // the accountInfo field, so anything else held in accountInfo is not sent.
    AccountInfo newAccount = new AccountInfo();
    newAccount.setFirstName(firstNameEdit.getText());
    newAccount.setLastName(lastNameEdit.getText());
    newAccount.setGender(genderSelectView.getGender());
    newAccount.setSkillLevel(skillLevelSelectView.getSkillLevel());
    newAccount.setPassword(passwordEdit.getPassword());
    newAccount.setEmail(email);
    registerAccount(newAccount);

    // Logged once registerAccount returns; the three true values mark the names and gender as
    // filled, which validation has just confirmed.
    StatisticsUtil.trackSignUpStep("email", "click_next", true, true, true, skillLevelSelectView.getSkillLevel());
  }

  private void showEmailHint() {
    String text = getString(StringIds.new_account_description, email);
    // Bold "new account" (11 chars) and highlight the email address
    int start = text.indexOf("new account");
    SpannableString spannableString = new SpannableString(text);
    spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + 11,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    start = text.indexOf(email);
    spannableString.setSpan(
        new ForegroundColorSpan(getResources().getColor(R.color.HIGHLIGHT)),
        start, start + email.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        descriptionView.setText(spannableString);
     }

  /**
   * Titlebar actions are handled by ActivityHelper with both this screen and the calling activity.
   */
  @Override
  public void onTitlebarAction(BaseActivity activity) {
    ActivityHelper.handleTitlebarAction(this, activity);
  }
  @Override
  public void onTitlebarButton(TitlebarItem item) {
    super.onTitlebarButton(item);
    // Only BACK is tracked; the flags record which fields were filled when the user left, so empty
    // name fields report false.
    if (item == TitlebarItem.BACK) {
      StatisticsUtil.trackSignUpStep("email", "back",
              Strings.isNullOrEmpty(firstNameEdit.getText()) ? false : true,
              Strings.isNullOrEmpty(lastNameEdit.getText()) ? false : true,
              genderSelectView.getGender() != Gender.UNKNOWN,
              skillLevelSelectView.getSkillLevel());
    }
  }

  /**
   * setContentView must run before any findViewById below, and email and descriptionView must be
   * assigned before showEmailHint formats the text.
   */
  @Override
  protected void onCreateActivity(Bundle savedInstanceState) {
    super.onCreateActivity(savedInstanceState);

    setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
    setTitlebarTitle(getString(StringIds.sign_up_title), TitlebarItem.BACK);
    setContentView(LayoutIds.activity_sign_up_name_gender);
    accountInfo = (AccountInfo) getExtra("EXTRA_ACCOUNT_INFO");
    if (accountInfo == null) {
      accountInfo = new AccountInfo();
    }

    email = getIntent().getStringExtra("EMAIL");
    descriptionView = findViewById(ViewIds.sign_up_description);

    firstNameEdit = findViewById(ViewIds.first_name_edit);
    firstNameEdit.setFocused(true);
    lastNameEdit = findViewById(ViewIds.last_name_edit);
    ContextExt.enableKeyboard(firstNameEdit.getEditText(), true);
    ContextExt.enableKeyboard(lastNameEdit.getEditText(), true);
    genderSelectView = findViewById(ViewIds.gender_select);
    // The selectors are bound with a null first argument, and their callbacks write each change
    // straight into accountInfo.
    genderSelectView.bind(null, gender -> onGenderChanged(gender));

    skillLevelSelectView = findViewById(ViewIds.skill_level_select);
    skillLevelSelectView.bind(null, level -> onSkillLevelChanged(level));

    // Both name fields are limited to 32 characters and capitalize the first letter of sentences.
    firstNameEdit.setMaxLen(32);
    firstNameEdit.setHint(StringIds.first_name_hint);
    firstNameEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);

    lastNameEdit.setMaxLen(32);
    lastNameEdit.setHint(StringIds.last_name_hint);
    lastNameEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);

    firstNameEdit.setTextChangeListener(text -> onFirstNameChanged(text));

    lastNameEdit.setTextChangeListener(text -> onLastNameChanged(text));

    passwordEdit = findViewById(ViewIds.password_edit);
    // Tapping next and finishing the password field run the same submit path.
    findViewById(ViewIds.next_button).setOnClickListener(view -> onNextClicked(view));
    showEmailHint();

    // Field binding and focus highlighting run last, after every view has been looked up.
    bindTextFields(firstNameEdit, lastNameEdit);
    bindPasswordField(passwordEdit, () -> onPasswordDone());
    applyFocusHighlight(firstNameEdit);
    applyFocusHighlight(lastNameEdit);
    applyFocusHighlight(passwordEdit);
  }

  /**
   * The return type is Kotlin's Unit because the selector takes a Kotlin function; returning null
   * satisfies the Java signature.
   */
  private Unit onGenderChanged(Gender gender) {
    accountInfo.setGender(gender);
    return null;
  }

  private Unit onSkillLevelChanged(SkillLevel skillLevel) {
    accountInfo.setSkillLevel(skillLevel);
    return null;
  }

  /**
   * The passed text is ignored; the value is read again from the view.
   */
  private void onFirstNameChanged(CharSequence text) {
    accountInfo.setFirstName(firstNameEdit.getText());
  }

  private void onLastNameChanged(CharSequence text) {
    accountInfo.setLastName(lastNameEdit.getText());
  }

  private void onNextClicked(View view) {
    submit();
  }

  private void onPasswordDone() {
    submit();
  }

  /**
   * Only a which value of 1 starts login with the existing email; every choice dismisses the
   * dialog.
   */
  private void onEmailExistsChoice(Dialog dialog, int which) {
    if (which == 1) {
      LoginActivityNew.startWithEmail(this, email, 1);
    }
    dialog.dismiss();
  }

  /**
   * The returned dialog may be null, so the right-button color is set only when one was created.
   */
  private void showEmailExistsDialog() {
    DefaultTwoButtonDialog dialogBuilder =
        DialogUtil.showConfirmDialog(this, StringIds.email_registered_title,
            StringIds.email_registered_message,
          StringIds.email_registered_log_in,
            (dialog, which) -> onEmailExistsChoice(dialog, which), R.color.PRIMARY);
    if (dialogBuilder != null) {
      dialogBuilder.setRightTextColor(R.color.PRIMARY);
    }
  }

  /**
   * Mirrors the form as the user edits it; it starts from the intent extra or empty.
   */
  private AccountInfo accountInfo;
  private TextView descriptionView;
  private ClearableEditText firstNameEdit;
  private ClearableEditText lastNameEdit;
  private PasswordEditText passwordEdit;
  private GenderSelectView genderSelectView;
  private SkillLevelSelectView skillLevelSelectView;
  private String email;
}
