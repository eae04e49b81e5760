/*
 * Binds the func_view layout, whose root is a FrameLayout, to six required child views, including
 * a RoundedTextView and a RoundedLinearLayout. Inflating builds the tree and calls bind, which
 * looks up each child by id in a fixed order. bind throws a NullPointerException naming the first
 * missing child and only then casts the root to FrameLayout.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for the func_view layout, with the views its callers read.
 */
public final class FuncViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final RoundedLinearLayout distanceLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View lieAndStickLayout;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final TextView titleText;

  private FuncViewBinding(@NonNull FrameLayout rootView, @NonNull RoundedTextView badgeText, @NonNull RoundedLinearLayout distanceLayout, @NonNull ImageView iconImage, @NonNull View lieAndStickLayout, @NonNull TextView numberTv, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.distanceLayout = distanceLayout;
    this.iconImage = iconImage;
    this.lieAndStickLayout = lieAndStickLayout;
    this.numberTv = numberTv;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuncViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuncViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is not added twice. addView
    // below attaches it only when asked.
    View root = inflater.inflate(R.layout.func_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuncViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For example, if badgeText and distanceLayout are found but iconImage is not, id is
    // R.id.iconImage when the block is left, and the message names it.
    missingId: {
      id = R.id.badgeText;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      RoundedLinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.lieAndStickLayout;
      View lieAndStickLayout = ViewBindings.findChildViewById(rootView, id);
      if (lieAndStickLayout == null) {
        break missingId;
      }

      id = R.id.numberTv;
      TextView numberTv = ViewBindings.findChildViewById(rootView, id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a missing child is reported before a
      // wrong root type. A root that is not a FrameLayout fails here with a ClassCastException.
      return new FuncViewBinding((FrameLayout) rootView, badgeText, distanceLayout, iconImage, lieAndStickLayout, numberTv, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
