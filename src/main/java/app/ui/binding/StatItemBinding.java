/*
 * Binds the stat_item layout to three child views: an image view, a plain view and a text view.
 * Inflation never attaches inside the inflater and adds the root to the parent afterwards only
 * when asked. bind refuses to build the binding unless all three ids resolve.
 */
package app.ui.binding;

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

/**
 * Binding for the stat_item layout, with the views its callers read.
 */
public final class StatItemBinding implements ViewBinding {
  /**
   * Root passed to bind; getRoot returns this exact view and never a child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView premiumIconIm;

  /**
   * Kept as plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View selectBg;

  @NonNull
  public final TextView titleTv;

  private StatItemBinding(@NonNull View rootView, @NonNull ImageView premiumIconIm, @NonNull View selectBg, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.premiumIconIm = premiumIconIm;
    this.selectBg = selectBg;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent here even when not attaching lets the inflater build LayoutParams for the
    // root that match the parent's type.
    View root = inflater.inflate(R.layout.stat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // On any null result, control jumps past the return to the exception below.
    missingId: {
      id = R.id.premiumIconIm;
      ImageView premiumIconIm = ViewBindings.findChildViewById(rootView, id);
      if (premiumIconIm == null) {
        break missingId;
      }

      id = R.id.selectBg;
      View selectBg = ViewBindings.findChildViewById(rootView, id);
      if (selectBg == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new StatItemBinding(rootView, premiumIconIm, selectBg, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
