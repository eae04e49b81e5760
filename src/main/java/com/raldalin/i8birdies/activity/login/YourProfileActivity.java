/*
 * Shows the signed-in player's profile form and saves it. onCreateContent reads the name card and
 * setting from UserManager, fills the avatar, gender, age, ZIP code and handicap fields, and wires
 * the nested listener classes, which write back into the activity's package-level fields.
 * submitUpdate puts the values that changed into one update request. UpdateProfileCallback then
 * copies the same values into the cached name card, saves it and calls closeAfterDelay. The
 * ranking switch is saved to the setting as soon as it changes, apart from that request, and the
 * back key is ignored on this screen.
 */
package com.raldalin.i8birdies.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.loader.ImageCache;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrors;
import com.raldalin.i8birdies.dialog.HandicapDialog.HandicapDialogType;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.SoftKeyboardUtil;
import com.raldalin.i8birdies.util.SoftKeyboardUtil.KeyboardVisibilityListener;
import com.raldalin.i8birdies.view.HandicapTextView;
import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.view.login.GenderRadioGroup;
import com.raldalin.i8birdies.view.login.LeaderboardHintCheckbox;

import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.activity.setting.SettingActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.view.login.GenderRadioGroup.OnCheckChangedListener;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData;

import java.io.DataInputStream;
import java.io.IOException;

public class YourProfileActivity extends BaseActivity {
    /**
     * Started for a result with request code 1, so the caller hears back when this screen
     * finishes.
     */
    public static void launch(BaseActivity context) {
        context.startForResult(new Intent(context, YourProfileActivity.class), 1);
    }

    /**
     * Read once in onCreateContent. It supplies the before values that submitUpdate compares
     * against, and it is the object changed and saved when the update succeeds.
     */
    NameCard nameCard;
    /**
     * File to upload as the avatar, or null for no upload. It is set from the cached photo,
     * replaced by a picked image, and cleared when decoding fails or the screen closes.
     */
    String photoPath;
    EditText ageEdit;
    HandicapTextView handicapView;
    EditText zipCodeEdit;
    private GenderRadioGroup genderGroup;
    private RemoteImageView avatarView;
    View settingsRow;
    View leaderboardHintRow;
    /**
     * Starts from the setting and is then overwritten by both the ranking switch and the hint
     * checkbox, each storing the inverse of its checked state.
     */
    boolean rankingDisabled;
    ScrollView scrollView;
    View bottomView;
    private KeyboardVisibilityListener updateListener = new DeleteCallback(this);
    /**
     * Only a user's change sets this, because the preset gender is clicked before
     * GenderCheckListener is attached.
     */
    boolean genderChanged;
    CompoundButton.OnCheckedChangeListener leaderboardCheckListener = new LeaderboardHintCheckListener(this);

    /**
     * The empty override means the back key does not close the profile form.
     */
    @Override
    public void onBackPressed() {
        // Block the back button
    }

    /**
     * photoPath is cleared before finishing. CloseTask then hides the keyboard 300 ms later, after
     * finishing has begun.
     */
    final void closeAfterDelay() {
        this.photoPath = null;
        finish();
        UiHandler.postDelayed(new CloseTask(this), 300L);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitleText(getString(2131166120));
        setContentView(2130968707);
        nameCard = UserManager.instance.getNameCard();
        Setting setting = UserManager.instance.getSetting();
        // Initial ranking state; the switch below shows its inverse.
        rankingDisabled = setting.isDisableRanking();
        // Name
        ((TextView)findViewById(R.id.nameText)).setText(nameCard.getName());
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        bottomView = findViewById(R.id.bottomView);
        // DeleteCallback reads scrollView and bottomView, and both are assigned just above, before
        // the listener is registered.
        SoftKeyboardUtil.addKeyboardVisibilityListener(this, updateListener);
        avatarView = (RemoteImageView)findViewById(R.id.avatarView);
        // Only a card with a photo id gets a path. The cached file of the current photo becomes
        // photoPath, so submitUpdate uploads it again unless a newly picked image replaces it.
        if (nameCard.getPhotoId() != null) {
            photoPath = ImageCache.instance.getFilePath(AppUtil.getMyPhoto());
            avatarView.setImage(2130838065, AppUtil.getMyPhoto());
        }
        avatarView.setOnClickListener(new AvatarClickListener(this));
        // Gender
        Spanned label = Html.fromHtml(getString(2131166116));
        ((TextView)findViewById(R.id.genderLabel)).setText(label);
        genderGroup = (GenderRadioGroup)findViewById(R.id.genderRadioGroup);
        // The preset click happens before the check listener is set, so presetting neither marks
        // genderChanged nor re-inits the handicap view. A gender other than FEMALE or MALE leaves
        // both buttons unchecked.
        if (nameCard.getGender() == Gender.FEMALE) {
            findViewById(R.id.radioButton2).performClick();
        } else if (nameCard.getGender() == Gender.MALE) {
            findViewById(R.id.radioButton1).performClick();
        }
        genderGroup.setOnCheckChangedListener(new GenderCheckListener(this));
        // Age
        label = Html.fromHtml(getString(2131166115));
        ((TextView)findViewById(R.id.ageLabel)).setText(label);
        ageEdit = (EditText)findViewById(R.id.ageEdit);
        // Zero stands for no age on record, so the field stays empty. Age 34 shows as "34".
        if (nameCard.getAge() != 0) {
            ageEdit.setText(nameCard.getAge() + "");
        }
        // ZIP Code
        label = Html.fromHtml(getString(2131166121));
        ((TextView)findViewById(R.id.zipCodeLabel)).setText(label);
        zipCodeEdit = (EditText)findViewById(R.id.zipCodeEdit);
        zipCodeEdit.setText(nameCard.getZipCode());
        // Handicap section
        label = Html.fromHtml(getString(2131166118));
        handicapView = (HandicapTextView)findViewById(R.id.handicapText);
        // The handicap view is given the card's gender and handicap. GenderCheckListener repeats
        // this call with the newly selected gender.
        handicapView.setInitialValues(this, nameCard.getGender(), nameCard.getHandicap(), HandicapDialogType.NA_ALLOWED);
        handicapView.setOnHandicapSetListener(new HandicapSetListener(this));
        ViewGroup handicapLayout = (ViewGroup)findViewById(R.id.handicapLayout);
        ((TextView)findViewById(R.id.handicapLabel)).setText(label);
        // A certified handicap makes both the text and its row unclickable. The text shows the
        // formatted handicap together with the card's handicap rounds count.
        if (nameCard.isHandicapCertified()) {
            // Certified handicap cannot be edited
            handicapView.setClickable(false);
            handicapLayout.setClickable(false);
            handicapView.setText(getString(2131165709, AppUtil.formatHandicap(nameCard.getHandicap()), nameCard.getHandicapRoundsCount()));
        } else {
            // A tap anywhere on the row runs the same listener as the handicap text. Blocking
            // descendant focus keeps the child views from taking focus from the row.
            handicapLayout.setOnClickListener(handicapView.getOnClickListener());
            handicapLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        // Settings row
        settingsRow = findViewById(R.id.settingsRow);
        // The row only opens SettingActivity; the setting passed in is stored by the listener but
        // not read on click.
        settingsRow.setOnClickListener(new SettingsRowClickListener(this, setting));
        // Leaderboard hint
        label = Html.fromHtml(getString(2131166119));
        ((TextView)findViewById(R.id.leaderboardHintLabel)).setText(label);
        SlideButton slideButton = (SlideButton)findViewById(R.id.switchButton);
        // The switch shows on for ranking enabled, so its initial state is the inverse of
        // isDisableRanking.
        slideButton.setOnCheckedStateChangeListener(new ProfileCallback(this, setting));
        slideButton.setChecked(!setting.isDisableRanking());
        LeaderboardHintCheckbox hintCheckbox = (LeaderboardHintCheckbox)findViewById(R.id.leaderboardHintCheckbox);
        hintCheckbox.setOnCheckedChangeListener(leaderboardCheckListener);
        (leaderboardHintRow = findViewById(R.id.leaderboardHintRow)).setOnClickListener(new MenuCallback(this, hintCheckbox));
    }

    /**
     * Builds one update holding the photo when there is one, the handicap and ZIP code when they
     * changed, the gender always, and the age when one is given. It then posts the update with a
     * loading indicator.
     */
    final void submitUpdate() {
        UpdateMeRequestData requestData = new UpdateMeRequestData();
        if (photoPath != null) {
            requestData.setPhoto(photoPath);
        }
        String handicapBefore = this.nameCard.getHandicap();
        String handicapAfter = this.handicapView.getHandicap();
        // A field that had a value and is now empty is sent as "-" to clear it. Otherwise the new
        // value is sent only when DateRangeUtils.isSame reports a difference. For example, before
        // "12.4" and after "" sends "-"; before null and after "8" sends "8" if the two differ.
        if (Strings.isNullOrEmpty(handicapBefore) || !Strings.isNullOrEmpty(handicapAfter)) {
            if (!DateRangeUtils.isSame(handicapBefore, handicapAfter)) {
                requestData.setHandicap(handicapAfter);
            }
        } else {
            requestData.setHandicap("-");
        }
        // Gender is sent on every update, including UNKNOWN when neither button is checked.
        requestData.setGender(getSelectedGender());
        int age = getAge();
        // An age of 0 is left out, so an empty age field never clears the stored age.
        if (age != 0) {
            requestData.setAge(age);
        }
        String zipCodeBefore = this.nameCard.getZipCode();
        String zipCodeAfter = ViewHelper.getText(this.zipCodeEdit);
        // Same clear-or-change rule as the handicap. Before "10001" and after "" sends "-".
        if (Strings.isNullOrEmpty(zipCodeBefore) || !Strings.isNullOrEmpty(zipCodeAfter)) {
            if (!DateRangeUtils.isSame(zipCodeBefore, zipCodeAfter)) {
                requestData.setZipCode(zipCodeAfter);
            }
        } else {
            requestData.setZipCode("-");
        }
        // The raw new handicap and ZIP text go to the callback so the cached card matches what was
        // submitted. An empty value is turned into null there.
        ApiClient.post(requestData, new UpdateProfileCallback(this, createLoading(), handicapAfter, zipCodeAfter));
    }

    /**
     * Returns 0 for empty or non-numeric text, the same value used for "no age". For example, "3a"
     * yields 0.
     */
    final int getAge() {
        int age = 0;
        String ageText = ViewHelper.getText(this.ageEdit);
        if (!Strings.isNullOrEmpty(ageText)) {
            try {
                age = Integer.parseInt(ageText);
            } catch (NumberFormatException e) {
                // keep 0 when the text is not a number
            }
        }
        return age;
    }

    final Gender getSelectedGender() {
        // radioButton1 maps to MALE, radioButton2 to FEMALE, and any other checked id, including
        // none, maps to UNKNOWN.
        return genderFromId(genderGroup.getCheckedRadioButtonId());
    }

    private Gender genderFromId(int id) {
        if (id == R.id.radioButton1) {
            return Gender.MALE;
        } else if (id == R.id.radioButton2) {
            return Gender.FEMALE;
        }
        return Gender.UNKNOWN;
    }

    /**
     * Joins the title and text strings and makes only the title part bold. With a 3-character
     * title, characters 0 to 2 are bold and the rest stays plain.
     */
    private SpannableString buildBoldLabel(int titleRes, int textRes) {
        String text = getString(titleRes);
        SpannableString label = new SpannableString(text + getString(textRes));
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        label.setSpan(bold, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return label;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is moved to the avatar whenever the screen resumes, so none of the text fields
        // holds it.
        this.avatarView.setFocusable(true);
        this.avatarView.setFocusableInTouchMode(true);
        this.avatarView.requestFocus();
    }

    @Override
    protected void onPickedMedia(String path) {
        // photoPath is set before decoding so a decoded image is uploaded on save. If decoding
        // throws, photoPath becomes null, so no photo is sent even if one had been set from the
        // cache, and a toast is shown.
        super.onPickedMedia(path);
        this.photoPath = path;
        DataInputStream in = null;
        try {
            Bitmap avatarBitmap = BitmapUtil.decodeFile(path);
            avatarView.setImageBitmap(avatarBitmap);
        } catch (Exception e) {
            photoPath = null;
            showToast(2131165543);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** While the keyboard is up, the form is scrolled to its bottom so the fields stay in view. */
    private static class DeleteCallback implements KeyboardVisibilityListener {
        private final YourProfileActivity activity;

        DeleteCallback(YourProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
            // Only the keyboard appearing triggers a scroll; hiding it does nothing. Posting the
            // scroll lets it run after the view has handled the current change.
            if (keyboardVisible && activity.scrollView != null && activity.bottomView != null) {
                activity.scrollView.post(() -> activity.scrollView.smoothScrollTo(0, activity.bottomView.getBottom()));
            }
        }
    }

    /** The leaderboard hint checkbox: checked means the player is shown in rankings. */
    private static class LeaderboardHintCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final YourProfileActivity activity;

        LeaderboardHintCheckListener(YourProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means ranking enabled, so the flag is the inverse. Unlike the switch, this
            // does not save the setting.
            activity.rankingDisabled = !isChecked;
        }
    }

    /** Runs once the screen is finishing: a keyboard left open by the form is put away. */
    private static class CloseTask implements Runnable {
        private final YourProfileActivity activity;

        CloseTask(YourProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs from the UI handler after finish, so the keyboard is hidden even though the
            // activity is already finishing.
            AppUtil.hideKeyboard(activity);
        }
    }

    private static class AvatarClickListener implements View.OnClickListener {
        private final YourProfileActivity activity;

        AvatarClickListener(YourProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A tap on the avatar asks BaseActivity's pickImage for a new picture.
            activity.pickImage(false);
        }
    }

    /** A gender picked after the preset one is remembered, and the handicap input follows it. */
    private static class GenderCheckListener implements OnCheckChangedListener {
        private final YourProfileActivity activity;

        GenderCheckListener(YourProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckChanged(int buttonId) {
            activity.genderChanged = true;
            // The handicap currently shown is kept, and the view is re-initialised with the newly
            // selected gender.
            activity.handicapView.setInitialValues(activity, activity.getSelectedGender(),
                    activity.handicapView.getHandicap(), HandicapDialogType.NA_ALLOWED);
        }
    }

    /** A handicap entered here is remembered as set. */
    private static class HandicapSetListener implements HandicapTextView.OnHandicapSetListener {
        private final YourProfileActivity activity;

        HandicapSetListener(YourProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHandicapSet(String handicap) {
            // Stores true under the "handicapSet" key of the user data each time a handicap is
            // set.
            UserManager.instance.putBooleanUserData("handicapSet", true);
        }
    }

    private static class SettingsRowClickListener implements View.OnClickListener {
        private final YourProfileActivity activity;
        private final Setting setting;

        SettingsRowClickListener(YourProfileActivity activity, Setting setting) {
            this.activity = activity;
            this.setting = setting;
        }

        @Override
        public void onClick(View v) {
            // Opens the settings screen from this one.
            SettingActivity.start(activity);
        }
    }

    /** The ranking switch: on means ranking is enabled, stored as the inverse disableRanking. */
    private static class ProfileCallback implements SlideButton.OnCheckedStateChangeListener {
        private final YourProfileActivity activity;
        private final Setting setting;

        ProfileCallback(YourProfileActivity activity, Setting setting) {
            this.activity = activity;
            this.setting = setting;
        }

        @Override
        public void onCheckedStateChanged(boolean checked) {
            // Each change updates the flag, flips disableRanking on the shared setting and saves
            // it at once through UserManager.
            activity.rankingDisabled = !checked;
            setting.setDisableRanking(!checked);
            UserManager.instance.saveSetting(setting);
        }
    }

    /** The hint row toggles its checkbox. */
    private static class MenuCallback implements View.OnClickListener {
        private final YourProfileActivity activity;
        private final LeaderboardHintCheckbox checkbox;

        MenuCallback(YourProfileActivity activity, LeaderboardHintCheckbox checkbox) {
            this.activity = activity;
            this.checkbox = checkbox;
        }

        @Override
        public void onClick(View v) {
            // Toggling goes through the checkbox's own change listener, so the row and the box act
            // as one control.
            checkbox.toggle();
        }
    }

    /** A saved update is copied into the cached name card, then the screen closes. */
    private static class UpdateProfileCallback extends ActivityApiCallback {
        private final YourProfileActivity activity;
        private final String handicap, zipCode;

        UpdateProfileCallback(YourProfileActivity activity, ProgressIndicator loading, String handicap,
                String zipCode) {
            super(loading);
            this.activity = activity;
            this.handicap = handicap;
            this.zipCode = zipCode;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            // A null payload counts as success. Only an explicit failure goes to ApiErrors, and
            // the screen then stays open with nothing cached.
            UpdateMeResponseData data = (UpdateMeResponseData) response.getApiResponseData();
            if (data != null && !data.isSuccess()) {
                ApiErrors.handle(data.getErrorCode());
                return;
            }
            NameCard nameCard = activity.nameCard;
            // The photo id changes only when the server returns a new image id.
            if (data != null && data.getImageId() != null) {
                nameCard.setPhotoId(data.getImageId());
            }
            // An empty handicap or ZIP is stored as null, so a field the request cleared with "-"
            // ends up absent on the card.
            nameCard.setHandicap(Strings.emptyToNull(handicap));
            nameCard.setZipCode(Strings.emptyToNull(zipCode));
            nameCard.setGender(activity.getSelectedGender());
            // Age 0 keeps the card's previous age, matching the rule used in submitUpdate.
            int age = activity.getAge();
            if (age != 0) {
                nameCard.setAge(age);
            }
            // The card is saved before closing so other screens read the new values.
            UserManager.instance.updateNameCard(nameCard);
            activity.closeAfterDelay();
        }
    }
}
