/*
 * Wraps an already inflated view whose root is a ConstraintLayout holding a RoundProgressView and
 * two text views. There is no inflate() method, so bind() is the only entry point, and it throws
 * naming the first required id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;

public final class RoundProgressBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundProgressView progressView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private RoundProgressBinding3(@NonNull ConstraintLayout rootView,
      @NonNull RoundProgressView progressView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundProgressBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressView;
      RoundProgressView progressView = (RoundProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The first text view is bound from the generic R.id.text, not an id named after the field.
      // A layout that names it differently fails here, with a message naming text.
      id = R.id.text;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new RoundProgressBinding3((ConstraintLayout) rootView, progressView, firstText,
          secondText);
    }
    // For example, a missing secondText leaves id at R.id.secondText, and the message ends in
    // ":id/secondText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
