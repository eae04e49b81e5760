/*
 * Wraps a ConstraintLayout-rooted tree and exposes its children as fields. bind requires the
 * glass, icon and label ids before it builds the binding. The constructor then fills ivClose and
 * tvTitle through its own lookups, which bind leaves unchecked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class IconBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView glass;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView reject;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  private IconBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView glass,
      @NonNull ImageView icon, @NonNull TextView reject) {
    this.rootView = rootView;
    this.ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
    this.tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    this.glass = glass;
    this.icon = icon;
    this.reject = reject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The cast to ConstraintLayout in the return runs only after all three lookups succeed, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  public static IconBadgeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.glass;
      ImageView glass = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (glass == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The view with id label is stored in the field reject, so code that reads this view uses
      // binding.reject.
      id = R.id.label;
      TextView reject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      return new IconBadgeBinding((ConstraintLayout) rootView, glass, icon, reject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflating with attachToRoot false returns the layout's own root for bind. When attachToParent
   * is true, that root is then added to parent, which must be non-null in that case.
   */
  @NonNull
  public static IconBadgeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_card_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
