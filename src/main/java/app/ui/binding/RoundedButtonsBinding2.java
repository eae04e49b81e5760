/*
 * Binds a RoundedLinearLayout holding a title badge plus left and right buttons, with the root
 * itself acting as the button row. There is only bind and no inflate, so callers must pass a view
 * tree that already contains these children.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.selvoza.framework.ViewIds;

public final class RoundedButtonsBinding2 implements ViewBinding {
  /**
   * The same object as buttonRow, since both fields come from the one root passed to bind.
   */
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedLinearLayout buttonRow;

  @NonNull
  public final RoundedTextView leftButton;

  @NonNull
  public final RoundedTextView rightButton;

  @NonNull
  public final RoundedTextView titleBadge;

  private RoundedButtonsBinding2(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView titleBadge, @NonNull RoundedLinearLayout buttonRow,
      @NonNull RoundedTextView leftButton, @NonNull RoundedTextView rightButton) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleBadge = titleBadge;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedButtonsBinding2 bind(@NonNull View rootView) {
    // The badge is checked before the root is cast. A missing badge therefore reports its resource
    // name even when the root is not a RoundedLinearLayout. With the badge present, such a root
    // fails with a ClassCastException before either button is checked.
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = ViewIds.title_badge;
      RoundedTextView titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      // The root layout itself doubles as the button row.
      RoundedLinearLayout buttonRow = (RoundedLinearLayout) rootView;

      id = ViewIds.left_button;
      RoundedTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = ViewIds.right_button;
      RoundedTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, never the root itself, which is
      // why the root is passed in directly for the button row.
      return new RoundedButtonsBinding2((RoundedLinearLayout) rootView, titleBadge, buttonRow,
          leftButton, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
