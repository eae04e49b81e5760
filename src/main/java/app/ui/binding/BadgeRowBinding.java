/*
 * Binds the three views of the badge row layout. The layout's children are inflated straight into
 * a parent that the caller supplies, and that parent then serves as the root. inflate adds the
 * children to the parent and calls bind on that parent. bind looks up the caption, badge and
 * action views by ID and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class BadgeRowBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RobotoCondensedMediumTextView badge;

  @NonNull
  public final RoundedTextView action;

  private BadgeRowBinding(@NonNull View root, @NonNull TextView caption,
      @NonNull RobotoCondensedMediumTextView badge, @NonNull RoundedTextView action) {
    this.root = root;
    this.caption = caption;
    this.badge = badge;
    this.action = action;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BadgeRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is inflated into it and bind then searches it, so
    // a null parent would leave no view to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is not kept
    // because bind works on parent directly.
    inflater.inflate(R.layout.badgeRow, parent);
    return bind(parent);
  }

  @NonNull
  public static BadgeRowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being checked, so a failed lookup breaks out with id naming that
    // view. For example, if the caption is found but the badge is not, the block exits with id
    // equal to R.id.badge, and that is the name reported.
    missingId: {
      id = R.id.badgeCaption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.badge;
      RobotoCondensedMediumTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badgeAction;
      RoundedTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new BadgeRowBinding(rootView, caption, badge, action);
    }
    // Reached only through a break. getResourceName turns the failing ID into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
