/*
 * Shows the signed-in user's profile as a list of rows and keeps edits to it in step with local
 * storage and the server. Setup reads the cached profile, takes a text snapshot of it, fills each
 * row, then asks the server for a fresh copy. That copy replaces the profile and refreshes the
 * mobile, email and handicap rows. Name, age, zip and handicap edits stay in the views until
 * onPause copies them into the profile, which is saved and sent only when its snapshot then
 * differs. A picked photo is sent at once, and its reply is applied only if that photo is still
 * the pending one.
 */
package com.raldalin.i8birdies.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.loader.ImageCache;
import com.selvoza.framework.util.ProfileSnapshots;
import app.util.FileUtil;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.user.GetProfileRequestData;
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData;
import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.NewProfileActivity;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrors;
import com.raldalin.i8birdies.dialog.HandicapDialog.HandicapDialogType;
import com.raldalin.i8birdies.manager.HandicapManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.LengthLimitWatcher;
import com.raldalin.i8birdies.view.HandicapTextView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import com.raldalin.i8birdies.activity.setting.HelpActivity;
import com.raldalin.i8birdies.activity.setting.SettingActivity;
import com.raldalin.i8birdies.activity.statistics.HandicapHistoryActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.util.PrivilegeUtil;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.domain.user.UserData;
import com.selvoza.golf.common.bean.request.user.GetProfileResponseData;

import java.io.DataInputStream;
import java.io.IOException;

public class MeActivity extends BaseActivity {

    /**
     * Set in onResume and cleared first thing in onPause, so it tells whether the screen is in the
     * foreground.
     */
    boolean resumed;

    private RemoteImageView avatarView;
    private HandicapTextView handicapView;
    /**
     * photoPath holds the local path of the last picked image until an upload reply with an image
     * id clears it. profileSnapshot is the text form of the profile as last loaded, fetched or
     * saved, and hasChanges compares against it.
     */
    private String photoPath, profileSnapshot;
    /**
     * The name card every row reads from and onPause writes into; the server fetch replaces it
     * with a new object.
     */
    NameCard profile;

    /**
     * Starts the screen with a plain intent from any activity.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MeActivity.class));
    }

    /**
     * Starts the screen through the base activity's own start helper.
     */
    public static void start(BaseActivity activity) {
        activity.start(MeActivity.class);
    }

    @Override
    public void onTitleBarItemClick(TitleBarButton button) {
        super.onTitleBarItemClick(button);
        // The edit button is matched by the string id it was created with in onInit2, and the
        // editor receives the current profile object.
        if (R.string.edit == button.id) {
            NewProfileActivity.launch(this, profile);
        }
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setupTitleBar(getString(R.string.me), TitleBarButton.BACK, TitleBarButton
                .of(R.string.edit));
        setContentView(R.layout.me);

        // These four events are handled in onActivityEvent2, so changes made on other screens
        // rebuild the matching rows here.
        listenEvent("EVENT_NAMECARD_UPDATED");
        listenEvent("EVENT_PRIVILEGE_ENROLLED");
        listenEvent("EVENT_ROUND_DELETED");
        listenEvent("EVENT_ROUND_DELETED_BY_TAKE_OVER");

        // The profile and its snapshot must exist before the init calls below, which all read from
        // profile, and before any pause, which compares against the snapshot.
        profile = UserManager.INSTANCE.getProfile();
        profileSnapshot = ProfileSnapshots.INSTANCE.create(profile);

        initAvatar();
        initNames();
        initGender();
        initAge();
        initZipCode();
        initHandicap();
        // Runs the same hook at setup as on the enrolment event; its body is empty.
        onPrivilegeEnrolled();
        initPremium();
        initMobile();
        initEmail();
        initSettings();
        initSupport();
        // Runs last because the fetch replies later and ProfileFetchCallback rebuilds rows that
        // must already be set up.
        loadProfile();
    }

    private void loadProfile() {
        // Keyed by the cached profile's id, so profile must be non-null by this point.
        ApiClient.request(new GetProfileRequestData(profile.getId()), new ProfileFetchCallback(this));
    }

    @Override
    protected void onActivityEvent2(String eventName, Bundle args) {
        super.onActivityEvent2(eventName, args);
        // A name-card update rebuilds the contact and handicap rows from the profile field; the
        // name, age and zip views keep what they show.
        if ("EVENT_NAMECARD_UPDATED".equals(eventName)) {
            initMobile();
            initEmail();
            initHandicap();
        } else if ("EVENT_PRIVILEGE_ENROLLED".equals(eventName)) {
            onPrivilegeEnrolled();
        } else if ("EVENT_ROUND_DELETED".equals(eventName)
                || "EVENT_ROUND_DELETED_BY_TAKE_OVER".equals(eventName)) {
            // Deleting a round rebuilds only the handicap row.
            initHandicap();
        }
    }

    private void initAvatar() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.avatarLayout);
        avatarView = (RemoteImageView) layout.findViewById(R.id.user_field_icon);
        ((TextView) layout.findViewById(R.id.user_field_label)).setText(R.string.profile_photo);
        ((TextView) layout.findViewById(R.id.user_field_value)).setText(R.string.tap_to_set);
        // Tapping anywhere on the photo row opens the image picker.
        layout.setOnClickListener(new ProfileLoadCallback(this));

        // set avatar
        avatarView.setImage(R.drawable.default_avatar, AppUtil.getDefaultAvatarPath());
    }

    private void initNames() {
        LinearLayout firstNameLayout = (LinearLayout) findViewById(R.id.first_name);
        ((TextView) firstNameLayout.findViewById(R.id.user_field_label))
                .setText(R.string.first_name);
        EditText value = (EditText) firstNameLayout.findViewById(R.id.user_field_value);
        value.setVisibility(View.VISIBLE);
        value.setText(profile.getFirstName());
        // The watcher's limit of 32 matches the longest name isValidName accepts.
        value.addTextChangedListener(new LengthLimitWatcher(32, value,
                R.string.err_max_nick_name_length));
        // On losing focus this listener puts back the stored first name if the field holds an
        // invalid one.
        value.setOnFocusChangeListener(new ProfileCallback(this, value));

        LinearLayout lastNameLayout = (LinearLayout) findViewById(R.id.last_name);
        ((TextView) lastNameLayout.findViewById(R.id.user_field_label))
                .setText(R.string.last_name);
        EditText value2 = (EditText) lastNameLayout.findViewById(R.id.user_field_value);
        value2.setVisibility(View.VISIBLE);
        value2.setText(profile.getLastName());
        value2.addTextChangedListener(new LengthLimitWatcher(32, value2,
                R.string.err_max_nick_name_length));
        // Same behaviour for the last name, restoring the stored last name.
        value2.setOnFocusChangeListener(new MenuCallback(this, value2));
    }

    /**
     * Check that a name is valid.
     */
    private boolean isValidName(String name, boolean showErrorMsg) {
        // Returns false with no message for a null or empty name. Over 32 characters it also
        // returns false, showing err_name_too_long only when showErrorMsg is set. For example, a
        // 33-character name shows the error on a focus change but is dropped silently at pause.
        boolean nameIsValid = false;
        if (Strings.isNullOrEmpty(name)) {
            // An empty name is not valid.
        } else if (name.length() > 32) {
            if (showErrorMsg) {
                showError(R.string.err_name_too_long);
            }
        } else {
            nameIsValid = true;
        }
        return nameIsValid;
    }

    private void initGender() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.gender);
        ((TextView) layout.findViewById(R.id.user_field_label)).setText(R.string.gender);
        ((ImageView) layout.findViewById(R.id.user_field_arrow)).setVisibility(View.VISIBLE);

        // UNKNOWN is drawn in the silver hint colour, every other value in the title colour.
        Gender gender = profile.getGender();
        TextView genderView = (TextView) layout.findViewById(R.id.user_field_value);
        if (gender == Gender.UNKNOWN) {
            genderView.setTextColor(getResources().getColor(R.color.text_color_silver));
        } else {
            genderView.setTextColor(getResources().getColor(R.color.titlebar_title));
        }
        // Only FEMALE and MALE get their own labels; any other value, UNKNOWN included, reads as
        // not specified.
        genderView.setText(gender == Gender.FEMALE ? R.string.female : gender == Gender.MALE ? R.string.male
                : R.string.not_specified);
        // The row click opens GenderActivity with request code 1002.
        layout.setOnClickListener(new DeleteCallback(this));
    }

    private void initAge() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.age);
        ((TextView) layout.findViewById(R.id.user_field_label)).setText(R.string.age);
        EditText age = (EditText) layout.findViewById(R.id.user_field_value);
        // Numeric input capped at three characters keeps the text short enough for onPause to
        // parse with Integer.valueOf.
        age.setInputType(InputType.TYPE_CLASS_NUMBER);
        age.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(3)
        });
        // An age of 0 shows as an empty field, and onPause leaves the stored age unchanged when
        // the field is empty.
        age.setText(profile.getAge() == 0 ? null : String.valueOf(profile.getAge()));
        age.setOnFocusChangeListener(new AgeFocusListener(this, age));
    }

    private void initZipCode() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.zip_code);
        ((TextView) layout.findViewById(R.id.user_field_label)).setText(R.string.zipcode);
        // The zip field reuses the local name age; it is free text with no length filter.
        EditText age = (EditText) layout.findViewById(R.id.user_field_value);
        age.setInputType(InputType.TYPE_CLASS_TEXT);
        age.setText(profile.getZipCode());
        age.setOnFocusChangeListener(new ZipFocusListener(this, age));
    }

    final void initHandicap() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.handicap);
        ((TextView) layout.findViewById(R.id.user_field_label)).setText(R.string.handicap);

        // The premium badge is hidden at the start of each rebuild and shown again only in the
        // certified branch.
        layout.findViewById(R.id.user_field_premium).setVisibility(View.GONE);
        handicapView = (HandicapTextView) layout.findViewById(R.id.user_field_value);
        handicapView.setTextColor(getResources().getColor(R.color.titlebar_title));
        // Takes the current gender and the NA_ALLOWED type; onActivityResult passes them again
        // after a gender change.
        handicapView.setInitialValues(this, profile.getGender(), profile.getHandicap(),
                HandicapDialogType.NA_ALLOWED);
        handicapView.setHandicapNaIfNeed();

        // An empty formatted handicap selects the no-handicap branch below.
        String value = AppUtil.formatHandicap(profile.getHandicap());
        handicapView.setHint(R.string.see_more);

        // Entering a handicap through the view records the handicap-set flag and restores the
        // title colour.
        handicapView.setOnHandicapSetListener(new FollowLocalCallback(this));
        if (Strings.isNullOrEmpty(value)) {
            // Does not have handicap
            if (UserManager.INSTANCE.hasFlag("handicapSet")) {
                // Once the user-data flag says a handicap was set before, an empty handicap reads
                // N/A instead of the see-more hint.
                handicapView.setText("N/A");
            }
            handicapView.setHintTextColor(getResources().getColor(R.color.text_color_silver));
            // The row forwards taps to the handicap view's own click action and blocks focus to
            // its children, so tapping anywhere on the row acts like tapping the value.
            layout.setOnClickListener(handicapView.getOnClickListener());
            layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else if (profile.isHandicapCertified()) {
            // A certified handicap reads as the value, " from ", then the rounds-count string.
            // Tapping the value does nothing; the whole row opens the handicap history instead.
            handicapView
                    .setText(value
                            + " from "
                            +
                            getString(
                                    R.string.handicap_from_certified_rounds,
                                    profile.getHandicapRoundsCount()));
            handicapView.setClickable(false);
            layout.findViewById(R.id.user_field_premium).setVisibility(View.VISIBLE);
            layout.setOnClickListener(new UnfollowCallback(this));
        } else {
            // A self-entered handicap shows as plain text and stays editable through the row, the
            // same way as the empty case.
            handicapView.setText(value);
            layout.setOnClickListener(handicapView.getOnClickListener());
            layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    private void onPrivilegeEnrolled() {
        // do nothing currently
    }

    private void initPremium() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.premium);
        ((TextView) layout.findViewById(R.id.user_field_label)).setText(R.string.premium_services);
        // The value shows a bold, right-aligned coming-soon label at the premium text size.
        TextView service = (TextView) layout.findViewById(R.id.user_field_value);
        service.setText(getString(R.string.coming_soon));
        service.setGravity(Gravity.RIGHT);
        service.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        service.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.premiumTextSize));
        service.setVisibility(View.VISIBLE);
        ((ImageView) layout.findViewById(R.id.user_field_arrow)).setVisibility(View.VISIBLE);
        layout.setOnClickListener(new PremiumCallback(this));
    }

    private void initMobile() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.mobile);
        ((TextView) layout.findViewById(R.id.user_field_label)).setText(R.string.mobile);
        ((TextView) layout.findViewById(R.id.user_field_label)).setTextColor(getResources()
                .getColor(R.color.text_color_silver));
        // The row opens phone entry whether or not a number is already set.
        layout.setOnClickListener(new MobileCallback(this));
        // With a number present, the label itself becomes the text prefix and the formatted phone,
        // in black; the value view is left untouched.
        if (!Strings.isNullOrEmpty(profile.getMobile())) {
            ((TextView) layout.findViewById(R.id.user_field_label)).setTextColor(getResources()
                    .getColor(R.color.text_color_black));
            ((TextView) layout.findViewById(R.id.user_field_label))
                    .setText(getString(R.string.text) + ": "
                            +
                            AppUtil.formatPhone(
                                    profile.getMobile(), true));
        }
    }

    private void initEmail() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.email);
        ((TextView) layout.findViewById(R.id.user_field_label)).setText(R.string.email);
        ((TextView) layout.findViewById(R.id.user_field_label)).setTextColor(getResources()
                .getColor(R.color.text_color_silver));
        layout.setOnClickListener(new EmailCallback(this));
        // With an address present, the label becomes the email prefix and the address, in black.
        if (!Strings.isNullOrEmpty(profile.getEmail())) {
            ((TextView) layout.findViewById(R.id.user_field_label)).setTextColor(getResources()
                    .getColor(R.color.text_color_black));
            ((TextView) layout.findViewById(R.id.user_field_label))
                    .setText(getString(R.string.label_email) + ": " + profile.getEmail());
        }
    }

    private void initSettings() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.settings);
        // For a guest, the settings row and the divider lines around the settings and logout
        // entries are all hidden.
        if (UserManager.INSTANCE.isGuest()) {
            // Guest cannot view settings and logout, hide these entries.
            layout.setVisibility(View.GONE);
            findViewById(R.id.settings_thickline).setVisibility(View.GONE);
            findViewById(R.id.settings_slimline).setVisibility(View.GONE);
            findViewById(R.id.logout_thickline).setVisibility(View.GONE);
        } else {
            ((TextView) layout.findViewById(R.id.user_field_label)).setText(R.string.settings);
            layout.setOnClickListener(new SettingsCallback(this));
        }
    }

    /**
     * Init support entry
     */
    private void initSupport() {
        // The local name tvLogout holds the support row, whose label is drawn in the accent colour
        // and opens the help screen.
        LinearLayout tvLogout = (LinearLayout) findViewById(R.id.support);
        TextView support = (TextView) tvLogout.findViewById(R.id.user_field_label);
        support.setText(R.string.support);
        support.setTextColor(getResources().getColor(R.color.accent_color));
        tvLogout.setOnClickListener(new SupportCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // When the user manager reports the profile as not editable, pause saves nothing and any
        // field edits are dropped.
        if (!UserManager.INSTANCE.isEditable()) {
            return;
        }
        // get values
        TextView etName = (TextView) findViewById(R.id.first_name).findViewById(R.id.user_field_value);
        TextView etHiddenName = (TextView) findViewById(R.id.last_name).findViewById(R.id.user_field_value);
        String firstName = ViewHelper.getText(etName);
        String hiddenName = ViewHelper.getText(etHiddenName);
        // Focus is cleared only after the text is read, so a name listener that resets the field
        // does not change the value used here.
        etName.clearFocus();
        // An empty or over-long name is skipped, keeping the profile's previous name.
        if (isValidName(firstName, false)) {
            profile.setFirstName(firstName);
        }
        if (isValidName(hiddenName, false)) {
            profile.setLastName(hiddenName);
        }
        TextView etAge = (TextView) findViewById(R.id.age).findViewById(R.id.user_field_value);
        String age = etAge.getText().toString();
        etAge.clearFocus();
        if (!Strings.isNullOrEmpty(age)) {
            // A non-empty field replaces the age; an empty one keeps the old age rather than
            // clearing it.
            profile.setAge(Integer.valueOf(age));
        }
        TextView etZip = (TextView) findViewById(R.id.zip_code).findViewById(R.id.user_field_value);
        String zipCode = etZip.getText().toString();
        // True only when a stored zip is being cleared: stored "12345" with an empty field gives
        // true, while empty to empty gives false.
        boolean wipeZipCode = !Strings.isNullOrEmpty(profile.getZipCode()) && Strings.isNullOrEmpty(zipCode);
        etZip.clearFocus();
        // The zip is copied even when empty; the wipe flag then makes the request carry "-" in its
        // place.
        profile.setZipCode(zipCode);
        HandicapTextView tvHandicap = (HandicapTextView) findViewById(R.id.handicap)
                .findViewById(R.id.user_field_value);
        boolean wipeHandicap = false;
        // do not handle certified round handicap
        if (!profile.isHandicapCertified()) {
            String handicap = profile.getHandicap();
            String hi = tvHandicap.getHandicap();
            // Follows the same pattern as the zip: a stored handicap with an empty value from the
            // view marks a wipe.
            wipeHandicap = !Strings.isNullOrEmpty(handicap) && Strings.isNullOrEmpty(hi);
            // only allow to change user set handicap
            if (!DateRangeUtils.isSame(handicap, hi)) {
                // Changing the handicap also asks HandicapManager to refresh.
                profile.setHandicap(hi);
                HandicapManager.INSTANCE.refresh();
            }
        }
        // only update to server AND local when profile changes
        if (hasChanges()) {
            // The local save and the new snapshot come before the server call, so a second pause
            // with no further edits sends nothing, even while the request is still pending.
            UserManager.INSTANCE.save(profile);
            profileSnapshot = ProfileSnapshots.INSTANCE.create(profile);
            // Sends the update without a photo, carrying both wipe flags.
            updateProfile(false, wipeZipCode, wipeHandicap);
        }
    }

    private boolean hasChanges() {
        // Throws IllegalArgumentException when profile is null.
        Preconditions.checkArgument(profile != null);
        // Compares a fresh snapshot with the one taken at load, fetch, pause or the last
        // successful update.
        return !DateRangeUtils.isSame(ProfileSnapshots.INSTANCE.create(profile), profileSnapshot);
    }

    @Override
    protected void onPickedMedia(String path) {
        super.onPickedMedia(path);
        // The path is stored before the null check, so a null pick also clears any pending photo
        // path.
        photoPath = path;
        if (path != null) {
            // Sends the whole profile with the photo right away, without waiting for pause, and
            // with both wipe flags false.
            saveProfile(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the code the gender row starts its picker with; other codes only reach the base
        // class.
        switch (requestCode) {
            case 1002:
                // Result from setting gender
                if (resultCode == Activity.RESULT_OK) {
                    // Any returned value other than MALE's text becomes FEMALE, and the GENDER
                    // extra must be present when the result is OK.
                    Gender gender = data.getStringExtra("GENDER").equals(Gender.MALE.toString()) ? Gender.MALE
                            : Gender.FEMALE;
                    profile.setGender(gender);
                    TextView tv = (TextView) findViewById(R.id.gender).findViewById(R.id.user_field_value);
                    tv.setTextColor(getResources().getColor(R.color.titlebar_title));
                    tv.setText(gender.equals(Gender.MALE) ? R.string.male : R.string.female);
                    // only refresh handicap if its not certified
                    if (!profile.isHandicapCertified()) {
                        handicapView.setInitialValues(this, profile.getGender(), profile.getHandicap(), HandicapDialogType.NA_ALLOWED);
                    }
                }
                break;
        }
    }

    private void updateProfile(boolean setPhoto, boolean wipeZipCode, boolean wipeHandicap) {
        // Every editable field is copied in, so each update resends names, gender, age, zip and
        // handicap, not only what changed.
        UpdateMeRequestData req = new UpdateMeRequestData();
        if (setPhoto) {
            req.setPhoto(photoPath);
        }
        req.setFirstName(profile.getFirstName());
        req.setLastName(profile.getLastName());
        req.setGender(profile.getGender());
        req.setAge(profile.getAge());
        // "-" marks a zip or handicap to clear, while the profile keeps the old value until a
        // successful reply applies the wipe.
        req.setZipCode(wipeZipCode ? "-" : profile.getZipCode());
        req.setHandicap(wipeHandicap ? "-" : profile.getHandicap());
        if (setPhoto) {
            // The upload token is the current photoPath, so a reply for an older pick is ignored
            // by UploadCallback.
            ApiClient.request(req, new UploadCallback(this, getUploadToken(), wipeZipCode, wipeHandicap));
        } else {
            ApiClient.request(req, new UpdateCallback(this, wipeZipCode, wipeHandicap));
        }
    }

    private void saveProfile(boolean setPhoto) {
        // Photo updates never clear zip or handicap.
        updateProfile(setPhoto, false, false);
    }

    private void handleUpdateResponse(ApiResponse response, boolean wipeZipCode,
            boolean wipeHandicap) {
        // Runs before the success check, so the local image is shown whenever photoPath is set,
        // even when the reply reports failure.
        loadImage(avatarView, photoPath);
        UpdateMeResponseData responseData = (UpdateMeResponseData) response.getApiResponseData();
        if (responseData.isSuccess()) {
            // An image id in the reply means the photo was stored; the profile then points to it,
            // and clearing photoPath ends the pending upload.
            if (responseData.getImageId() != null) {
                profile.setPhotoId(responseData.getImageId());
                // Copy the uploaded photo into the cache entry of the default avatar.
                FileUtil.copy(
                        photoPath,
                        ImageCache.INSTANCE.getCachePath(AppUtil.getDefaultAvatarPath()));
                avatarView.setImage((Bitmap) null, AppUtil.photoUrl(profile.getPhotoId()));
                photoPath = null;
            }
            // Wipes reach the profile only here, after the server accepted them.
            if (wipeZipCode) {
                profile.setZipCode(null);
            }
            if (wipeHandicap) {
                profile.setHandicap(null);
            }
            // The local save, handicap refresh and new snapshot make the next pause compare
            // against the profile the server accepted.
            UserManager.INSTANCE.save(profile);
            HandicapManager.INSTANCE.refresh();
            profileSnapshot = ProfileSnapshots.INSTANCE.create(profile);
        } else {
            // On failure the profile keeps the values saved at pause, and the error code goes to
            // ApiErrors.
            ApiErrors.handle(responseData.getErrorCode());
        }
    }

    /**
     * Load a bitmap for a view from a local path.
     */
    private void loadImage(RemoteImageView view, String photoPath) {
        // A null path leaves the view as it is, and an exception from decoding also leaves it
        // unchanged.
        if (photoPath != null) {
            DataInputStream in = null;
            try {
                Bitmap bmp = BitmapUtil.decode(photoPath);
                view.setImageBitmap(bmp);
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /** The photo being uploaded: the update response it belongs to is matched against it. */
    private String getUploadToken() {
        // Null once an upload reply with an image id has been applied.
        return photoPath;
    }

    /** The fetched name card replaces the cached profile and refills the rows built from it. */
    private static class ProfileFetchCallback extends ActivityApiCallback {
        private final MeActivity activity;

        ProfileFetchCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            GetProfileResponseData data = (GetProfileResponseData) response.getApiResponseData();
            // Replies that arrive after the activity starts finishing, or that carry no name card,
            // are ignored.
            if (activity.isFinishing() || data == null || data.getNameCard() == null) {
                return;
            }
            activity.profile = data.getNameCard();
            // The snapshot is retaken so the server copy counts as unchanged at the next pause.
            activity.profileSnapshot = ProfileSnapshots.INSTANCE.create(activity.profile);
            // Only these three rows are refilled; the name, age, zip, gender and photo views keep
            // their earlier content.
            activity.initMobile();
            activity.initEmail();
            activity.initHandicap();
        }
    }

    /** The photo row: picks a new image, which comes back through onPickedMedia. */
    private static class ProfileLoadCallback implements View.OnClickListener {
        private final MeActivity activity;

        ProfileLoadCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.pickImage(false);
        }
    }

    /** A name field: on leaving it, an invalid name is reported and the stored one put back. */
    private abstract static class NameFocusListener implements View.OnFocusChangeListener {
        final MeActivity activity;
        private final EditText field;

        NameFocusListener(MeActivity activity, EditText field) {
            this.activity = activity;
            this.field = field;
        }

        abstract String storedName();

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                return;
            }
            // The error flag is set, so an over-long name shows a message before the stored name
            // is restored, while an empty one is restored silently.
            if (!activity.isValidName(ViewHelper.getText(field), true)) {
                field.setText(storedName());
            }
        }
    }

    /** The first name field. */
    private static class ProfileCallback extends NameFocusListener {
        ProfileCallback(MeActivity activity, EditText field) {
            super(activity, field);
        }

        @Override
        String storedName() {
            return activity.profile.getFirstName();
        }
    }

    /** The last name field. */
    private static class MenuCallback extends NameFocusListener {
        MenuCallback(MeActivity activity, EditText field) {
            super(activity, field);
        }

        @Override
        String storedName() {
            return activity.profile.getLastName();
        }
    }

    /** A plain field: the keyboard goes away when it loses focus. */
    private static class KeyboardFocusListener implements View.OnFocusChangeListener {
        private final MeActivity activity;
        private final EditText field;

        KeyboardFocusListener(MeActivity activity, EditText field) {
            this.activity = activity;
            this.field = field;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // Hides the soft keyboard for this field when focus leaves it.
                AppUtil.hideKeyboardFor(activity, field);
            }
        }
    }

    /**
     * Used for the age field, with keyboard hiding as its only behaviour.
     */
    private static class AgeFocusListener extends KeyboardFocusListener {
        AgeFocusListener(MeActivity activity, EditText field) {
            super(activity, field);
        }
    }

    /**
     * Used for the zip field, with the same keyboard-only behaviour.
     */
    private static class ZipFocusListener extends KeyboardFocusListener {
        ZipFocusListener(MeActivity activity, EditText field) {
            super(activity, field);
        }
    }

    /** The gender row: opens the gender picker, answered in onActivityResult with 1002. */
    private static class DeleteCallback implements View.OnClickListener {
        private final MeActivity activity;

        DeleteCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, GenderActivity.class);
            // The current gender is passed as text, the same form onActivityResult compares
            // against.
            intent.putExtra("GENDER", activity.profile.getGender().toString());
            activity.startActivityForResult(intent, 1002);
        }
    }

    /** A handicap entered here is remembered as set, so an empty one later reads N/A. */
    private static class FollowLocalCallback implements HandicapTextView.OnHandicapSetListener {
        private final MeActivity activity;

        FollowLocalCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHandicapSet(String handicap) {
            // Sets the same per-user flag that initHandicap reads before showing N/A.
            UserManager.INSTANCE.putBooleanUserData(UserData.HANDICAP_SET_KEY, true);
            activity.handicapView.setTextColor(activity.getResources().getColor(R.color.titlebar_title));
        }
    }

    /** The certified handicap row: shows the rounds the handicap comes from. */
    private static class UnfollowCallback implements View.OnClickListener {
        private final MeActivity activity;

        UnfollowCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            HandicapHistoryActivity.start(activity);
        }
    }

    private static class PremiumCallback implements View.OnClickListener {
        private final MeActivity activity;

        PremiumCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            PremiumServiceActivity.start(activity);
        }
    }

    private static class MobileCallback implements View.OnClickListener {
        private final MeActivity activity;

        MobileCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            InputPhoneActivity.launch(activity, false, PrivilegeUtil.Source.FROM_ME);
        }
    }

    private static class EmailCallback implements View.OnClickListener {
        private final MeActivity activity;

        EmailCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            InputEmailActivity.launch(activity, false, PrivilegeUtil.Source.FROM_ME);
        }
    }

    private static class SettingsCallback implements View.OnClickListener {
        private final MeActivity activity;

        SettingsCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            SettingActivity.start(activity);
        }
    }

    private static class SupportCallback implements View.OnClickListener {
        private final MeActivity activity;

        SupportCallback(MeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            HelpActivity.start(activity);
        }
    }

    /** Applies the update response, with the wipe flags the request was sent with. */
    private static class UpdateCallback extends ActivityApiCallback {
        final MeActivity activity;
        private final boolean wipeZipCode, wipeHandicap;

        UpdateCallback(MeActivity activity, boolean wipeZipCode, boolean wipeHandicap) {
            this.activity = activity;
            this.wipeZipCode = wipeZipCode;
            this.wipeHandicap = wipeHandicap;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            // Applies the reply with the wipe flags fixed when the request was sent, not the
            // current field state.
            activity.handleUpdateResponse(response, wipeZipCode, wipeHandicap);
        }
    }

    /** A photo update: applied only while the picked photo is still the one sent. */
    private static class UploadCallback extends UpdateCallback {
        private final String token;

        UploadCallback(MeActivity activity, String token, boolean wipeZipCode, boolean wipeHandicap) {
            super(activity, wipeZipCode, wipeHandicap);
            // The token is the photoPath at the time of the request.
            this.token = token;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            // Compares the request's token with the current photoPath, so a reply is dropped once
            // a newer pick or an earlier applied reply has changed that path.
            if (DateRangeUtils.isSame(token, activity.getUploadToken())) {
                super.onResponseSuccess(request, response);
            }
        }
    }
}
