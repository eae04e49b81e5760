/*
 * Binds a RoundedLinearLayout panel holding two RoundedTextView buttons, each with a TextView
 * label. inflate builds the layout without attaching it, adds it to parent when asked, and passes
 * the new root to bind. bind finds the four children in order: primary button, primary label,
 * secondary button, secondary label. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * View binding for a rounded linear layout holding two rounded text views and two labels.
 */
public final class RoundedPanelBinding2 implements ViewBinding {

  /**
   * The view passed to bind, cast to RoundedLinearLayout; getRoot returns it.
   */
  @NonNull
  private final RoundedLinearLayout root;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final TextView secondaryLabel;

  private RoundedPanelBinding2(@NonNull RoundedLinearLayout root,
      @NonNull RoundedTextView primaryButton, @NonNull TextView primaryLabel,
      @NonNull RoundedTextView secondaryButton, @NonNull TextView secondaryLabel) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.primaryLabel = primaryLabel;
    this.secondaryButton = secondaryButton;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoundedPanelBinding2 bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when one returns null the code after this block
    // reports that id; for example, secondaryButtonId if both primary views were found.
    missingId: {
      id = R.id.primaryButtonId;
      RoundedTextView primaryButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.primaryLabelId;
      TextView primaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = R.id.secondaryButtonId;
      RoundedTextView secondaryButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryLabelId;
      TextView secondaryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // The root must be a RoundedLinearLayout or the cast throws ClassCastException.
      return new RoundedPanelBinding2((RoundedLinearLayout) rootView, primaryButton, primaryLabel,
          secondaryButton, secondaryLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout params; the addView below attaches the
    // view when attachToParent is true.
    View root = inflater.inflate(R.layout.roundedPanelLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
