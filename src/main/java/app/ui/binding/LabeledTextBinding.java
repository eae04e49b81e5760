package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

/**
 * The root is typed as a plain View because inflateInto binds the caller's parent rather than a
 * view of its own.
 */
public final class LabeledTextBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RoundedTextView actionButton;

    private LabeledTextBinding(@NonNull View rootView, @NonNull TextView titleText,
            @NonNull RoundedTextView actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates labeled_text directly into parent and binds parent itself, so getRoot returns the
     * caller's container.
     */
    @NonNull
    public static LabeledTextBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime. This check fails early, with the parameter
        // name as the message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Without an attachToRoot argument, this inflate call attaches the inflated views to
        // parent.
        inflater.inflate(R.layout.labeled_text, parent);
        // The lookups search parent's children. Any view already in parent with the same ID may be
        // matched instead of the new one.
        return bind(parent);
    }

    @NonNull
    public static LabeledTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.action_button;
            RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // There is no cast here, so any view type is accepted as the root.
            return new LabeledTextBinding(rootView, titleText, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /** The same as inflateInto, under the name its callers use. */
  @NonNull
  public static LabeledTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflateInto(inflater, parent);
  }
}
