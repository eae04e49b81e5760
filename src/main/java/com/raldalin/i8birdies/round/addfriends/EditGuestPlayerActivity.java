/*
 * Screen for adding a guest player or editing one. The three static starters open it empty, with a
 * LocalPlayer to edit, or with a Contact whose name and email prefill the form, all with request
 * code 1. Done checks the name and the email, then updateExistingPlayer or createGuestPlayer
 * builds an UpdateLocalPlayersRequestData and sends it through ApiClient. On success the callback
 * saves the player locally and closes the screen with the player as its result. The handicap is
 * typed on a custom HandicapKeyboard that is enabled only while handicapInput has focus, and the
 * gender choice sets the keyboard's gender and the range hint.
 */
package com.raldalin.i8birdies.round.addfriends;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.user.Contact;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.request.play.UpdateLocalPlayersRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.selvoza.golf.common.util.DateRangeUtils;
import app.util2.EmailUtils;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.tournament.HandicapInputListener;
import com.raldalin.i8birdies.activity.tournament.HandicapKeyboard;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.util.SoftKeyboardUtil;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.raldalin.i8birdies.manager.FriendManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.KeyboardListeners;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.EditTextWithDelete;
import com.raldalin.i8birdies.view.login.GenderRadioButton;
import com.raldalin.i8birdies.view.login.GenderRadioGroup;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.ArrayList;

public class EditGuestPlayerActivity extends BaseActivity implements HandicapInputListener {

    private EditTextWithDelete nameInput;

    private EditTextWithDelete emailInput;
    private GenderRadioGroup genderGroup;
    private GenderRadioButton maleButton, femaleButton;
    HandicapKeyboard handicapKeyboard;
    TextView handicapInput;

    /**
     * Non-null means edit mode. It is set from the intent; DeleteCallback saves and returns this
     * same object after it has been changed in place.
     */
    LocalPlayer localPlayer;
    /**
     * A contact only prefills the form. localPlayer stays null, so saving still creates a new
     * guest.
     */
    private Contact contact;

    public static void startEditNewPlayer(BaseActivity activity) {
        Intent intent = new Intent(activity, EditGuestPlayerActivity.class);
        activity.startForResult(intent, 1);
    }

    public static void startEditLocalPlayer(BaseActivity activity, LocalPlayer player) {
        Intent intent = new Intent(activity, EditGuestPlayerActivity.class);
        Preconditions.checkNotNull(player);
        intent.putExtra("EXTRA_NAME_LOCAL_PLAYER", player);
        activity.startForResult(intent, 1);
    }

    public static void startEditContact(BaseActivity activity, Contact contact) {
        Intent intent = new Intent(activity, EditGuestPlayerActivity.class);
        Preconditions.checkNotNull(contact);
        intent.putExtra("EXTRA_NAME_CONTACT", contact);
        activity.startForResult(intent, 1);
    }

    @Override
    public void onTitleBarAction(TitleBarButton button) {
        super.onTitleBarAction(button);
        if(button == TitleBarButton.DONE) {
            handicapKeyboard.submit();
            if (Strings.isNullOrEmpty(nameInput.getText())) {
                ToastUtil.show(R.string.toast_message_enter_name);
            } else if (DateRangeUtils.isEqual(emailInput.getText(), UserManager.instance.getCurrentUser().getEmail())) {
                ToastUtil.show(R.string.toast_message_email_same_with_host);
            } else {
                if(localPlayer != null) {
                    updateExistingPlayer();
                } else {
                    createGuestPlayer();
                }
            }
        }
    }

    private void updateExistingPlayer() {
        final String name = nameInput.getText();
        String email = emailInput.getText();
        final String oldName = localPlayer.getName();
        String handicap = getHandicapText();

        // An empty email is allowed; any other email must parse.
        if (!Strings.isNullOrEmpty(email) && EmailUtils.parseEmail(email) == null) {
            ToastUtil.show(R.string.toast_message_fail_to_send_invite_to_invalid_email);
            return;
        }

        // The emails list is replaced with a one-element list holding whatever was typed, even
        // when nothing was, unlike createGuestPlayer, which leaves emails untouched in that case.
        localPlayer.setEmails(Lists.newArrayList(new String[] {email}));
        localPlayer.setName(name);
        // As in createGuestPlayer, the handicap is normalized and validated, but gender is not
        // required here.
        localPlayer.setHandicap(handicap);
        localPlayer.setGender(getSelectedGender());

        // The update is sent as a one-element list, the same request type that creating a guest
        // uses.
        UpdateLocalPlayersRequestData requestData = new UpdateLocalPlayersRequestData(Lists.newArrayList(new LocalPlayer[]{localPlayer}));

        ApiClient.send(requestData, new DeleteCallback(this, getProgressView(), oldName, name));

    }

    private void createGuestPlayer() {
        final String name = nameInput.getText();
        String email = emailInput.getText();

        // Only new guests must have a name that no existing local player already uses.
        if(FriendManager.INSTANCE.findLocalPlayerByName(name) != null) {
            ToastUtil.show(R.string.toast_message_guest_name_exists);
            return;
        }
        if(!Strings.isNullOrEmpty(email) && EmailUtils.parseEmail(email) == null) {
            ToastUtil.show(R.string.toast_message_fail_to_send_invite_to_invalid_email);
            return;
        }
        // No checked button gives UNKNOWN, which is refused here, so a new guest needs a gender.
        if(getSelectedGender() != Gender.MALE && getSelectedGender() != Gender.FEMALE) {
            ToastUtil.show(R.string.toast_message_select_gender);
            return;
        }

        // The player is built before the request is sent, but it is only saved locally in
        // AddGuestPlayerCallback once the request succeeds.
        final LocalPlayer player = FriendManager.INSTANCE.createLocalPlayer(name);
        if(!Strings.isNullOrEmpty(email)) {
            player.setEmails(Lists.newArrayList(new String[]{email}));
        }
        player.setHandicap(getHandicapText());
        player.setGender(getSelectedGender());
        ArrayList<LocalPlayer> players = Lists.newArrayList(player);
        UpdateLocalPlayersRequestData requestData = new UpdateLocalPlayersRequestData(players);

        ApiClient.send(requestData, new AddGuestPlayerCallback(this, getProgressView(), player));
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        localPlayer = (LocalPlayer) this.getIntent().getSerializableExtra("EXTRA_NAME_LOCAL_PLAYER");
        contact = (Contact) this.getIntent().getSerializableExtra("EXTRA_NAME_CONTACT");

        String title = localPlayer == null ? getString(R.string.title_add_guest) : getString(R.string.title_edit_player);
        setTitleBar(title, new TitleBarButton[]{TitleBarButton.BACK, TitleBarButton.DONE});

        setContentView(R.layout.activity_edit_guest_player);

        nameInput = (EditTextWithDelete) ViewHelper.findView(this, R.id.edit_guest_name_input);
        nameInput.setHint(R.string.hint_edit_guest_name);
        nameInput.hideKeyboard();

        genderGroup = (GenderRadioGroup) ViewHelper.findView(this, R.id.edit_guest_gender);
        maleButton = (GenderRadioButton) ViewHelper.findView(this, R.id.edit_guest_gender_male);
        femaleButton = (GenderRadioButton) ViewHelper.findView(this, R.id.edit_guest_gender_female);

        maleButton.setColorNormal(getResources().getColor(R.color.basic_green));
        femaleButton.setColorNormal(getResources().getColor(R.color.basic_green));
        genderGroup.setOnCheckChangedListener(new GenderCheckedChangeListener(this));

        emailInput = (EditTextWithDelete) ViewHelper.findView(this, R.id.edit_guest_email_input);
        emailInput.setHint(R.string.hint_edit_guest_email);
        handicapKeyboard = (HandicapKeyboard) ViewHelper.findView(this, R.id.edit_guest_handicap_keyboard);
        handicapKeyboard.setListener(this);
        handicapInput = (TextView) ViewHelper.findView(this, R.id.edit_guest_handicap_input);
        // The hint starts with the male range and changes when a gender is chosen.
        handicapInput.setHint("+9.9~36.4");
        handicapInput.clearFocus();
        // Focus on the handicap field enables the handicap keyboard, and losing focus disables it
        // again.
        handicapInput.setOnFocusChangeListener(new FollowLocalCallback(this));

        adjustTopMargin();

        // When the soft keyboard opens, the handicap field loses focus, and the focus listener
        // then disables the handicap keyboard, so only one keyboard takes input at a time.
        KeyboardListeners.addListener(this, new UnfollowCallback(this));

        if (localPlayer != null) {
            nameInput.setText(localPlayer.getName());
            nameInput.setSelection(nameInput.getText().length());
            if (localPlayer.getGender() == Gender.MALE) {
                // performClick goes through the group listener as a tap would, and the hint is
                // also set directly afterwards.
                findViewById(R.id.edit_guest_gender_male).performClick();
                handicapInput.setHint("+9.9~36.4");
            } else if(localPlayer.getGender() == Gender.FEMALE) {
                findViewById(R.id.edit_guest_gender_female).performClick();
                handicapInput.setHint("+9.9~40.4");
            }
            handicapInput.setText(localPlayer.getHandicap());
            // The keyboard receives the stored gender and handicap so that it starts from the
            // saved value.
            handicapKeyboard.setGenderAndHandicap(localPlayer.getGender(), localPlayer.getHandicap());
            // The form shows the first stored email, or nothing when the list has none.
            String email = CollectionUtil.getOrDefault(localPlayer.getEmails(), 0, null);
            if (!Strings.isNullOrEmpty(email)) {
                emailInput.setText(email);
            }
        }

        // This runs after the local player prefill, so if both extras were given, the contact's
        // name and email win.
        if (contact != null) {
            nameInput.setText(contact.getName());
            nameInput.setSelection(nameInput.getText().length());
            String email = CollectionUtil.getOrDefault(contact.getEmails(), 0, null);
            if (!Strings.isNullOrEmpty(email)) {
                emailInput.setText(email);
            }
        }
    }

    private String getHandicapText() {
        String handicap = normalizeHandicap(ViewHelper.getText(handicapInput));
        // An invalid or empty handicap becomes null, and setHandicap then receives null.
        return HandicapKeyboard.isValidHandicap(handicap) ? handicap : null;
    }

    private String normalizeHandicap(String handicap) {
        if (Strings.isNullOrEmpty(handicap)) {
            return null;
        } else {
            // "+0.0" becomes "0.0", "+2.5" becomes "-2.5", and " 12.3 " becomes "12.3"; every "+"
            // is replaced, not only a leading one.
            return handicap.equals("+0.0") ? "0.0" : handicap.contains("+") ? handicap.replace("+", "-").trim() : handicap.trim();
        }
    }

    @Override
    public void onHandicapChanged(View view, String handicap, Gender gender) {
        handicapInput.setText(handicap);
    }

    @Override
    public void onHandicapConfirmed(View view, String handicap, Gender gender) {
        handicapInput.setText(handicap);
        // Confirming disables the keyboard directly, and clearing the focus makes the focus
        // listener post the same disabled state.
        handicapKeyboard.postEnabledUpdate(false);
        handicapInput.clearFocus();
    }

    /**
     * Adds a 10 px top margin to the gender container on KitKat and below
      */
    private void adjustTopMargin() {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            View genderContainer = findViewById(R.id.edit_guest_gender_container_layout);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)genderContainer.getLayoutParams();
            // The margin is 10 raw pixels, not dp.
            params.topMargin = 10;
            genderContainer.setLayoutParams(params);
        }
    }

    private Gender getSelectedGender() {
        int genderId = genderGroup.getCheckedRadioButtonId();
        return genderForButtonId(genderId);
    }

    private Gender genderForButtonId(int buttonId) {
        // Any id other than the two gender buttons, including none checked, maps to UNKNOWN.
        return buttonId == R.id.edit_guest_gender_male ? Gender.MALE :
            buttonId == R.id.edit_guest_gender_female ? Gender.FEMALE : Gender.UNKNOWN;
    }

    /** Closes the screen with the saved guest as its result. */
    private void finishWithPlayer(LocalPlayer player) {
        Intent data = new Intent();
        data.putExtra("EXTRA_NAME_LOCAL_PLAYER", player);
        // The result carries the player under the same extra key that startEditLocalPlayer uses.
        setResult(RESULT_OK, data);
        finish();
    }

    /** The edited guest was sent: the local copy takes the new name, email, handicap and gender. */
    private static class DeleteCallback extends ActivityApiCallback {
        private final EditGuestPlayerActivity activity;

        /** oldName and newName are the guest's names before and after the edit. */
        DeleteCallback(EditGuestPlayerActivity activity, ProgressIndicator progress, String oldName, String newName) {
            super(progress);
            this.activity = activity;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            // This saves the activity's own localPlayer, which already holds the edited fields set
            // before the request was sent.
            PlayerManager.INSTANCE.saveLocalPlayer(activity.localPlayer);
            activity.finishWithPlayer(activity.localPlayer);
        }
    }

    /** The new guest was sent: it is kept locally and followed, then handed back. */
    private static class AddGuestPlayerCallback extends ActivityApiCallback {
        private final EditGuestPlayerActivity activity;
        private final LocalPlayer player;

        AddGuestPlayerCallback(EditGuestPlayerActivity activity, ProgressIndicator progress, LocalPlayer player) {
            super(progress);
            this.activity = activity;
            this.player = player;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            // A new guest is both saved and followed before the screen closes.
            PlayerManager.INSTANCE.saveLocalPlayer(player);
            PlayerManager.INSTANCE.followLocalPlayer(player);
            activity.finishWithPlayer(player);
        }
    }

    /** A gender choice sets the handicap keyboard's gender and the handicap range hint. */
    private static class GenderCheckedChangeListener implements GenderRadioGroup.OnCheckChangedListener {
        private final EditGuestPlayerActivity activity;

        GenderCheckedChangeListener(EditGuestPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckChanged(int buttonId) {
            Gender gender = activity.genderForButtonId(buttonId);
            activity.handicapKeyboard.setGender(gender);
            // FEMALE shows the 40.4 range, while MALE and UNKNOWN show the 36.4 range.
            activity.handicapInput.setHint(gender == Gender.FEMALE ? "+9.9~40.4" : "+9.9~36.4");
        }
    }

    /** The handicap keyboard takes input only while the handicap field has the focus. */
    private static class FollowLocalCallback implements View.OnFocusChangeListener {
        private final EditGuestPlayerActivity activity;

        FollowLocalCallback(EditGuestPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The enabled state follows the field's focus and is posted rather than applied at
            // once.
            activity.handicapKeyboard.postEnabledUpdate(hasFocus);
        }
    }

    /** While the soft keyboard is open (name or email), the handicap field lets go of the focus. */
    private static class UnfollowCallback implements SoftKeyboardUtil.KeyboardVisibilityListener {
        private final EditGuestPlayerActivity activity;

        UnfollowCallback(EditGuestPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
            if (keyboardVisible) {
                activity.handicapInput.clearFocus();
            }
        }
    }
}
