package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class EditFieldBinding implements ViewBinding
{
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView labelText;

    /**
     * Not among bind's checked lookups; the constructor fills it from R.id.confirmTv.
     */
    @NonNull
    public final TextView confirmTv;

    private EditFieldBinding(
      @NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView actionButton,
      @NonNull TextView counterText,
      @NonNull TextView errorText,
      @NonNull EditText editText,
      @NonNull TextView hintText,
      @NonNull TextView labelText
    )
    {
        this.rootView = rootView;
        // This lookup uses R.id directly, while the other views come from ViewIds, and its result
        // is stored without a null check.
        this.confirmTv = ViewBindings.findChildViewById(rootView, R.id.confirmTv);
        this.actionButton = actionButton;
        this.counterText = counterText;
        this.errorText = errorText;
        this.editText = editText;
        this.hintText = hintText;
        this.labelText = labelText;
    }

    @NonNull
    public static EditFieldBinding bind(@NonNull View rootView)
    {
        // id tracks the current lookup, so the exception below reports the first view that was
        // missing.
        int id = ViewIds.editActionButton;
        RoundedTextView actionButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.editCounterText;
            TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (counterText != null) {
                id = ViewIds.editText;
                EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (editText != null) {
                    id = ViewIds.editErrorText;
                    TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (errorText != null) {
                        id = ViewIds.editHintText;
                        TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (hintText != null) {
                            // The view under ViewIds.infoText is stored as labelText;
                            // RoundedFrameBinding2 reads the same id as subtitleText.
                            id = ViewIds.infoText;
                            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (labelText != null) {
                                return new EditFieldBinding(
                                  (RoundedLinearLayout) rootView,
                                  actionButton,
                                  counterText,
                                  errorText,
                                  editText,
                                  hintText,
                                  labelText
                                );
                            }
                        }
                    }
                }
            }
        }

        // Any failed check ends here, with id still set to the lookup that failed.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static EditFieldBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFieldBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parentViewGroup,
      boolean parentAttachable
    )
    {
        View rootView = inflater.inflate(
          LayoutIds.editField,
          parentViewGroup,
          false
        );
        // parentViewGroup must be non-null when parentAttachable is true, since addView is called
        // on it.
        if (parentAttachable) {
            parentViewGroup.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot()
    {
        return rootView;
    }
}
