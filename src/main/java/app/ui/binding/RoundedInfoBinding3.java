/*
 * Binds the rounded-info layout, whose root is a RoundedConstraintLayout holding a title, a
 * subtitle, an icon and a value view. bind looks the four children up in order and throws with the
 * resource name of the first one absent. Otherwise it wraps them and the cast root in a new
 * binding. Unlike the other bindings in this package, inflate takes its layout id from R.layout
 * rather than from LayoutIds.
 */
package app.ui.binding;

import com.raldalin.i8birdies.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;

/**
 * View binding for the rounded info layout.
 */
public final class RoundedInfoBinding3 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout root;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueView;

  private RoundedInfoBinding3(@NonNull RoundedConstraintLayout root,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull ImageView iconView,
      @NonNull TextView valueView) {
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoundedInfoBinding3 bind(@NonNull View view) {
    // id stays at the lookup that failed. For example, a missing icon leaves it at
    // ViewIds.roundedInfoIcon, and the value view is then never searched for.
    int id;
    missingId: {
      id = ViewIds.roundedInfoTitle;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.roundedInfoSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.roundedInfoIcon;
      ImageView iconView = ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.roundedInfoValue;
      TextView valueView = ViewBindings.findChildViewById(view, id);
      if (valueView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RoundedConstraintLayout; any other root type
      // throws ClassCastException here.
      return new RoundedInfoBinding3((RoundedConstraintLayout) view, titleView, subtitleView,
          iconView, valueView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedInfoBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root comes back with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedInfoBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind needs.
    // Attaching follows through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.roundedinfo_roundedinfo3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
