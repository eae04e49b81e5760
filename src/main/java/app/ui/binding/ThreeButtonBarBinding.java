/*
 * Binds an already inflated LinearLayout bar holding three required RoundedTextView buttons. A
 * fourth TextView field is read in the constructor by R.id. There is no inflate method, so callers
 * bind a view they already have. bind resolves the buttons from first to third and throws naming
 * the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class ThreeButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundedTextView firstButton;

  @NonNull
  public final RoundedTextView secondButton;

  @NonNull
  public final RoundedTextView thirdButton;

  @NonNull
  public final TextView codeTv;

  /**
   * bind supplies only the three buttons.
   */
  private ThreeButtonBarBinding(@NonNull LinearLayout root, @NonNull RoundedTextView firstButton,
      @NonNull RoundedTextView secondButton, @NonNull RoundedTextView thirdButton) {
    this.root = root;
    // codeTv is looked up from root by R.id here. bind does not check for it, so the three buttons
    // are the only views bind requires.
    this.codeTv = ViewBindings.findChildViewById(root, R.id.codeTv);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The given view must be the bar's root LinearLayout. Its children are searched for the three
   * button ids, and id tracks the current one for the error path.
   */
  @NonNull
  public static ThreeButtonBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.firstButton;
      RoundedTextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      RoundedTextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.thirdButton;
      RoundedTextView thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // Reached only after all three buttons were found. The root must be a LinearLayout, or the
      // cast throws.
      return new ThreeButtonBarBinding((LinearLayout) rootView, firstButton, secondButton,
          thirdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
