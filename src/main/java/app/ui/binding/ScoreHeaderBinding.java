/*
 * Binds R.layout.score_header, a ConstraintLayout with two text labels, a rounded badge and a
 * value label. bind requires those four and throws on the first one absent. The constructor
 * separately looks up two more views, no and rate, which bind does not check, so bind's success
 * does not depend on them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class ScoreHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final TextView valueText;

  /**
   * no and rate are never passed to the constructor. They are filled from lookups of R.id.no and
   * R.id.rate under rootView made in the constructor itself.
   */
  @NonNull
  public final View no;

  @NonNull
  public final View rate;

  private ScoreHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull RoundedTextView badge,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.no = ViewBindings.findChildViewById(rootView, R.id.no);
    this.rate = ViewBindings.findChildViewById(rootView, R.id.rate);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.badge = badge;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached view. The caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens in the next step, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.score_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only the four labels are checked here, in the order primary_text, secondary_text, badge,
    // value_text. id names the one that fails.
    missingId: {
      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.badge;
      RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The constructor runs only after the four checks pass, and it then performs the no and rate
      // lookups.
      return new ScoreHeaderBinding((ConstraintLayout) rootView, primaryText, secondaryText, badge,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
