/*
 * Binds a row with a title and three rounded option views, plus an optional continue text view.
 * Only bind is offered, so the caller must already have the view hierarchy. bind checks the title
 * and the three options in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ThreeOptionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundedTextView option1;

  @NonNull
  public final RoundedTextView option2;

  @NonNull
  public final RoundedTextView option3;

  /**
   * Filled in the constructor by a lookup that bind does not check, so a layout without this view
   * still binds.
   */
  @NonNull
  public final TextView premiumContinueTv;

  private ThreeOptionRowBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull RoundedTextView option1, @NonNull RoundedTextView option2,
      @NonNull RoundedTextView option3) {
    this.root = root;
    this.premiumContinueTv = ViewBindings.findChildViewById(root, R.id.premiumContinueTv);
    this.title = title;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ThreeOptionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.threeOptionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The options are checked in numeric order. For example, with option2 and option3 both
      // absent, the message names option2.
      id = R.id.option1;
      RoundedTextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      RoundedTextView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      RoundedTextView option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ThreeOptionRowBinding((ConstraintLayout) rootView, title, option1, option2,
          option3);
    }
    // id still holds the failing ID, which becomes its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
