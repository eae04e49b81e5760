/*
 * Binds the roundProgress layout, a ConstraintLayout root with a label, a value text and a
 * RoundProgressView, to typed fields. inflate builds the tree detached, attaches it only on
 * request, then calls bind. bind checks progressLabel, progressValue and progressView in that
 * order and throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;

import com.raldalin.i8birdies.R;

public final class RoundProgressBinding2 implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatTextView progressLabel;

  @NonNull public final TextView valueLabel;

  @NonNull public final RoundProgressView progressView;

  /**
   * Private; reached only from bind, once all three children exist.
   */
  private RoundProgressBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView progressLabel, @NonNull TextView valueLabel,
      @NonNull RoundProgressView progressView) {
    this.rootView = rootView;
    this.progressLabel = progressLabel;
    this.valueLabel = valueLabel;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundProgressBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; a true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.roundProgress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundProgressBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup, so the message after a break names the missing view.
      id = R.id.progressLabel;
      // The generic lookup is checked against AppCompatTextView at this assignment; a view of
      // another class under this id throws ClassCastException.
      AppCompatTextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.progressValue;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.progressView;
      RoundProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new RoundProgressBinding2((ConstraintLayout) rootView, progressLabel, valueLabel,
          progressView);
    }
    // Example: a missing progressValue leaves id at R.id.progressValue, which gives a message
    // ending in id/progressValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
