/*
 * Gives typed access to a code-entry layout rooted at a LinearLayout: a title, a rounded label, a
 * separated code input and a countdown resend button. inflate builds the layout and hands the root
 * to bind, which checks those four views in order, stops at the first one missing and reports it
 * by resource name. Otherwise bind constructs the binding with the views it found. passwordEt is
 * not among the checked views; the constructor looks it up on its own.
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

import com.kenny.separatededittext.SeparatedEditText;
import com.selvoza.framework.view.CountDownButton;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.EditText;

public final class CodeEntryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RoundedTextView roundedLabel;
    @NonNull
    public final SeparatedEditText codeInput;
    @NonNull
    public final CountDownButton resendButton;

    @NonNull
    public final EditText passwordEt;

    /**
     * The four view arguments come straight from bind's checks, so the constructor only stores
     * them and adds the passwordEt lookup under the same root.
     */
    private CodeEntryBinding(@NonNull LinearLayout linearLayout, @NonNull TextView titleText,
            @NonNull RoundedTextView roundedLabel, @NonNull SeparatedEditText codeInput,
            @NonNull CountDownButton resendButton) {
        this.rootLayout = linearLayout;
        this.passwordEt = ViewBindings.findChildViewById(linearLayout, R.id.passwordEt);
        this.titleText = titleText;
        this.roundedLabel = roundedLabel;
        this.codeInput = codeInput;
        this.resendButton = resendButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers without a container: the root is returned detached and gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CodeEntryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, so the returned view is always the
        // layout root, never parent; when it is true, the root is added by hand on the next lines.
        View linearLayout = inflater.inflate(R.layout.resIdCodeEntry, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then requires parent to be non-null.
            parent.addView(linearLayout);
        }
        return bind(linearLayout);
    }

    @NonNull
    public static CodeEntryBinding bind(@NonNull View rootView) {

        // Each lookup that succeeds moves id to the next view, so a failed lookup leaves id on the
        // view that was missing; if codeInput is absent, the exception names R.id.codeInput and
        // resendButton is never looked up.
        int id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.roundedLabel;
            RoundedTextView roundedLabel = ViewBindings.findChildViewById(rootView, id);
            if (roundedLabel != null) {
                id = R.id.codeInput;
                SeparatedEditText codeInput = ViewBindings.findChildViewById(rootView, id);
                if (codeInput != null) {
                    id = R.id.resendButton;
                    CountDownButton resendButton = ViewBindings.findChildViewById(rootView, id);
                    if (resendButton != null) {
                        // The root must be a LinearLayout, or this cast throws ClassCastException
                        // after all four lookups have succeeded.
                        return new CodeEntryBinding((LinearLayout) rootView, titleText, roundedLabel, codeInput, resendButton);
                    }
                }
            }
        }

        // id now holds the first required view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
