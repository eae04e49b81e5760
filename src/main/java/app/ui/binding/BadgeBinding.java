/*
 * Binds the badge layout's views to typed fields. inflate creates the layout, attaches it if
 * asked, and passes the root to bind. bind checks the four required children in order and throws,
 * naming the first one absent. The two badge ids come from the framework's ViewIds class rather
 * than R.id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;
import com.selvoza.framework.ViewIds;

/**
 * Binding for the badge layout, rooted at a LinearLayout. The icon, the label, the badge text and
 * the label view are all required.
 */
public final class BadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundedTextView labelText;

  @NonNull
  public final RoundedTextView textBadge;

  @NonNull
  public final TextView labelView;

  /**
   * Has no lookup of its own: the constructor points it at the same ImageView as iconView, so
   * anything set through either field changes that one view.
   */
  @NonNull
  public final ImageView color;

  private BadgeBinding(@NonNull LinearLayout root, @NonNull ImageView iconView,
      @NonNull RoundedTextView labelText,
      @NonNull RoundedTextView textBadge,
      @NonNull TextView labelView) {
    this.root = root;
    this.iconView = iconView;
    this.labelText = labelText;
    this.textBadge = textBadge;
    this.labelView = labelView;
    this.color = iconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so there is no parent for the root's
    // layout params to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens below, so bind gets the badge root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.badge, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.labelText;
      RoundedTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Looked up by a framework-side id rather than one from the app's R class.
      id = ViewIds.badgeText;
      RoundedTextView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      id = ViewIds.badgeLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BadgeBinding((LinearLayout) rootView, iconView, labelText, textBadge, labelView);
    }
    // id still holds the lookup that failed. For example, a missing labelText leaves id at
    // R.id.labelText, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
