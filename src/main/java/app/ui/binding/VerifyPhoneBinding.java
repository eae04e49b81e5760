/*
 * Binds the eight views of the verifyPhone layout, which inflate adds directly into a given parent
 * instead of creating a separate root. After inflation the parent itself is bound and becomes the
 * holder's root. bind requires every field and throws on the first absent one, so a returned
 * holder has all eight set; no lookup happens in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.CountDownButton;
import com.raldalin.i8birdies.login2.view.VerifyPhoneNumberView;
import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.raldalin.i8birdies.R;

public final class VerifyPhoneBinding implements ViewBinding {
    /**
     * A plain View is enough because bind stores the root without a cast.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final CountDownButton countDownButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final LinearLayout form;
    @NonNull
    public final WithTipInputTextView inputText;
    @NonNull
    public final LoadingButton submitButton;
    @NonNull
    public final VerifyPhoneNumberView verifyView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    private VerifyPhoneBinding(@NonNull View rootView, @NonNull CountDownButton countDownButton, @NonNull TextView hintText, @NonNull LinearLayout form, @NonNull WithTipInputTextView inputText, @NonNull LoadingButton submitButton, @NonNull VerifyPhoneNumberView verifyView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.countDownButton = countDownButton;
        this.hintText = hintText;
        this.form = form;
        this.inputText = inputText;
        this.submitButton = submitButton;
        this.verifyView = verifyView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VerifyPhoneBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent, before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // The two-argument inflate attaches to a non-null parent, so the layout's views become
            // children of parent.
            inflater.inflate(R.layout.verifyPhone, parent);
            // parent, not a new root, is bound because the inflated views were added straight into
            // it.
            return bind(parent);
        }
    }

    @NonNull
    public static VerifyPhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so after a break it names the first missing view,
            // checked as countDownButton, hintText, form, inputText, submitButton, verifyView,
            // titleText, subtitleText.
            id = R.id.countDownButton;
            CountDownButton countDownButton = (CountDownButton)ViewBindings.findChildViewById(rootView, id);
            if (countDownButton == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.form;
            LinearLayout form = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (form == null) {
                break missingId;
            }

            id = R.id.inputText;
            WithTipInputTextView inputText = (WithTipInputTextView)ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.submitButton;
            // Each cast assumes the view under that id has this class; a different class throws
            // ClassCastException instead of the missing-id message.
            LoadingButton submitButton = (LoadingButton)ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.verifyView;
            VerifyPhoneNumberView verifyView = (VerifyPhoneNumberView)ViewBindings.findChildViewById(rootView, id);
            if (verifyView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // rootView is passed as given, so any View class works as the root.
            return new VerifyPhoneBinding(rootView, countDownButton, hintText, form, inputText, submitButton, verifyView, titleText, subtitleText);
        }
        // The message carries the full resource name of the first missing id, e.g. one ending in
        // id/submitButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
