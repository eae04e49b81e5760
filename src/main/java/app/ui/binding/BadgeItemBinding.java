/*
 * Inflates or wraps a badge item view and resolves its icon, count badge and label children once,
 * so callers read them as fields instead of repeating view lookups. Both inflate overloads end in
 * bind, which checks the three required children in order and throws on the first one that is
 * absent. The private constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;

/** View binding for {@code R.layout.badgeItem}. */
public final class BadgeItemBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RoundedTextView countBadge;

  @NonNull public final ImageView icon;

  @NonNull public final TextView label;

  private BadgeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull RoundedTextView countBadge, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.countBadge = countBadge;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the call returns the inflated root rather than the
    // parent, which is what bind must cast; attaching is then done by hand. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.badgeItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.badgeItemIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badgeItemCount;
      RoundedTextView countBadge = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (countBadge == null) {
        break missingId;
      }

      id = R.id.badgeItemLabel;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new BadgeItemBinding((RelativeLayout) rootView, icon, countBadge, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
