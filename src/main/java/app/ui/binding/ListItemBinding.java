/*
 * Binds the listItem layout, whose root must be a ConstraintLayout, to typed fields. bind checks
 * five children in a fixed order and throws on the first one missing. The constructor then looks
 * up gotIt and subtitleText itself with no check, so layouts lacking them still bind. Both inflate
 * forms inflate detached and route through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextView badgeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View gotIt;

  @NonNull
  public final TextView subtitleText;

  private ListItemBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull RoundedTextView badgeView, @NonNull ImageView imageView, @NonNull Space spacer,
      @NonNull TextView footerText) {
    this.root = root;
    // bind does not verify these two ids. The fields hold whatever findChildViewById returns,
    // which is null when the id is absent from this tree.
    this.gotIt = ViewBindings.findChildViewById(root, R.id.gotIt);
    this.subtitleText = ViewBindings.findChildViewById(root, R.id.subtitleText);
    this.titleText = titleText;
    this.badgeView = badgeView;
    this.imageView = imageView;
    this.spacer = spacer;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root take layout params suited to parent
    // without being added. addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.listItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.itemTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.badgeView;
      RoundedTextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new ListItemBinding((ConstraintLayout) rootView, titleText, badgeView, imageView, spacer, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
