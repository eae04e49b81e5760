/*
 * Binds the premium_follow_tips layout, which holds a heap of avatar images and a tips text.
 * Besides the two usual inflate overloads, a third always attaches the root to a given parent. All
 * three end in bind, which checks avatars and then tips, and throws naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.ImageHeapLayout;

/**
 * Binding for the premium_follow_tips layout, with the views its callers read.
 */
public final class PremiumFollowTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageHeapLayout avatars;

  @NonNull
  public final TextView tips;

  private PremiumFollowTipsBinding(@NonNull View rootView, @NonNull ImageHeapLayout avatars, @NonNull TextView tips) {
    this.rootView = rootView;
    this.avatars = avatars;
    this.tips = tips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFollowTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFollowTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_follow_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFollowTipsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.avatars;
      // avatars must be an ImageHeapLayout. A view of another type under this id fails on the
      // cast, not on the null check.
      ImageHeapLayout avatars = ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new PremiumFollowTipsBinding(rootView, avatars, tips);
    }
    // For example, if avatars is found but tips is not, id is R.id.tips and the thrown message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shorthand for inflating straight into parent, with attachToParent fixed to true. That is why
   * parent is non-null here. The root of the returned binding is already a child of parent.
   */
  @NonNull
  public static PremiumFollowTipsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }
}
