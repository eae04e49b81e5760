package com.raldalin.i8birdies.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.EditText;

import app.dialog2.ChoiceDialog;
import android.view.View;
import app.dialog2.DefaultTwoButtonDialog;
import app.dialog2.EditTextDialog;
import app.dialog2.LoadingDialog;
import app.dialog2.MessageDialog;
import app.dialog2.MessageWithContentDialog;
import app.dialog2.SingleButtonDialog;
import app.resources.ResourceIds4;
import app.util.ViewUtils;
import app.util2.CollectionUtils;

import com.google.common.base.Strings;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiServerUrl;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog;
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem;
import com.raldalin.i8birdies.util.permission.PermissionUtils;
import com.raldalin.i8birdies.profile.activity.VerifyEmailDialog;

import com.raldalin.i8birdies.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-specific dialog utility methods.
 */
public class DialogUtil {

    /* contact types offered by the invite dialog: email and mobile */
    private static final int[] contactTypeIds = new int[] {
            ResourceIds4.rN,
            ResourceIds4.sN
    };

    /** Invites people to the group: the user picks them among the friends to invite. */
    public static void showInviteDialog(BaseActivity activity, com.selvoza.golf.common.bean.domain.user.Group group) {
        com.raldalin.i8birdies.community.activity.FriendSearchForGroupInvitationActivity.start(activity, group);
    }

    /**
     * Prompts a dialog to invite an unregistered friend: shows a dialog to choose between email and mobile,
     * then starts the invitation with the first known address of the chosen type.
     * @param activity the calling activity
     * @param localPlayer the local player instance;
     */
    public static void showInviteDialog(final BaseActivity activity,
            final LocalPlayer localPlayer) {
        // The listener indexes contactTypeIds by position, so the choices must be listed in the
        // order of that array.
        showResourceChoiceDialog(activity, contactTypeIds, new app.dialog2.ItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
                // Stays null when the player has no address of the chosen type, and the invitation
                // is still started with a null address.
                String contactAddress = null;
                if (contactTypeIds[position] == ResourceIds4.rN) {
                    if (!CollectionUtils.isEmpty(localPlayer.getEmails())) {
                        // Only the first email is used, even when the player has several.
                        contactAddress = localPlayer.getEmails().get(0);
                    }
                    // Passing true selects the email invitation here and false the mobile one
                    // below.
                    activity.showPlayerInvitation(true, contactAddress, localPlayer.getId(), localPlayer.getName());
                } else if (contactTypeIds[position] == ResourceIds4.sN) {
                    if (!CollectionUtils.isEmpty(localPlayer.getMobiles())) {
                        contactAddress = localPlayer.getMobiles().get(0);
                    }
                    activity.showPlayerInvitation(false, contactAddress, localPlayer.getId(), localPlayer.getName());
                }
                // The choice dialog is closed only after the invitation has been started.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a choice dialog using the specified values, with specified title.
     * @param activity the calling activity
     * @param titleResId the dialog title res id
     * @param valueIds the choice values
     * @param titleIds the resource ids paired with the choices
     * @param listener dialog item click listener
     * @return the choice dialog
     */
    public static ChoiceDialog showResourceChoiceDialogWithValues(Activity activity, int titleResId,
            int[] valueIds, int[] titleIds, app.dialog2.ItemClickListener listener) {
        // Showing a dialog on a missing or finishing activity fails, so every show method returns
        // null instead, and callers must allow for that.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        ChoiceDialog choiceDialog = new ChoiceDialog(activity, titleResId, valueIds, titleIds, listener);
        choiceDialog.show();
        return choiceDialog;
    }

    /**
     * Shows a choice dialog using the specified values, with specified title.
     * @param activity the calling activity
     * @param choiceTitle the dialog title
     * @param choiceValues the choice values
     * @param listener dialog item click listener
     * @return the choice dialog
     */
    public static ChoiceDialog showChoiceDialog(Activity activity, CharSequence choiceTitle,
            CharSequence[] choiceValues, app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        ChoiceDialog choiceDialog = new ChoiceDialog(activity, choiceTitle, choiceValues, listener);
        choiceDialog.show();
        return choiceDialog;
    }

    /** A message with two buttons; the listener gets which = 0 for the first button, 1 for the second. */
    public static DefaultTwoButtonDialog showChoiceDialog(Activity activity, int msgId, int firstBtnId,
            int secondBtnId, app.dialog2.ItemClickListener listener) {
        return showConfirmDialog(activity, msgId, firstBtnId, secondBtnId, listener);
    }

    /** The same with a title in bold above the message. */
    public static DefaultTwoButtonDialog showChoiceDialog(Activity activity, int titleId, int msgId, int firstBtnId,
            int secondBtnId, app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return showTitledConfirmDialog(activity, activity.getString(titleId), activity.getString(msgId),
                firstBtnId, secondBtnId, listener);
    }

    /** Untitled choices given as any values (texts, or values shown by their string form). */
    public static ChoiceDialog showChoiceDialog(Activity activity, Object[] choiceValues,
            app.dialog2.ItemClickListener listener) {
        CharSequence[] texts = new CharSequence[choiceValues.length];
        for (int i = 0; i < choiceValues.length; i++) {
            texts[i] = choiceValues[i] instanceof CharSequence ? (CharSequence) choiceValues[i]
                    : String.valueOf(choiceValues[i]);
        }
        return showUntitledChoiceDialog(activity, texts, listener);
    }

    /**
     * Show a dialog with the specified title resources of choices, without a title.
     * @param activity the calling activity
     * @param itemResIds the titles resource ids of the choices
     * @param listener dialog item click listener
     * @return the choice dialog
     */
    public static ChoiceDialog showResourceChoiceDialog(Activity activity, int[] itemResIds, app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // A title res id of -1 gives the untitled form.
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, -1, itemResIds, listener);
        choiceDialog.show();
        return choiceDialog;
    }

    /**
     * Shows a choice dialog using the specified values, without a title.
     * @param activity the calling activity
     * @param choiceValues the choice values
     * @param listener dialog item click listener
     * @return the choice dialog
     */
    public static ChoiceDialog showUntitledChoiceDialog(Activity activity,
            CharSequence[] choiceValues, app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // A null title gives the untitled form.
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, null, choiceValues, listener);
        choiceDialog.show();
        return choiceDialog;
    }

    /**
     * Shows a choice dialog using the specified values, without a title.
     * @param activity the calling activity
     * @param choiceValues the choice values
     * @param choiceTitleIds the resource ids paired with the choices
     * @param listener dialog item click listener
     * @return the choice dialog
     */
    public static ChoiceDialog showChoiceDialogWithValues(Activity activity,
            CharSequence[] choiceValues, int[] choiceTitleIds, app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        ChoiceDialog choiceDialog = new ChoiceDialog(activity, null, choiceValues, choiceTitleIds, listener);
        choiceDialog.show();
        return choiceDialog;
    }

    /** The menu of an attached photo shown full screen: its delete option (see showDeleteConfirmDialog). */
    public static void showImageMenu(BaseActivity activity) {
        showDeleteConfirmDialog(activity);
    }

    /** The menu of an attached video being played: its delete option (see showDeleteConfirmDialog). */
    public static void showVideoOptions(BaseActivity activity) {
        showDeleteConfirmDialog(activity);
    }

    /**
     * Brings up a dialog list asking whether to delete on exiting or not.
     */
    public static void showDeleteConfirmDialog(final BaseActivity activity) {
        // Each value id is paired with the color id at the same index, so both arrays must have
        // the same length.
        int[] valueIds = new int[] {ResourceIds4.Ha};
        int[] titleIds = new int[] {R.color.R};
        showResourceChoiceDialogWithValues(activity, -1, valueIds, titleIds, new app.dialog2.ItemClickListener() {

            @Override
            public void onItemClick(Dialog dialog, int position) {
                // Position 0 is the only entry, the delete option.
                boolean deleteRound = position == 0;
                // The dialog is dismissed before the activity finishes.
                dialog.dismiss();
                if (deleteRound) {
                    Intent data = new Intent();
                    // The OPTION_DELETE extra asks the caller to delete; without a choice the
                    // activity still finishes with its previous result.
                    data.putExtra("OPTION_DELETE", true);
                    activity.setResult(Activity.RESULT_OK, data);
                }
                activity.finish();
            }
        });
    }

    /**
     * Brings up a bottom menu dialog with the given options.
     * @param activity the activity to bring up the menu
     * @param keyNameList the options to be displayed
     * @param listener the listener when an item is selected
     * @return the dialog; null if activity is finishing or there are no options
     */
    public static BottomMenuDialog showOptionsDialog(Activity activity,
            CharSequence[] keyNameList, final ItemClickListener listener){
        // A null array returns null. An empty array is not rejected and gives a menu with no
        // items.
        if (activity == null || activity.isFinishing() || keyNameList == null) {
            return null;
        }

        List<OperationItem> menuResList = new ArrayList<>(keyNameList.length);
        for(int i = 0; i < keyNameList.length; i++){
            // The index is copied into a final local so each lambda keeps its own position rather
            // than the loop variable.
            final int optionIdx = i;
            OperationItem itemRes =
                    new OperationItem(keyNameList[optionIdx]
                            , null
                            , null
                            , false
                            , null
                            , null
                            , null
                            , view -> {
                                // With a null listener a click does nothing; otherwise it reports
                                // the index into keyNameList.
                                if (listener != null) {
                                    listener.onItemSelected(optionIdx);
                                }
                            });
            menuResList.add(itemRes);
        }

        BottomMenuDialog dialog = new BottomMenuDialog(activity, menuResList);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a progress dialog.
     * @param activity the calling activity
     * @param isCancelable whether the progress dialog is cancelable
     * @param message the progress message to display
     */
    public static LoadingDialog showProgressDialog(Activity activity, boolean isCancelable,
            int message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        LoadingDialog loadingDialog = new LoadingDialog(activity);
        // Cancelability is set before show so it applies from the first frame.
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.showMessage(message);
        loadingDialog.show();
        return loadingDialog;
    }

    /** Hears the end of a multi-step action: cancelled, or done with what it gained (e.g. a round). */
    public interface ActionListener {
        void onDone(boolean isCanceled, Object gainedResult);
    }

    public interface ItemClickListener{
        void onItemSelected(int index);
    }

    public static void showPhotoOrVideoDialog(final BaseActivity activity, final String shotFrom) {
        String shotFromValue;
        // A null or empty source is tracked as "others", but the selection events below still get
        // the raw shotFrom.
        if (TextUtils.isEmpty(shotFrom)) {
            shotFromValue = "others";
        } else {
            shotFromValue = shotFrom;
        }
        StatisticsUtil.trackAddPhotoClick(shotFromValue);
        List<OperationItem> menuResList = new ArrayList<>(2);
        menuResList.add(new OperationItem(AppUtil.getString(ResourceIds4.jU)
                , null
                , null
                , false
                , null
                , null
                , null
                , view -> {
                    // Only the photo entry requests media permissions, while the video entry
                    // requests all permissions.
                    PermissionUtils.requestMediaPermissionsDefault(activity);
                    StatisticsUtil.trackAddPhotoSelectionClick(shotFrom, "Take Photo");
                }));
        menuResList.add(new OperationItem(AppUtil.getString(ResourceIds4.lU)
                , null
                , null
                , false
                , null
                , null
                , null
                , view -> {
                    PermissionUtils.requestAllPermissions(activity);
                    StatisticsUtil.trackAddPhotoSelectionClick(shotFrom, "Take Video");
                }
        ));
        // This method has no null or finishing check of its own, so activity must be live.
        BottomMenuDialog bottomDialog = new BottomMenuDialog(activity, menuResList);
        bottomDialog.show();
    }


    //        Alert Message


    public static MessageDialog showAlertDialogResources(Activity activity, int titleResId, int msgResId) {
        // Both strings are resolved before the activity check in showTextAlertDialog.
        CharSequence title = AppUtil.getString(titleResId);
        CharSequence msg = AppUtil.getString(msgResId);
        return showTextAlertDialog(activity, title, msg);
    }

    public static MessageDialog showTextAlertDialog(Activity activity, CharSequence title
            , CharSequence msg) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        MessageDialog messageDialog = new MessageDialog(activity, title, msg);
        // A touch outside the dialog dismisses it.
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.show();
        return messageDialog;
    }

    /**
     * Shows an alert dialog with resource message and the default button.
     * @param activity the calling activity
     * @param message the alert message
     */
    public static SingleButtonDialog showAlertResource(Activity activity, int message) {
        // activity is dereferenced here, before the null check in showAlertDialog, so it must not
        // be null.
        return showAlertText(activity, activity.getResources().getString(message));
    }

    /**
     * Shows an alert dialog with a bold resource title, a resource message and a resource button.
     * @param activity the calling activity
     * @param title the alert title
     * @param message the alert message
     * @param buttonRes the button title
     * @param listener dialog button click listener
     */
    public static SingleButtonDialog showTitledAlertWithButton(Activity activity
            , int title, int message, int buttonRes, app.dialog2.ItemClickListener listener) {
        String msg;
        String titleText = activity.getString(title);
        String msgText = activity.getString(message);
        // The title is bolded over [0, title length). For example, title "Hi" bolds characters 0
        // to 2, and the message starts at offset 4 after the two newlines.
        msg = titleText + "\n\n" + msgText;
        SpannableString spanString = new SpannableString(msg);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, titleText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return showAlertDialog(activity, spanString, activity.getResources().getString(buttonRes)
                , listener);
    }

    public static SingleButtonDialog showAlertWithButtonResource(Activity activity
            , int message, int positiveRes, app.dialog2.ItemClickListener listener) {
        return showAlertDialog(activity, activity.getResources().getString(message),
                activity.getResources().getString(positiveRes), listener);
    }

    public static SingleButtonDialog showAlertWithListener(Activity activity, int message
            , app.dialog2.ItemClickListener listener) {
        // A null button text leaves the dialog with its default button.
        return showAlertDialog(activity, activity.getResources().getString(message), null, listener);
    }

    /** An alert of the title over the message (resources); the listener hears the button. */
    public static SingleButtonDialog showAlert(Activity activity, int titleRes, int messageRes,
            app.dialog2.ItemClickListener listener) {
        return showAlertDialog(activity, activity.getString(titleRes) + "\n" + activity.getString(messageRes),
                null, listener);
    }

    /**
     * A shown dialog of the title over the message, the cancelling button left (which 0) and the
     * confirming one right (which 1); null when the activity is closing.
     */
    public static DefaultTwoButtonDialog createDialog(Activity activity, CharSequence title, CharSequence message,
            int confirmRes, int cancelRes, app.dialog2.ItemClickListener listener) {
        return showConfirmDialogWithTitle(activity, title + "\n" + message, activity.getText(cancelRes),
                activity.getText(confirmRes), listener);
    }

    /** The photo-or-video menu of a new post (source: where it was opened, for the statistics). */
    public static void openCreatePost(BaseActivity activity, String source) {
        showPhotoOrVideoDialog(activity, source);
    }

    /** The photo-or-video menu (source tracked as "others"). */
    public static void openMediaPicker(BaseActivity activity) {
        showPhotoOrVideoDialog(activity, null);
    }

    /** An alert of the message resource; the listener hears the button. */
    public static SingleButtonDialog showAlert(Activity activity, int message, app.dialog2.ItemClickListener listener) {
        return showAlertWithListener(activity, message, listener);
    }

    public static SingleButtonDialog showAlert(Activity activity, CharSequence msgStr, app.dialog2.ItemClickListener listener) {
        return showAlertDialog(activity, msgStr, null, listener);
    }

    /** An alert of the message with the default button. */
    public static SingleButtonDialog showMessage(Activity activity, int message) {
        return showAlertResource(activity, message);
    }

    public static SingleButtonDialog showMessage(Activity activity, CharSequence msgStr) {
        return showAlertText(activity, msgStr);
    }

    public static SingleButtonDialog showAlertText(Activity activity, CharSequence msgStr) {
        return showAlertDialog(activity, msgStr, null, null);
    }

    public static SingleButtonDialog showAlertDialog(Activity activity, CharSequence msgStr, CharSequence positiveStr
            , app.dialog2.ItemClickListener listener) {
        // Tracking happens only when the dialog was actually shown.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        SingleButtonDialog messageDialog = new SingleButtonDialog(activity, msgStr, positiveStr, listener);
        messageDialog.show();
        // track alert displayed
        StatisticsUtil.trackViewAlertMessage(msgStr.toString(), "dialog");
        return messageDialog;
    }

    /**
     * Shows an alert dialog with the default button.
     * @param activity the calling activity
     * @param msgStr the alert message string
     */
    public static SingleButtonDialog showAlertWithListenerText(Activity activity, CharSequence msgStr
            , app.dialog2.ItemClickListener listener) {
        return showAlertDialog(activity, msgStr, null, listener);
    }


    // Confirmation Message


    /**
     * Show confirmation dialog with message string resource identifier and yes/no button titles
     *
     * @param msgId message string resource identifier
     * @param posBtnId positive button title string resource identifier
     * @param neBtnId negative button title string resource identifier
     * @param listener dialog button click listener
     * @return confirmation dialog
     */
    public static DefaultTwoButtonDialog showConfirmDialog(Activity activity
            , int msgId
            , int posBtnId
            , int neBtnId
            , app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        DefaultTwoButtonDialog confirmDialog
                = new DefaultTwoButtonDialog(activity, msgId, posBtnId, neBtnId, listener);
        confirmDialog.show();
        return confirmDialog;
    }
    /**
     * Show confirmation dialog with message string resource identifier and yes/no button titles
     *
     * @param msgId message string resource identifier
     * @param posBtnId positive button title string resource identifier
     * @param neBtnId negative button title string resource identifier
     * @param listener dialog button click listener
     * @param rightBtnTextColor positive button text color resource
     * @return confirmation dialog
     */
    public static DefaultTwoButtonDialog showConfirmDialogWithStyle(Activity activity
            , int msgId
            , int posBtnId
            , int neBtnId
            , app.dialog2.ItemClickListener listener, int rightBtnTextColor) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        DefaultTwoButtonDialog confirmDialog
                = new DefaultTwoButtonDialog(activity, msgId, posBtnId, neBtnId, listener);
        confirmDialog.setRightTextColor(rightBtnTextColor);
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * Show message dialog which has two buttons
     */
    public static DefaultTwoButtonDialog showMessageDialog(Activity activity, int msgId, app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        DefaultTwoButtonDialog messageDialog = new DefaultTwoButtonDialog(activity, msgId, listener);
        messageDialog.show();
        return messageDialog;
    }

    /**
     * Show confirmation dialog with message and yes/no button titles
     * @param msgStr message string
     * @param posBtnStr positive button title string
     * @param neBtnStr negative button title string
     * @param listener dialog button click listener
     * @return confirmation dialog
     */
    public static DefaultTwoButtonDialog showConfirmDialogWithTitle(Activity activity
            , CharSequence msgStr
            , CharSequence posBtnStr
            , CharSequence neBtnStr
            , app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        DefaultTwoButtonDialog confirmDialog
                = new DefaultTwoButtonDialog(activity, msgStr, posBtnStr, neBtnStr, listener);
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * Show message dialog which has two buttons
     */
    public static DefaultTwoButtonDialog showMessageDialogText(Activity activity, CharSequence msgStr, app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        DefaultTwoButtonDialog messageDialog = new DefaultTwoButtonDialog(activity, msgStr, listener);
        messageDialog.show();
        return messageDialog;
    }

    public static DefaultTwoButtonDialog showConfirmDialogWithResources(Activity activity
            , int titleId
            , int msgId
            , int posBtnId
            , int neBtnId
            , app.dialog2.ItemClickListener listener) {
        // A color of 0 keeps the dialog's default right button color.
        return showStyledConfirmDialog(activity, titleId, msgId, posBtnId, neBtnId, listener, 0);
    }

    public static DefaultTwoButtonDialog showStyledConfirmDialog(Activity activity
            , int titleId
            , int msgId
            , int posBtnId
            , int neBtnId
            , app.dialog2.ItemClickListener listener
            , int rightTextColor) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // the title is shown in bold above the message
        String msg;
        String titleStr = activity.getString(titleId);
        String msgText = activity.getString(msgId);
        msg = titleStr + "\n\n" + msgText;
        SpannableString spanString = new SpannableString(msg);
        String posBtnText = activity.getString(posBtnId);
        String negBtnText = activity.getString(neBtnId);
        // Only the title part of the text is bold.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, titleStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        DefaultTwoButtonDialog confirmDialog
                = new DefaultTwoButtonDialog(activity, spanString, posBtnText, negBtnText, listener);
        // Resource ids are positive, so 0 or less means no custom color.
        if (rightTextColor > 0) {
            confirmDialog.setRightTextColor(rightTextColor);
        }
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * A titled confirmation whose right button (which == 1) is the positive one, in its own color;
     * the left button cancels.
     */
    public static DefaultTwoButtonDialog showConfirmDialog(Activity activity, int titleRes, int msgRes,
            int posBtnRes, app.dialog2.ItemClickListener listener, int posBtnColorRes) {
        return showStyledConfirmDialog(activity, titleRes, msgRes, R.string.cancel, posBtnRes, listener,
                posBtnColorRes);
    }

    /** A one-button message of the resource; the listener hears the button. */
    public static SingleButtonDialog showMessage(Activity activity, int msgRes,
            app.dialog2.ItemClickListener onOk) {
        return showAlert(activity, msgRes, onOk);
    }

    /** The add-photo tile of a screen (source names it): the user picks a photo for it. */
    public static void showNotice(Activity activity, String source) {
        if (activity instanceof BaseActivity && !activity.isFinishing()) {
            ((BaseActivity) activity).pickImage(true);
        }
    }

    public static DefaultTwoButtonDialog showTitledConfirmDialog(Activity activity
            , CharSequence title
            , CharSequence msg
            , int posBtnId
            , int neBtnId
            , app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // the title is shown in bold above the message
        String msgText;
        // Built by string concatenation, so a null msg shows as the text "null".
        msgText = title + "\n\n" + msg;
        SpannableString spanString = new SpannableString(msgText);
        String posBtnText = activity.getString(posBtnId);
        String negBtnText = activity.getString(neBtnId);
        // title must not be null; its length bounds the bold span.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        DefaultTwoButtonDialog confirmDialog
                = new DefaultTwoButtonDialog(activity, spanString, posBtnText, negBtnText, listener);
        confirmDialog.show();
        return confirmDialog;
    }


    // Input Messages


    /**
     * Shows an input dialog with all default settings.
     *
     * @param title the input dialog title
     * @param originalInput the original input content
     * @param inputEditListener the input edit listener
     * @return the input dialog
     */
    public static MessageWithContentDialog showInputDialog(Activity activity, int title
            , ViewGroup originalInput
            , MessageWithContentDialog.ViewClickListener inputEditListener) {
        // activity must not be null because getString runs before the finishing check.
        return showInputDialogText(activity, activity.getString(title), originalInput, inputEditListener);
    }
    public static MessageWithContentDialog showInputDialogText(Activity activity, CharSequence title
            , ViewGroup originalInput
            , MessageWithContentDialog.ViewClickListener inputEditListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        MessageWithContentDialog inputDialog
                = new MessageWithContentDialog(activity, title, originalInput, inputEditListener);
        inputDialog.show();
        return inputDialog;
    }

    /** An alert of the message resource with the default button; null when it cannot be shown. */
    public static SingleButtonDialog alert(Activity activity, int message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return showAlertResource(activity, message);
    }

    /** A notice with one button of the given text. */
    public static SingleButtonDialog showNoticeDialog(Activity activity, int message, int buttonRes,
            app.dialog2.ItemClickListener listener) {
        return showAlertWithButtonResource(activity, message, buttonRes, listener);
    }

    /** A two button confirmation; the right button gets the given text color. */
    public static DefaultTwoButtonDialog showMessageConfirmDialog(Activity activity, int msgId, int leftBtnId,
            int rightBtnId, app.dialog2.ItemClickListener listener, int rightBtnTextColor) {
        return showConfirmDialogWithStyle(activity, msgId, leftBtnId, rightBtnId, listener, rightBtnTextColor);
    }

    /** A titled dialog around a view (a picker, ...); the listener hears the confirm button. */
    public static MessageWithContentDialog showCustomViewDialog(Activity activity, CharSequence title, View content,
            MessageWithContentDialog.ViewClickListener listener) {
        ViewGroup group;
        if (content instanceof ViewGroup) {
            group = (ViewGroup) content;
        } else {
            group = new android.widget.FrameLayout(activity);
            group.addView(content);
        }
        return showInputDialogText(activity, title, group, listener);
    }

    public static MessageWithContentDialog showCustomViewDialog(Activity activity, int title, View content,
            MessageWithContentDialog.ViewClickListener listener) {
        return showCustomViewDialog(activity, activity.getString(title), content, listener);
    }

    public static MessageWithContentDialog showPicker(Activity activity, int title, View picker,
            MessageWithContentDialog.ViewClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return showCustomViewDialog(activity, activity.getString(title), picker, listener);
    }

    /** An untitled list of the string resources; the listener hears the index picked. */
    public static ChoiceDialog showItemsDialog(Activity activity, List<Integer> itemResIds,
            app.dialog2.ItemClickListener listener) {
        int[] ids = new int[itemResIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = itemResIds.get(i);
        }
        return showResourceChoiceDialog(activity, ids, listener);
    }

    /** A titled list of a string array resource, with its own cancel text. */
    public static ChoiceDialog showItemsDialog(Activity activity, int titleResId, int itemsArrayResId,
            int cancelResId, app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, activity.getString(titleResId),
                activity.getResources().getTextArray(itemsArrayResId), listener);
        choiceDialog.setCancelText(cancelResId);
        choiceDialog.show();
        return choiceDialog;
    }

    public static void showServerUrlDialog(final BaseActivity activity, final Runnable runnable) {
        ApiServerUrl[] servers = ApiServerUrl.values();
        // One slot longer than the enum, because the last entry is the CUSTOM choice.
        CharSequence[] serverLabels = new CharSequence[servers.length+1];

        for (int i=0; i<servers.length; i++) {
            ApiServerUrl url = servers[i];
            // Each label shows the enum name and its first server URL.
            serverLabels[i] = url.name() + "  " + url.serverUrls.get(0);
        }

        // The stored value is either a preset's name or a custom URL, so it is shown only when it
        // is an http URL.
        final String defaultUrl = SharedPreferencesManager.INSTANCE.getString3(CommonApiRequestUtil.debugUrlPreference);
        serverLabels[servers.length] = "CUSTOM"
                + (!Strings.isNullOrEmpty(defaultUrl) && CommonApiRequestUtil.isHttpUrl(defaultUrl) ? "  " + defaultUrl : "");

        showUntitledChoiceDialog(activity, serverLabels, new app.dialog2.ItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
                // The last position is the CUSTOM entry.
                if (position == servers.length) {
                    EditTextDialog editTextDialog = DialogUtil.showTextInputDialog(activity
                            , activity.getString(ResourceIds4.Xn)
                            , null
                            , null
                            , activity.getString(R.string.a)
                            , activity.getString(ResourceIds4.fL)
                            , null
                            , null
                            , new EditTextDialog.OnTextSubmitListener() {
                                @Override
                                public void onTextSubmitted(String newText) {
                                    // The active URL is changed first, then persisted, and only
                                    // then is the callback run.
                                    CommonApiRequestUtil.serverUrlOverride = newText;
                                    SharedPreferencesManager.INSTANCE.put(CommonApiRequestUtil.debugUrlPreference,
                                            CommonApiRequestUtil.serverUrlOverride);
                                    if (runnable != null) {
                                        runnable.run();
                                    }
                                }
                            });

                    // The first EditText in the shown dialog's view tree is the input field that
                    // gets prefilled.
                    EditText editText = ViewUtils.findViewsInView(editTextDialog.getWindow().getDecorView(), EditText.class).get(0);

                    if (!Strings.isNullOrEmpty(defaultUrl) && CommonApiRequestUtil.isHttpUrl(defaultUrl)) {
                        editText.setText(defaultUrl);
                    } else {
                        editText.setText("http://192.168.x.x:8080");
                    }

                } else {
                    // A preset stores its enum name rather than its URL, which is why the custom
                    // label filters by isHttpUrl.
                    CommonApiRequestUtil.serverUrlOverride = servers[position].serverUrls.get(0);
                    SharedPreferencesManager.INSTANCE.put(CommonApiRequestUtil.debugUrlPreference, servers[position].name());
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                // Runs in both branches; in the custom case the input dialog is already open.
                dialog.dismiss();
            }
        });
    }

    public static void showInfoDialog(Activity activity) {
        Dialog dialog = showAlertDialogResources(activity, ResourceIds4.xl, ResourceIds4.Bl);
        if (dialog == null) {
            return;
        }
        // Back press and outside touch both close the info dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Show a text input dialog. When confirm is clicked, the new text will be submitted to the
     * specified OnTextSubmitListener
     * @param activity the activity
     */
    public static EditTextDialog showTextInputDialog(Activity activity, CharSequence title, CharSequence message, CharSequence hint
            , CharSequence negLabel, CharSequence posLabel
            , CharSequence posLabelAlt
            , String defaultText
            , EditTextDialog.OnTextSubmitListener listener) {

        if (activity == null || activity.isFinishing()) {
            return null;
        }

        EditTextDialog dialog = new EditTextDialog(activity, title, message
                , hint
                , negLabel, posLabel, posLabelAlt, defaultText, listener,
                50
        );

        dialog.show();

        return dialog;
    }


    // Short forms the screens call.

    /** Picks a photo (the photo entry of showPhotoOrVideoDialog); the path comes back through BaseActivity.MediaPickListener. */
    public static void showPhotoPicker(BaseActivity activity, String shotFrom) {
        StatisticsUtil.trackAddPhotoClick(TextUtils.isEmpty(shotFrom) ? "others" : shotFrom);
        PermissionUtils.requestMediaPermissionsDefault(activity);
        StatisticsUtil.trackAddPhotoSelectionClick(shotFrom, "Take Photo");
    }

    /** Picks a photo or a video; the path comes back through BaseActivity.MediaPickListener. */
    public static void showMediaPicker(BaseActivity activity, String shotFrom) {
        showPhotoOrVideoDialog(activity, shotFrom);
    }

    /** A titled dialog around a view; the listener hears the confirm button. */
    public static Dialog showCustomDialog(Activity activity, int titleResId, View content,
            MessageWithContentDialog.ViewClickListener listener) {
        return showPicker(activity, titleResId, content, listener);
    }

    public static Dialog showContentDialog(Activity activity, int titleResId, View content,
            MessageWithContentDialog.ViewClickListener listener) {
        return showPicker(activity, titleResId, content, listener);
    }

    public static Dialog showViewDialog(Activity activity, int titleResId, View content,
            MessageWithContentDialog.ViewClickListener listener) {
        return showPicker(activity, titleResId, content, listener);
    }

    /** A titled list of string resources. */
    public static ChoiceDialog showChoices(Activity activity, int titleResId, int[] itemResIds,
            app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, titleResId, itemResIds, listener);
        choiceDialog.show();
        return choiceDialog;
    }

    public static ChoiceDialog showItems(Activity activity, CharSequence[] items, app.dialog2.ItemClickListener listener) {
        return showUntitledChoiceDialog(activity, items, listener);
    }

    /** A list of texts, each in its colour (e.g. a delete entry in the warning colour). */
    public static ChoiceDialog showOptions(Activity activity, CharSequence[] items, int[] colors,
            app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, null, items, colors, listener);
        choiceDialog.show();
        return choiceDialog;
    }

    /** A list of string resources, each in its colour; a title of -1 gives the untitled form. */
    /** showOptions under the name the round menus call. */
    public static ChoiceDialog showMenu(Activity activity, int titleResId, int[] itemResIds, int[] colors,
            app.dialog2.ItemClickListener listener) {
        return showOptions(activity, titleResId, itemResIds, colors, listener);
    }

    public static ChoiceDialog showOptions(Activity activity, int titleResId, int[] itemResIds, int[] colors,
            app.dialog2.ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ChoiceDialog choiceDialog = new ChoiceDialog(activity, titleResId, itemResIds, colors, listener);
        choiceDialog.show();
        return choiceDialog;
    }

    public static ChoiceDialog showOptionList(Activity activity, int titleResId, int[] itemResIds, int[] colors,
            app.dialog2.ItemClickListener listener) {
        return showOptions(activity, titleResId, itemResIds, colors, listener);
    }

    /** Message with left and right buttons; the listener hears which (1 = right). */
    public static DefaultTwoButtonDialog showConfirm(Activity activity, int msgId, int leftBtnId, int rightBtnId,
            app.dialog2.ItemClickListener listener) {
        return showConfirmDialog(activity, msgId, leftBtnId, rightBtnId, listener);
    }

    public static DefaultTwoButtonDialog showConfirm(Activity activity, CharSequence msg, CharSequence leftBtn,
            CharSequence rightBtn, app.dialog2.ItemClickListener listener) {
        return showConfirmDialogWithTitle(activity, msg, leftBtn, rightBtn, listener);
    }

    public static DefaultTwoButtonDialog showConfirm(Activity activity, int msgId, app.dialog2.ItemClickListener listener) {
        return showMessageDialog(activity, msgId, listener);
    }

    /** The title in bold above the message. */
    public static DefaultTwoButtonDialog showConfirm(Activity activity, CharSequence title, CharSequence msg,
            int leftBtnId, int rightBtnId, app.dialog2.ItemClickListener listener) {
        return showTitledConfirmDialog(activity, title, msg, leftBtnId, rightBtnId, listener);
    }

    public static DefaultTwoButtonDialog showErrorDialog(Activity activity, CharSequence msg, CharSequence leftBtn,
            CharSequence rightBtn, app.dialog2.ItemClickListener listener) {
        return showConfirmDialogWithTitle(activity, msg, leftBtn, rightBtn, listener);
    }

    /** A message with the single default button. */
    public static SingleButtonDialog showSimpleDialog(Activity activity, int message, app.dialog2.ItemClickListener listener) {
        return showAlert(activity, message, listener);
    }

    public static void showToast(Activity activity, int messageResId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtil.showToast(messageResId);
    }

    public static EditTextDialog showEditTextDialog(Activity activity, CharSequence title, CharSequence message, CharSequence hint
            , CharSequence negLabel, CharSequence posLabel, CharSequence posLabelAlt, String defaultText
            , EditTextDialog.OnTextSubmitListener listener) {
        return showTextInputDialog(activity, title, message, hint, negLabel, posLabel, posLabelAlt, defaultText, listener);
    }

    public static void showVerifyEmail(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new VerifyEmailDialog((BaseActivity) activity).show();
    }

    /** What the handicap means, shown once (MeActivity keeps the flag). */
    public static SingleButtonDialog showHandicapHint(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return showAlertResource(activity, R.string.handicap_hint);
    }


    /** A list of string resources, each in its colour; a title of -1 gives the untitled form. */
    public static ChoiceDialog showItemsDialog(Activity activity, int titleResId, int[] itemResIds, int[] colors,
            app.dialog2.ItemClickListener listener) {
        return showOptions(activity, titleResId, itemResIds, colors, listener);
    }

    /** A list of texts, each in its colour; the listener hears the index tapped, then the list closes. */
    public static ChoiceDialog showDialog(Activity activity, CharSequence[] items, int[] colors,
            android.content.DialogInterface.OnClickListener listener) {
        return showOptions(activity, items, colors, closingListener(listener));
    }

    /** A list of string resources, each in its colour (a title of -1: none); as above. */
    public static ChoiceDialog showDialog(Activity activity, int titleResId, int[] itemResIds, int[] colors,
            android.content.DialogInterface.OnClickListener listener) {
        return showOptions(activity, titleResId, itemResIds, colors, closingListener(listener));
    }

    /** An untitled list of string resources; the listener hears the index tapped, then the list closes. */
    public static ChoiceDialog showListDialog(Activity activity, int[] itemResIds,
            android.content.DialogInterface.OnClickListener listener) {
        return showResourceChoiceDialog(activity, itemResIds, closingListener(listener));
    }

    public static ChoiceDialog showListDialog(Activity activity, CharSequence[] items, int[] colors,
            android.content.DialogInterface.OnClickListener listener) {
        return showDialog(activity, items, colors, listener);
    }

    private static app.dialog2.ItemClickListener closingListener(
            final android.content.DialogInterface.OnClickListener listener) {
        return new app.dialog2.ItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
                if (listener != null) {
                    listener.onClick(dialog, position);
                }
                dialog.dismiss();
            }
        };
    }

    /** Invites a local (unregistered) player to the group: by email or mobile, as showInviteDialog. */
    public static void inviteToGroup(BaseActivity activity, LocalPlayer localPlayer,
            com.selvoza.golf.common.bean.domain.user.Group group) {
        showInviteDialog(activity, localPlayer);
    }

    public static void showLocalPlayerInvite(BaseActivity activity, LocalPlayer localPlayer,
            com.selvoza.golf.common.bean.domain.user.Group group) {
        inviteToGroup(activity, localPlayer, group);
    }

    /** Opens the help pages (the topic names the screen asking, e.g. "course_profile"). */
    public static void showHelp(BaseActivity activity, String topic) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        com.raldalin.i8birdies.activity.setting.HelpActivity.start(activity);
    }
}
