package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for a merge layout. It has no root of its own, so getRoot returns the parent passed to
 * inflate.
 */
public final class BadgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView textBadge;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelView;

  private BadgeBinding(@NonNull View rootView, @NonNull RoundedTextView textBadge,
      @NonNull ImageView iconView, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.textBadge = textBadge;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so the check is made explicitly, with
    // the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Merge layout: the children are inflated straight into the parent.
    inflater.inflate(LayoutIds.badge, parent);
    // This searches the whole parent, so a view with a matching id that was already in the parent
    // before inflation can be bound instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static BadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.badgeText;
      RoundedTextView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      id = ViewIds.badgeIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.badgeLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new BadgeBinding(rootView, textBadge, iconView, labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
