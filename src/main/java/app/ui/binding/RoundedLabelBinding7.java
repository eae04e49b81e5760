/*
 * Binds a layout with a RoundedLinearLayout root. bind requires a RoundedTextView and a TextView,
 * in that order, and throws with the resource name of the first one it cannot find. Only the first
 * is passed to the constructor; the constructor looks up the second again. inflate creates the
 * root detached, adds it to parent if asked, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class RoundedLabelBinding7 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView labelText;

  /**
   * Set in the constructor by a second lookup on the same root. Because bind has already required
   * this view, the lookup finds it.
   */
  @NonNull
  public final TextView titleTv;

  private RoundedLabelBinding7(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView labelText) {
    this.rootView = rootView;
    // Repeats bind's search for R.id.titleTv on the same root, so it yields the same view that
    // bind checked.
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedLabelBinding7 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds2.labelText;
      RoundedTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // This id comes from R rather than ResourceIds2. A missing titleTv is reported the same way
      // as a missing labelText.
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RoundedLinearLayout.
      return new RoundedLabelBinding7((RoundedLinearLayout) rootView, labelText);
    }
    // Runs only after a break, with id still holding the id that was being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedLabelBinding7 inflate(@NonNull LayoutInflater inflater) {
    // Creates a root with no parent, which the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedLabelBinding7 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which is what bind
    // searches.
    View root = inflater.inflate(ResourceIds3.roundedLabel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
