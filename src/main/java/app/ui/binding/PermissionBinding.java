/*
 * Wraps the permission layout, exposing a RoundedTextView badge and a notNow view typed as plain
 * View; inflate feeds bind, which throws unless both are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for the permission layout, with the views its callers read.
 */
public final class PermissionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final View notNow;

  private PermissionBinding(@NonNull View rootView, @NonNull RoundedTextView badgeText, @NonNull View notNow) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.notNow = notNow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned root is the inflated layout; addView below attaches it
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // badgeText is checked first, so a layout missing both reports badgeText; notNow is not cast
    // beyond View, so any widget class is accepted there.
    missingId: {
      id = R.id.badgeText;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.notNow;
      View notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      // Both references are non-null here, matching the @NonNull fields.
      return new PermissionBinding(rootView, badgeText, notNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
