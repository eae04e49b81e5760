/*
 * Builds the screen where the signed-in user edits their own profile, working on a copy of the
 * session's name card. onInit2 copies the card, stores a serialized snapshot in profileHash, fills
 * each row, and then asks the server for a fresher card. Row listeners write edits straight into
 * the copy, and isProfileChanged compares a new serialization against the snapshot to decide
 * whether back needs a discard prompt. Saving validates names and gender, copies the result into
 * the session card and queues an update task. A picked country is kept apart and written to
 * settings, while a picked photo is uploaded at once.
 */
package com.raldalin.i8birdies.profile.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lifecycle.ActivityTracker;

import callback.StringConsumer;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.extension.ViewExtensions;
import com.selvoza.framework.loader.ImageCache;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.misc.Bool;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.request.user.GetProfile2RequestData;
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData;
import com.selvoza.golf.common.bean.request.user.HasPasswordRequestData;
import com.selvoza.golf.common.bean.request.user.HasPasswordResponseData;
import com.selvoza.golf.common.bean.request.user.UpdateMeRequestData;
import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.ViewUtils;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.LoadingHint;
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import handicap.HandicapDialog;
import com.raldalin.i8birdies.login.activity.VerifyEmailActivity;
import com.raldalin.i8birdies.login2.activity.EnterEmailActivity;
import com.raldalin.i8birdies.login2.activity.InputPhoneActivity2;
import com.raldalin.i8birdies.manager.ProfileNotifier;
import com.raldalin.i8birdies.manager.SessionManager;
import com.raldalin.i8birdies.manager.upload.UpdateMeTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.payment.activity.CountryListActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.MaxLengthWatcher;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.VideoUtil;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.HandicapTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.view.ScrollButton;
import com.raldalin.i8birdies.view.SlideButton;

import util.DimensionUtil;
import app.util.FileUtil;
import helper.Serializer;

import java.util.Calendar;

import com.raldalin.i8birdies.StringUtil;


import titlebar.TitlebarItem;

public class MeActivity extends BaseActivity {
    /**
     * Sent as an intent extra by startWithItem. CHANGE_PHOTO makes onInit2 open the photo picker
     * as soon as the rows are built.
     */
    public enum MeItem {
        CHANGE_PHOTO;
    }

    /**
     * Switches an edit text between two layouts. While it is empty the field is multi-line and two
     * lines tall; once it has text it becomes a single line, one line tall. The other two
     * TextWatcher callbacks do nothing.
     */
    private static class SingleLineWatcher implements TextWatcher {
        private EditText editText;

        public SingleLineWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (Strings.isNullOrEmpty(s.toString())) {
                editText.setSingleLine(false);
                editText.setLines(2);
            } else {
                editText.setSingleLine(true);
                editText.setLines(1);
                // Moves the caret to the end of the text after the switch to single-line mode.
                editText.setSelection(s.toString().length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Intent key under which startWithItem stores the MeItem that onInit2 reads back.
     */
    private static final String EXTRA_ME_ITEM = "EXTRA_ME_ITEM";

    /**
     * Working copy of the user's card. onInit2 and the name-card-updated event fill it with a
     * copy, and fetchProfile replaces it with the server's card. Row edits change only this
     * object; the session card is updated from it in saveProfile.
     */
    private NameCard nameCard;
    /**
     * Serialized form of nameCard as last loaded. isProfileChanged compares against it, so it must
     * be reset every time nameCard is replaced.
     */
    private String profileHash;
    /**
     * saveProfile reads this switch to build the hide-coach-label flag of the update request.
     */
    private SlideButton coachLabelSwitch;
    private HandicapTextView handicapView;
    private RemoteAvatarImageView avatarView;
    /**
     * Local file of the last picked photo. onAvatarUploaded draws it and copies it into the image
     * cache, and clears it only when the server returns an image id.
     */
    private String pendingPhotoPath;

    /**
     * Error labels that saveProfile makes visible. Each is hidden again when its field gains focus
     * or, for gender, when the row is clicked.
     */
    private TextView firstNameErrorView;

    private TextView lastNameErrorView;

    private TextView genderErrorView;

    /**
     * Non-null only while the user has picked a country that differs from the one in settings;
     * hasCountryChange tests exactly this.
     */
    private CountryId selectedCountryId;

    /**
     * Display name of the picked country; it is stored together with selectedCountryId when
     * saving.
     */
    private String selectedCountryName;

    /**
     * Binds the photo row. With an existing photo id a click opens EditAvatarActivity; otherwise
     * it opens the photo picker, whose result comes back through onPickedMedia. This is called
     * again on the name-card-updated event, which rebinds the listener.
     */
    private void setupAvatarRow() {
        View avatarRow = findViewById(ViewIds.avatar_row);
        avatarView = (RemoteAvatarImageView) avatarRow.findViewById(ViewIds.avatar_image);
        TextView label = (TextView) avatarRow.findViewById(ViewIds.row_label);
        label.setText(StringIds.photo);
        avatarRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameCard.getPhotoId() != null) {
                    // Passes the session's player, not the working nameCard.
                    EditAvatarActivity.start(MeActivity.this, SessionManager.INSTANCE.getMyPlayer());
                } else {
                    DialogUtil.showPhotoPicker(MeActivity.this, "user_avatar");
                }
            }
        });
        avatarView.setPlayer(SessionManager.INSTANCE.getMyPlayer());
    }

    /**
     * Binds the first- and last-name rows the same way. When a field loses focus, a valid name is
     * committed to nameCard and an invalid one clears the field. Gaining focus hides that field's
     * error label.
     */
    private void setupNameRows() {
        View firstNameRow = findViewById(ViewIds.first_name_row);
        TextView label = (TextView) firstNameRow.findViewById(ViewIds.row_label);
        label.setText(StringIds.first_name);
        firstNameErrorView = (TextView) findViewById(ViewIds.first_name_error);
        lastNameErrorView = (TextView) findViewById(ViewIds.last_name_error);
        final ClearableEditText firstNameEditText = (ClearableEditText) firstNameRow.findViewById(ViewIds.row_value);
        firstNameEditText.setHint(StringIds.first_name_hint);
        firstNameEditText.setBackgroundColor(AppUtil.getColor(android.R.color.transparent));
        firstNameEditText.setVisibility(View.VISIBLE);
        firstNameEditText.setText(nameCard.getFirstName());
        firstNameEditText.getEditText().setPadding(0, 0, 0, 0);
        // Uses the same 32-character limit that isValidName enforces.
        firstNameEditText.addTextWatcher(new MaxLengthWatcher(32, firstNameEditText.getEditText(), StringIds.name_max_length));
        // Gives the inner EditText its own id, instead of the row_value id shared by every row.
        firstNameEditText.getEditText().setId(ViewIds.first_name_edit);
        firstNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String name = DimensionUtil.getText(firstNameEditText.getEditText());
                    // An empty name fails silently; a name of 33 or more characters also shows a
                    // toast. In both cases nameCard keeps its previous first name.
                    if (isValidName(name, true)) {
                        nameCard.setFirstName(name);
                    } else {
                        // Only the field is cleared. saveProfile later reads the empty field,
                        // treats the name as invalid and shows the error label.
                        firstNameEditText.setText(null);
                    }
                } else {
                    firstNameErrorView.setVisibility(View.INVISIBLE);
                }
            }
        });
        View lastNameRow = findViewById(ViewIds.last_name_row);
        label = (TextView) lastNameRow.findViewById(ViewIds.row_label);
        label.setText(StringIds.last_name);
        final ClearableEditText lastNameEditText = (ClearableEditText) lastNameRow.findViewById(ViewIds.row_value);
        lastNameEditText.setBackgroundColor(AppUtil.getColor(android.R.color.transparent));
        lastNameEditText.setVisibility(View.VISIBLE);
        lastNameEditText.setHint(StringIds.last_name_hint);
        lastNameEditText.setText(nameCard.getLastName());
        lastNameEditText.getEditText().setPadding(0, 0, 0, 0);
        lastNameEditText.addTextWatcher(new MaxLengthWatcher(32, lastNameEditText.getEditText(), StringIds.name_max_length));
        lastNameEditText.getEditText().setId(ViewIds.last_name_edit);
        lastNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String name = DimensionUtil.getText(lastNameEditText.getEditText());
                    if (isValidName(name, true)) {
                        nameCard.setLastName(name);
                    } else {
                        lastNameEditText.setText(null);
                    }
                } else {
                    lastNameErrorView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Binds a text row that is always labelled, hinted and given the id of the zip code field.
     * After the initial value is set, every later change passes the whole text to the consumer.
     */
    public static ClearableEditText setupEditTextRow(View row, String value,
            final StringConsumer<String> consumer) {
        TextView label = (TextView) row.findViewById(ViewIds.row_label);
        label.setText(StringIds.zip_code);
        final ClearableEditText editText = (ClearableEditText) row.findViewById(ViewIds.row_value);
        editText.setBackgroundColor(AppUtil.getColor(android.R.color.transparent));
        editText.setHint(StringIds.zip_code_hint);
        editText.getEditText().setPadding(0, 0, 0, 0);
        editText.getEditText().setHintTextColor(AppUtil.getColor(com.raldalin.i8birdies.R.color.text_hint));
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setText(value);
        editText.getEditText().setId(ViewIds.zip_code_edit);
        // Added after setText, so filling in the initial value does not call the consumer.
        editText.addTextWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                consumer.accept(editText.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        return editText;
    }

    /**
     * Binds the title row, limited to 50 characters. It has no focus validation: every edit is
     * written to nameCard right away.
     */
    private void setupTitleRow() {
        View titleRow = findViewById(ViewIds.title_row);
        TextView label = (TextView) titleRow.findViewById(ViewIds.row_label);
        label.setText(StringIds.title);
        final ClearableEditText titleEditText = (ClearableEditText) titleRow.findViewById(ViewIds.row_value);
        titleEditText.setBackgroundColor(AppUtil.getColor(android.R.color.transparent));
        titleEditText.setHint(StringIds.title_hint);
        titleEditText.getEditText().setPadding(0, 0, 0, 0);
        // Added before setText, so the line mode is already set for the initial title.
        titleEditText.addTextWatcher(new SingleLineWatcher(titleEditText.getEditText()));
        titleEditText.getEditText().setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(50)
        });
        titleEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        titleEditText.setText(nameCard.getTitle());
        titleEditText.getEditText().setId(ViewIds.title_edit);
        // Added after setText, so loading the existing title does not write it back into nameCard.
        titleEditText.addTextWatcher(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                nameCard.setTitle(titleEditText.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Binds the birth-year row. A year is shown only when the card's value is positive. A click
     * opens the picker seeded with the displayed text, and the chosen year updates both the row
     * and nameCard.
     */
    private void setupBirthYearRow() {
        final View birthYearRow = findViewById(ViewIds.birth_year_row);
        TextView label = (TextView) birthYearRow.findViewById(ViewIds.row_label);
        label.setText(StringIds.birth_year);
        final TextView birthYearView = (TextView) birthYearRow.findViewById(ViewIds.row_value);
        birthYearView.setSingleLine(false);
        birthYearView.setMaxLines(2);
        birthYearView.setTextAppearance(this, com.raldalin.i8birdies.R.style.row_value_text);

        if (nameCard.getBirthYear() > 0) {
            birthYearView.setText(String.valueOf(nameCard.getBirthYear()));
        }
        birthYearRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthYearPicker(MeActivity.this, DimensionUtil.getText(birthYearView), nameCard,
                        year -> applyBirthYear(birthYearView, year));
            }

            private void applyBirthYear(final TextView text, Integer year) {
                text.setText(String.valueOf(year));
                nameCard.setBirthYear(year);
            }
        });
    }

    /**
     * The picker index counts from 1900, so index 85 becomes 1985. The view argument is not read.
     */
    private static void confirmBirthYear(final ScrollButton yearPicker,
            final StringConsumer<Integer> birthYearHandler, View view) {
        int bonusYear = yearPicker.getIndex() + 1900;
        birthYearHandler.accept(bonusYear);
    }

    /**
     * Shows a year list running from 1900 to the current year minus 17. The starting year comes
     * from the input text when it is all digits, otherwise from the card, and otherwise from 1980.
     * The chosen year reaches birthYearHandler only through the dialog's confirm action.
     */
    public static void showBirthYearPicker(
            final Activity activity,
            final String input,
            final NameCard nameCard,
            final StringConsumer<Integer> birthYearHandler) {
        int birthYear = 0;
        // Non-numeric or empty input leaves birthYear at 0, which sends the lookup on to the card.
        if (!TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input)) {
            birthYear = Integer.valueOf(input);
        }
        if (birthYear == 0) {
            birthYear = nameCard.getBirthYear();
        }
        Calendar calendar = Calendar.getInstance();
        int endYear = calendar.get(Calendar.YEAR);
        // The latest selectable year is 17 years before the current year
        int users_18_yr = 17;
        endYear -= users_18_yr;
        // If the current year is Y, the array holds Y - 1917 entries, and entry i is the year 1900
        // + i.
        String[] years = new String[endYear - 1900 + 1];
        for (int year = 1900; year <= endYear; year++) {
            years[year - 1900] = String.valueOf(year);
        }
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(
                LayoutIds.dialog_year_picker, null);
        final ScrollButton yearPicker = (ScrollButton) view.findViewById(ViewIds.year_picker);
        yearPicker.setDisplayedValues(years);
        // The picker takes an index, so a stored 1975 selects index 75, and a year of zero or less
        // selects index 80 (1980).
        yearPicker.setValue(birthYear <= 0 ? 1980 - 1900 : birthYear - 1900);
        Dialog dialog = DialogUtil.showCustomDialog(activity, StringIds.birth_year_dialog_title,
                                                       view, v -> confirmBirthYear(yearPicker, birthYearHandler, v));
        if (dialog != null) {
            // setCanceledOnTouchOutside(true) makes an Android dialog cancelable again. The key
            // listener returns true for BACK, which stops the back key from closing the dialog,
            // while a touch outside still closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    /**
     * which is the position in the list built by showGenderPicker: 0 is female and any other
     * position gives male. The dialog is dismissed before the consumer runs.
     */
    private static void onGenderChosen(StringConsumer<Gender> setGender, Dialog dialog, int which) {
        dialog.dismiss();
        setGender.accept(which != 0 ? Gender.MALE : Gender.FEMALE);
    }

    public static void showGenderPicker(Activity activity, StringConsumer<Gender> setGender) {
        // The order of this array fixes the indexes that onGenderChosen maps to genders.
        DialogUtil.showChoices(activity, StringIds.select_gender, new int[] {
                StringIds.female, StringIds.male
        }, (dialog, which) -> onGenderChosen(setGender, dialog, which));
    }

    /**
     * Binds the required gender row. An UNKNOWN gender is shown in hint color with the
     * select-gender prompt; a null gender gets normal color and the same prompt.
     */
    private void setupGenderRow() {
        View genderRow = findViewById(ViewIds.gender_row);
        genderErrorView = (TextView) findViewById(ViewIds.gender_error);
        TextView label = (TextView) genderRow.findViewById(ViewIds.row_label);
        label.setText(StringIds.gender);
        genderRow.findViewById(ViewIds.row_required_mark).setVisibility(View.VISIBLE);
        Gender gender = nameCard.getGender();
        TextView genderValueView = (TextView) genderRow.findViewById(ViewIds.row_value);
        if (gender == Gender.UNKNOWN) {
            genderValueView.setTextColor(getResources().getColor(com.raldalin.i8birdies.R.color.text_hint));
        } else {
            genderValueView.setTextColor(getResources().getColor(com.raldalin.i8birdies.R.color.text_normal));
        }
        genderValueView.setText(gender == Gender.FEMALE ? StringIds.female
                : (gender == Gender.MALE ? StringIds.male : StringIds.select_gender));
        genderRow.setOnClickListener(this::onGenderClicked);
    }

    /**
     * Binds the handicap row from nameCard's preferred handicap and opens HandicapDialog on click.
     * It is called again after a gender change, fetchProfile, name-card and round events; each
     * call rebinds the listener and rereads nameCard.
     */
    private void setupHandicapRow() {
        View handicapRow = (LinearLayout) findViewById(ViewIds.handicap_row);
        TextView label = (TextView) handicapRow.findViewById(ViewIds.row_label);
        label.setText(StringIds.handicap);
        // Hides the arrow, so this row shows no arrow unlike the email, mobile and country rows.
        handicapRow.findViewById(ViewIds.row_arrow).setVisibility(View.GONE);
        handicapRow.setOnClickListener(this::onHandicapClicked);
        handicapView = (HandicapTextView) handicapRow.findViewById(ViewIds.row_value);
        handicapView.setTextColor(getResources().getColor(com.raldalin.i8birdies.R.color.text_normal));
        handicapView.setText(AppUtil.formatHandicap(nameCard.getPreferredHandicap()));
        ((ViewGroup) handicapRow).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Binds the zip row so each edit reaches nameCard through ZipChangedListener.
     */
    private void setupZipRow() {
        ZipChangedListener listener = new ZipChangedListener();
        ClearableEditText zipCodeEditText = setupEditTextRow(findViewById(ViewIds.zip_code_row), nameCard.getZipCode(), listener);
        // Attached after setupEditTextRow has set the text, so the initial value does not run this
        // watcher.
        zipCodeEditText.getEditText().addTextChangedListener(new SingleLineWatcher(zipCodeEditText.getEditText()));
    }

    /**
     * Returns false for null or empty text without any message. It returns false with an optional
     * toast when the text is longer than 32 characters, and true otherwise. The parameter is used
     * for both first and last names.
     */
    private boolean isValidName(String firstName, boolean popupError) {
        if (Strings.isNullOrEmpty(firstName)) {
            return false;
        }
        if (firstName.length() > 32) {
            if (popupError) showToastById(StringIds.name_too_long);
            return false;
        }
        return true;
    }

    /**
     * The row and its divider are visible only for a valid coach. The switch shows the label when
     * on, so it is the opposite of hideCoachLabel.
     */
    private void setupCoachRow() {
        View coachRow = findViewById(ViewIds.coach_row);
        boolean isValidCoach = nameCard.isValidCoach();
        ViewExtensions.setVisible(coachRow, isValidCoach);
        ViewExtensions.setVisible(findViewById(ViewIds.coach_divider), isValidCoach);
        coachLabelSwitch = (SlideButton) coachRow.findViewById(ViewIds.coach_label_switch);
        coachLabelSwitch.setChecked(!nameCard.isHideCoachLabel());
        coachLabelSwitch.setOnCheckedStateChangeListener(this::onCoachToggled);
    }

    /**
     * Stores the chosen gender and refreshes the gender row. For MALE it caps the displayed
     * handicap at 99.9: a value of "120.0" becomes 99.9 in the view and in nameCard.
     * setupHandicapRow then redraws the row from nameCard.
     */
    private void applyGender(Gender gender) {
        nameCard.setGender(gender);
        TextView genderView = (TextView) findViewById(ViewIds.gender_row).findViewById(ViewIds.row_value);
        genderView.setTextColor(getResources().getColor(com.raldalin.i8birdies.R.color.text_normal));
        genderView.setText(
                gender.equals(Gender.MALE) ? StringIds.male : StringIds.female);
        if (gender == Gender.MALE) {
            if (!Strings.isNullOrEmpty(handicapView.getHandicap())
                    && Float.valueOf(handicapView.getHandicap()).compareTo(Float.valueOf(99.9f)) > 0) {
                handicapView.setHandicap(String.valueOf(99.9f));
                handicapView.setText(AppUtil.formatHandicap(handicapView.getHandicap()));
                nameCard.setHandicap(String.valueOf(99.9f));
            }
        }
        setupHandicapRow();
    }

    /**
     * The dialog is given the session's card, not the working copy in nameCard.
     */
    private void onHandicapClicked(View v) {
        new HandicapDialog(this, SessionManager.INSTANCE.getMyNameCard(), "edit_profile",
                null).show();
    }

    /**
     * Opens the screen for a result with request code 1. onInit2 acts on the MeItem when it is
     * CHANGE_PHOTO.
     */
    public static void startWithItem(BaseActivity activity, MeItem meItem) {
        Intent intent = new Intent(activity, MeActivity.class);
        intent.putExtra(EXTRA_ME_ITEM, meItem);
        activity.setTransitionMode(1);
        activity.startForResult(intent, 1);
    }

    /**
     * Asks the server for this user's profile by id. On success a non-null card replaces nameCard,
     * and profileHash is reset so the server's values count as unchanged. Only the handicap row is
     * redrawn, and only when the server card has that handicap value.
     */
    private void fetchProfile() {
        GetProfile2RequestData requestData = new GetProfile2RequestData(nameCard.getId(), null);
        ApiClient.request(requestData, new ApiCallback() {
            @Override
            protected void onSuccess(ApiRequest request,
                    ApiResponse response) {
                GetProfile2ResponseData responseData = (GetProfile2ResponseData) response
                        .getApiResponseData();
                NameCard card = responseData.getNameCard();
                if (card != null) {
                    nameCard = card;
                    if (card.getI8BirdiesHandicap() != null && !Strings.isNullOrEmpty(card.getI8BirdiesHandicap())) {
                        setupHandicapRow();
                    }
                    profileHash = Serializer.INSTANCE.serialize(nameCard);
                }
            }
        });
    }

    /**
     * Draws the local photo first, whatever the result. On success with an image id it stores the
     * id and copies the local file into the image cache under that image's URL, so the avatar view
     * can load it without a download. It then saves the card and notifies listeners. A failed
     * result goes to ApiErrorHandler.
     */
    private void onAvatarUploaded(ApiResponse response) {
        loadAvatarBitmap(avatarView, pendingPhotoPath);
        UpdateMeResponseData updateMeResponseData = (UpdateMeResponseData) response.getApiResponseData();
        if (updateMeResponseData.isSuccess()) {
            ImageId id = updateMeResponseData.getImageId();
            if (id != null) {
                nameCard.setPhotoId(updateMeResponseData.getImageId());
                FileUtil.copy(pendingPhotoPath, ImageCache.INSTANCE.getCacheFilePath(VideoUtil.getImageUrl(id)));
                avatarView.setPlayer(nameCard);
                pendingPhotoPath = null;
                ViewUtils.saveMyNameCard(nameCard);
                ProfileNotifier.INSTANCE.notifyChanged();
            }
        } else {
            ApiErrorHandler.handleError(updateMeResponseData.getErrorCode());
        }
    }

    /**
     * Does nothing for a null path. Any exception while decoding or setting the bitmap is caught,
     * and the view keeps its previous image.
     */
    private void loadAvatarBitmap(final RemoteAvatarImageView imageView, final String imagePath) {
        if (imagePath == null) return;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtil.decodeFile(imagePath);
            imageView.getImageView().setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

    /**
     * Collects the field values into nameCard, checks that both names and the gender are valid,
     * and shows one error label when they are not. Only when nameCard then differs from
     * profileHash does it copy the card into the session, save it and queue an UpdateMeTask. It
     * returns whether the input was valid, whether or not anything was sent.
     */
    private boolean saveProfile() {
        View firstNameEditTextRow = findViewById(ViewIds.first_name_row);
        ClearableEditText firstNameSetText = (ClearableEditText) firstNameEditTextRow.findViewById(ViewIds.row_value);
        View lastNameEditTextRow = findViewById(ViewIds.last_name_row);
        ClearableEditText lastNameSetText = (ClearableEditText) lastNameEditTextRow.findViewById(ViewIds.row_value);

        // Names are read from the fields here because a field that still has focus has not yet
        // committed its text through its focus listener.
        String firstNameText = DimensionUtil.getText(firstNameSetText.getEditText());
        String lastNameText = DimensionUtil.getText(lastNameSetText.getEditText());
        firstNameSetText.clearFocus();

        boolean firstNameIsValid = isValidName(firstNameText, false);
        boolean lastNameIsValid = isValidName(lastNameText, false);

        // An invalid name is not written, so nameCard keeps its earlier value for it.
        if (firstNameIsValid) {
            nameCard.setFirstName(firstNameText);
        }

        if (lastNameIsValid) {
            nameCard.setLastName(lastNameText);
        }

        // isNameValid holds the gender check: it is true only for a gender that is neither null
        // nor UNKNOWN.
        boolean isNameValid;
        boolean isRepresentValid = firstNameIsValid && lastNameIsValid;

        if (nameCard.getGender() != null && nameCard.getGender() != Gender.UNKNOWN) {
            isNameValid = true;
        } else {
            isNameValid = false;
        }

        // At most one error label is shown, checked in this order; if both names are empty, only
        // the first-name error appears.
        if (!firstNameIsValid) {
            firstNameErrorView.setVisibility(View.VISIBLE);
        } else if (!lastNameIsValid) {
            lastNameErrorView.setVisibility(View.VISIBLE);
        } else if (!isNameValid) {
            genderErrorView.setVisibility(View.VISIBLE);
        }

        View birthYearRow = findViewById(ViewIds.birth_year_row);
        TextView birYearTextView = (TextView) birthYearRow.findViewById(ViewIds.row_value);
        String birthYearStr = birYearTextView.getText().toString();
        // Empty or non-digit text leaves nameCard's birth year as it was.
        if (!Strings.isNullOrEmpty(birthYearStr)) {
            if (TextUtils.isDigitsOnly(birthYearStr)) {
                nameCard.setBirthYear(Integer.valueOf(birthYearStr));
            }
        }

        ClearableEditText zipCodeEditText = (ClearableEditText) findViewById(ViewIds.zip_code_row).findViewById(ViewIds.row_value);
        String newZipCode = zipCodeEditText.getText().toString();
        SessionManager sessionManager = SessionManager.INSTANCE;
        // True when the session card had a zip code and the field is now empty; the same rule
        // gives blankTitle and blankHandicap below.
        boolean blankZipcode = !Strings.isNullOrEmpty(sessionManager.getMyNameCard().getZipCode()) && Strings
                .isNullOrEmpty(newZipCode);
        zipCodeEditText.clearFocus();
        nameCard.setZipCode(newZipCode);

        ClearableEditText titleEditText = (ClearableEditText) findViewById(ViewIds.title_row).findViewById(ViewIds.row_value);
        String title = titleEditText.getText().toString();
        boolean blankTitle = false;
        if (!Strings.isNullOrEmpty(SessionManager.INSTANCE.getMyNameCard().getTitle()) && Strings.isNullOrEmpty(title)) {
            blankTitle = true;
        }
        titleEditText.clearFocus();
        nameCard.setTitle(title);

        // Compares the session card's manual handicap with the working copy's. Changes made in the
        // handicap dialog reach nameCard only through the name-card-updated event.
        String originalHandicap = sessionManager.getMyNameCard().getManualHandicap();

        String newHandicap = nameCard.getManualHandicap();

        boolean blankHandicap = !Strings.isNullOrEmpty(originalHandicap) && Strings.isNullOrEmpty(newHandicap);

        if (!StringUtil.isEqual(originalHandicap, newHandicap)) {
            nameCard.setHandicap(newHandicap);
            // This runs even when validation fails and nothing is sent to the server.
            ProfileNotifier.INSTANCE.notifyChanged();
        }

        // Computed only after every field has been written into nameCard, so pending text edits
        // count as changes.
        boolean isProfileChanged = isProfileChanged();
        if (isProfileChanged && isRepresentValid && isNameValid) {
            // A field the user emptied is stored as null on the local card.
            if (blankZipcode) {
                nameCard.setZipCode(null);
            }
            if (blankHandicap) {
                nameCard.setHandicap(null);
            }
            if (blankTitle) {
                nameCard.setTitle(null);
            }
            // Copies the edits into the session card first, then saves nameCard as the user's
            // card.
            NameCard card = sessionManager.getMyNameCard();
            copyNameCardFields(nameCard, card);
            ViewUtils.saveMyNameCard(nameCard);

            UpdateMeRequestData updateMerequestData = new UpdateMeRequestData();
            updateMerequestData.setBirthYear(nameCard.getBirthYear());
            updateMerequestData.setFirstName(nameCard.getFirstName());
            updateMerequestData.setLastName(nameCard.getLastName());
            updateMerequestData.setGender(nameCard.getGender());
            updateMerequestData.setAge(nameCard.getAge());
            // The switch is on when the label is shown, so the hide flag is its negation.
            updateMerequestData.setHideCoachLabel(Bool.fromBoolean(!coachLabelSwitch.isChecked()));
            // Fields the user has emptied are sent as "-"
            updateMerequestData.setZipCode(blankZipcode ? "-" : nameCard.getZipCode());
            updateMerequestData.setTitle(blankTitle ? "-" : nameCard.getTitle());
            updateMerequestData.setHandicap(blankHandicap ? "-" : nameCard.getManualHandicap());
            // The update is queued on UploadManager rather than requested directly, so this method
            // returns without waiting for the server.
            UploadManager.INSTANCE.enqueue(new UpdateMeTask(updateMerequestData));
            return true;
        }
        // For unchanged but valid input this still returns true, which lets onTitleBarItemClicked
        // close the screen.
        return isRepresentValid && isNameValid;
    }

    /**
     * Builds a new card with the same id. Only the fields set by copyNameCardFields are carried
     * over.
     */
    private NameCard copyNameCard(NameCard source) {
        NameCard copy = new NameCard(source.getId());
        copyNameCardFields(source, copy);
        return copy;
    }

    /**
     * The same field list is used to take snapshots and to push edits into the session card. A
     * field left out here is neither kept in the working copy nor saved.
     */
    private void copyNameCardFields(NameCard source, NameCard target) {
        target.setFirstName(source.getFirstName());
        target.setLastName(source.getLastName());
        target.setTitle(source.getTitle());
        target.setGender(source.getGender());
        target.setHandicapRoundsCount(source.getHandicapRoundsCount());
        target.setHandicapTimestamp(source.getHandicapTimestamp());
        target.setManualHandicap(source.getManualHandicap());
        target.setHandicapMode(source.getHandicapMode());
        target.setI8BirdiesHandicap(source.getI8BirdiesHandicap());
        target.setBirthday(source.getBirthday());
        target.setBirthYear(source.getBirthYear());
        target.setZipCode(source.getZipCode());
        target.setEmail(source.getEmail());
        target.setEmailVerifiedTimestamp(source.getEmailVerifiedTimestamp());
        target.setMobile(source.getMobile());
        target.setPhotoId(source.getPhotoId());
        target.setRegisterTimestamp(source.getRegisterTimestamp());
        target.setValidCoach(source.isValidCoach());
        target.setHideCoachLabel(source.isHideCoachLabel());
    }

    /**
     * Sets the transition mode before launching. NEW_TASK together with CLEAR_TOP lets an existing
     * instance of this screen in the task be brought forward instead of stacked again.
     */
    public static void startClearTop(BaseActivity activity) {
        activity.setTransitionMode(1);
        Intent intent = new Intent(activity, MeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.launch(intent, 1);
    }

    /**
     * Same as startWithItem without an item, so no picker opens on entry.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, MeActivity.class);
        activity.setTransitionMode(1);
        activity.startForResult(intent, 1);
    }

    /**
     * Asks before leaving when the card differs from its snapshot or a country pick is pending;
     * otherwise it goes back normally.
     */
    @Override
    public void onBackPressed() {
        if (isProfileChanged() || hasCountryChange()) {
            confirmDiscardChanges();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only which == 1 finishes the screen; every choice dismisses the dialog.
     */
    private void onExitConfirmed(Dialog dialog, int which) {
        if (which == 1) {
            finish();
        }
        dialog.dismiss();
    }

    /**
     * Any change that alters the serialized card counts, including a new photo id set by
     * onAvatarUploaded. A null nameCard throws IllegalArgumentException.
     */
    private boolean isProfileChanged() {
        Preconditions.checkArgument(nameCard != null);

        String newProfileHash = Serializer.INSTANCE.serialize(nameCard);
        return !StringUtil.isEqual(newProfileHash, profileHash);
    }

    private boolean hasCountryChange() {
        return selectedCountryId != null;
    }

    private void confirmDiscardChanges() {
        DialogUtil.showConfirm(this, StringIds.discard_changes_prompt, StringIds.cancel, StringIds.discard, this::onExitConfirmed);
    }

    /**
     * emailVerified is the firstAdd flag used by showEmailOptions. An unverified email lists
     * verify at 0 and change at 1; a verified one lists only change at 0. Change goes to
     * InputEmailActivity when the user has a password and to EnterEmailActivity when not.
     */
    private static void handleEmailVerification(
            boolean emailVerified,
            BaseActivity activity,
            boolean hasPassword,
            InputPasswordActivity.Action action,
            InputPasswordActivity.ExitTo exitTo,
            Dialog dialog,
            int item) {
        dialog.dismiss();
        if (!emailVerified && item == 0) {
            VerifyEmailActivity.start(activity);
        } else if ((emailVerified && item == 0) || (!emailVerified && item == 1)) {
            if (hasPassword) {
                InputEmailActivity.start(activity, true, action, exitTo);
            } else {
                EnterEmailActivity.start(activity, Boolean.FALSE);
            }
        }
    }

    /**
     * Asks the server whether the user has a password, then routes through handleEmailChange. No
     * loading hint is shown while it waits.
     */
    public static void checkPasswordThenChangeEmail(final BaseActivity activity,
            final boolean emailVerified, final String email,
            final InputPasswordActivity.Action action,
            final InputPasswordActivity.ExitTo exitTo) {
        MeActivity.checkHasPassword(null, new HasPasswordCallback() {
            @Override
            public void onResult(boolean hasPassword) {
                handleEmailChange(email, activity, action, exitTo, emailVerified, hasPassword);
            }
        });
    }

    /**
     * Passes the server's answer to the callback. On failure the base handling runs first and the
     * callback then gets false, so the caller always receives exactly one result.
     */
    public static void checkHasPassword(LoadingHint loadingHint, final HasPasswordCallback callback) {
        ApiClient.request(new HasPasswordRequestData(),
                new ApiCallback(loadingHint) {
                    @Override
                    protected void onFailure(ApiRequest request, AbsException exception) {
                        super.onFailure(request, exception);
                        callback.onResult(false);
                    }

                    @Override
                    protected void onSuccess(
                            ApiRequest request,
                            ApiResponse response) {
                        HasPasswordResponseData responseData = (HasPasswordResponseData) response.getApiResponseData();
                        callback.onResult(responseData.hasPassword());
                    }
                });
    }

    public interface HasPasswordCallback {
        void onResult(boolean hasPassword);
    }

    /**
     * With no email on file it goes straight to entering one: EnterEmailActivity without a
     * password, or InputEmailActivity in its non-change mode with one. An existing email opens the
     * option list instead.
     */
    private static void handleEmailChange(final String email, BaseActivity activity,
            InputPasswordActivity.Action action, InputPasswordActivity.ExitTo exitTo,
            boolean emailVerified, boolean hasPassword) {
        if (Strings.isNullOrEmpty(email) && !hasPassword) {
            EnterEmailActivity.start(activity, Boolean.FALSE);
        } else if (Strings.isNullOrEmpty(email) && hasPassword) {
            InputEmailActivity.start(activity, false, action, exitTo);
        } else {
            showEmailOptions(activity, emailVerified, action, exitTo, hasPassword);
        }
    }

    /**
     * Binds the email row. An email counts as verified when its verification timestamp is
     * positive; that disables the text, shows the verified icon and hides the verify button. An
     * empty email is treated as unverified. The email and status shown are captured at bind time,
     * so the row is rebound on events.
     */
    private void setupEmailRow() {
        String email = nameCard.getEmail();
        View row = (LinearLayout) findViewById(ViewIds.email_row);
        TextView label = (TextView) row.findViewById(ViewIds.row_label);
        label.setText(StringIds.email);
        TextView emailView = (TextView) row.findViewById(ViewIds.row_value);
        emailView.setVisibility(View.VISIBLE);
        emailView.setHint(StringIds.email_hint);
        emailView.setLines(1);
        boolean verified = false;
        if (!Strings.isNullOrEmpty(email)) {
            emailView.setText(email);
            verified = nameCard.getEmailVerifiedTimestamp() > 0;
            emailView.setEnabled(!verified);
            // The 0 entries leave the other three drawable slots empty.
            emailView.setCompoundDrawablesWithIntrinsicBounds(0, 0, verified ? com.raldalin.i8birdies.R.drawable.ic_email_verified : 0, 0);
        }
        View verifyBtn = row.findViewById(ViewIds.email_verify_button);
        if (verified) {
            verifyBtn.setVisibility(View.GONE);
        } else {
            verifyBtn.setOnClickListener(this::onVerifyEmailClicked);
            verifyBtn.setVisibility(View.VISIBLE);
        }
        row.findViewById(ViewIds.row_arrow).setVisibility(View.VISIBLE);

        final boolean emailVerified = verified;
        row.setOnClickListener(v -> onChangeEmailClicked(emailVerified, email, v));
    }

    /**
     * Binds the mobile row, showing the formatted number only when one is set.
     */
    private void setupMobileRow() {
        View mobileRow = findViewById(ViewIds.mobile_row);
        TextView label = (TextView) mobileRow.findViewById(ViewIds.row_label);
        label.setText(StringIds.mobile);
        mobileRow.setOnClickListener(this::onMobileClicked);
        TextView mobileTextView = (TextView) mobileRow.findViewById(ViewIds.row_value);
        mobileTextView.setVisibility(View.VISIBLE);
        if (!Strings.isNullOrEmpty(nameCard.getMobile())) {
            String mobile = AppUtil.formatPhone(nameCard.getMobile(), true);
            mobileTextView.setText(mobile);
        }
        mobileRow.findViewById(ViewIds.row_arrow).setVisibility(View.VISIBLE);
    }

    /**
     * With no mobile number it goes straight to entering one; otherwise it offers a single
     * change-mobile item.
     */
    private void onMobileClicked(View v) {
        if (Strings.isNullOrEmpty(nameCard.getMobile())) {
            InputPhoneActivity2.start(this);
        } else {
            DialogUtil.showItems(this, new CharSequence[] {
                    getString(StringIds.change_mobile)
            }, this::onPhoneDialogConfirmed);
        }
    }

    /**
     * Binds the country row. A null name leaves the select-country hint showing.
     */
    private void setCountryRow(String country) {
        View countryRow = findViewById(ViewIds.country_row);
        TextView label = (TextView) countryRow.findViewById(ViewIds.row_label);
        label.setText(StringIds.country);
        TextView countryView = (TextView) countryRow.findViewById(ViewIds.row_value);
        countryView.setVisibility(View.VISIBLE);
        countryView.setHint(StringIds.select_country);
        countryRow.findViewById(ViewIds.row_arrow).setVisibility(View.VISIBLE);
        countryView.setText(country);
        countryRow.setOnClickListener(this::onCountryClicked);
    }

    public static void showEmailOptions(final BaseActivity activity, final boolean firstAdd,
            final InputPasswordActivity.Action action, final InputPasswordActivity.ExitTo exitTo,
            final boolean hasPassword) {
        // A verified email (firstAdd true) gets only the change item; otherwise verify comes
        // first. handleEmailVerification depends on these positions.
        CharSequence[] options = firstAdd ? new CharSequence[] {
                AppUtil.getText(StringIds.change_email)
        } : new CharSequence[] {
                AppUtil.getText(StringIds.verify_email),
                AppUtil.getText(StringIds.change_email)
        };
        DialogUtil.showItems(activity, options, (dialog, which) -> handleEmailVerification(firstAdd, activity, hasPassword, action, exitTo, dialog, which));
    }

    /**
     * Keeps nameCard in step with the switch so the change shows up in isProfileChanged.
     */
    private void onCoachToggled(boolean on) {
        nameCard.setHideCoachLabel(!on);
    }

    private void onCountryClicked(View view) {
        CountryListActivity.start(this);
    }

    private void onZipChanged(String zip) {
        nameCard.setZipCode(zip);
    }

    private void onGenderSelected(Gender gender) {
        applyGender(gender);
    }

    /**
     * Hides the gender error before the picker opens.
     */
    private void onGenderClicked(View v) {
        genderErrorView.setVisibility(View.INVISIBLE);
        showGenderPicker(this, this::onGenderSelected);
    }

    /**
     * Any item leads to phone entry, since the list has only the change item.
     */
    private void onPhoneDialogConfirmed(Dialog dialog, int which) {
        dialog.dismiss();
        InputPhoneActivity2.start(this);
    }

    private void onVerifyEmailClicked(View v) {
        DialogUtil.showVerifyEmail(this);
    }

    private void onChangeEmailClicked(boolean emailVerified, String email, View v) {
        checkPasswordThenChangeEmail(this, emailVerified, email, InputPasswordActivity.Action.ME_CHANGE_EMAIL, InputPasswordActivity.ExitTo.ME);
    }

    /**
     * Shows the handicap hint on the current activity the first time it is called and records this
     * in the session flag. It returns true only on that first call.
     */
    public static boolean shouldShowHandicapHint() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        boolean displayHandicapHint = !sessionManager.getBoolean("handicapHintDialog");
        if (displayHandicapHint) {
            sessionManager.putBoolean("handicapHintDialog", true);
            DialogUtil.showHandicapHint(ActivityTracker.getCurrentActivity());
        }
        return displayHandicapHint;
    }

    /**
     * Forwards zip edits from setupEditTextRow to onZipChanged.
     */
    private class ZipChangedListener implements StringConsumer<String> {
        @Override
        public void accept(String zipCode) {
            MeActivity.this.onZipChanged(zipCode);
        }
    }

    /**
     * Uploads a picked photo at once with an empty update request, separate from the Save button.
     * The loading indicator stays up until the request succeeds or fails. A null path is stored
     * but nothing is uploaded.
     */
    @Override
    protected void onPickedMedia(String photoPath) {
        super.onPickedMedia(photoPath);
        pendingPhotoPath = photoPath;
        if (photoPath != null) {
            UpdateMeRequestData requestData = new UpdateMeRequestData();
            showLoading();
            ApiClient.upload(this, photoPath, MediaType.IMG, requestData, new ApiCallback() {
                @Override
                protected void onFailure(ApiRequest request, AbsException exception) {
                    super.onFailure(request, exception);
                    hideLoading();
                }

                @Override
                protected void onSuccess(
                        ApiRequest apiRequest,
                        ApiResponse apiResponse) {
                    hideLoading();
                    onAvatarUploaded(apiResponse);
                }
            });
        }
    }

    /**
     * On SAVE, a pending country is written to settings and logged, and the screen finishes
     * whatever saveProfile returned. Without a country change, a false result keeps the screen
     * open so the error labels stay visible.
     */
    @Override
    public void onTitleBarItemClicked(TitlebarItem action) {
        super.onTitleBarItemClicked(action);
        if (TitlebarItem.SAVE.equals(action)) {
            boolean changed = saveProfile();
            if (hasCountryChange()) {
                SessionManager sessionManager = SessionManager.INSTANCE;
                Setting setting = sessionManager.getSetting();
                setting.setCountryId(selectedCountryId);
                setting.setCountry(new Country(selectedCountryId, selectedCountryName));
                sessionManager.saveSetting(setting);
                StatisticsUtil.logSetting(setting);
            } else if (!changed) {
                return;
            }
            finish();
        }
    }

    /**
     * A name-card update replaces the working copy and its snapshot and redraws the avatar,
     * mobile, email and handicap rows; the text rows keep what they show. Deleted rounds redraw
     * only the handicap, and a verified email redraws only the email row.
     */
    @Override
    protected void onActivityEvent2(String event, Bundle bundle) {
        super.onActivityEvent2(event, bundle);
        if ("EVENT_MY_NAMECARD_UPDATED".equals(event)) {
            nameCard = copyNameCard(SessionManager.INSTANCE.getMyNameCard());
            profileHash = Serializer.INSTANCE.serialize(nameCard);
            setupAvatarRow();
            setupMobileRow();
            setupEmailRow();
            setupHandicapRow();
        } else if ("EVENT_ROUND_DELETED".equals(event)
                || "EVENT_ROUND_DELETED_BY_TAKE_OVER".equals(event)) {
            setupHandicapRow();
        } else if ("EVENT_EMAIL_VERIFIED".equals(event)) {
            setupEmailRow();
        }
    }

    /**
     * Sets the content view before any row lookup, and registers the events this screen handles.
     * It finishes at once when the session has no card. The snapshot is taken before the rows are
     * filled and the server fetch begins.
     */
    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarStyle(TitlebarStyle.WHITE);
        setTitlebarTitleAndButtons(getString(StringIds.me_title),
                TitlebarItem.BACK,
                TitlebarItem.SAVE);
        setContentView(LayoutIds.activity_me);
        registerEvent("EVENT_MY_NAMECARD_UPDATED");
        registerEvent("EVENT_ROUND_DELETED");
        registerEvent("EVENT_ROUND_DELETED_BY_TAKE_OVER");
        registerEvent("EVENT_EMAIL_VERIFIED");
        SessionManager sessionManager = SessionManager.INSTANCE;
        nameCard = sessionManager.getMyNameCard();
        if (nameCard == null) {
            finish();
            return;
        }
        // Working on a copy keeps the session card unchanged until saveProfile.
        nameCard = copyNameCard(nameCard);
        profileHash = Serializer.INSTANCE.serialize(nameCard);
        setupAvatarRow();
        setupNameRows();
        setupTitleRow();
        setupGenderRow();
        setupCoachRow();
        setupBirthYearRow();
        setupZipRow();
        Country country = sessionManager.getSetting().getCountry();
        setCountryRow(country == null ? null : country.getName());
        setupHandicapRow();
        setupMobileRow();
        setupEmailRow();
        fetchProfile();
        // Only CHANGE_PHOTO triggers an action; a missing extra is null and is ignored.
        MeItem extra = (MeItem) getIntent().getSerializableExtra(EXTRA_ME_ITEM);
        if (extra != null && extra == MeItem.CHANGE_PHOTO) {
            DialogUtil.showPhotoPicker(this, "user_avatar");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1012 with RESULT_OK is handled here; it reads the country id and name
        // from the returned extras.
        if (requestCode == 1012 && resultCode == Activity.RESULT_OK) {
            CountryId id = (CountryId) data.getSerializableExtra("EXTRA_NAME_COUNTRY_ID");
            CountryId currentId = SessionManager.INSTANCE.getSetting().getCountryId();
            // Picking the country already in settings clears selectedCountryId. The shown name is
            // updated either way.
            if (!id.equals(currentId)) {
                this.selectedCountryId = id;
            } else {
                this.selectedCountryId = null;
            }
            selectedCountryName = data.getStringExtra("EXTRA_NAME_COUNTRY_NAME");
            setCountryRow(selectedCountryName);
        }
    }
}
