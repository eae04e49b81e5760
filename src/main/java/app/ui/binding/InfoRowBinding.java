/*
 * Binds the info row layout. Either inflate overload builds it from LayoutIds.infoRow and passes
 * it to bind. bind requires six views and reports the first one it cannot find. The private
 * constructor receives those six and also looks up ten more by R.id without any check, so a row
 * whose layout lacks them still binds. The one-argument inflate delegates with a null parent and
 * never attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.R;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final LinearLayout adjustList;

  @NonNull
  public final ImageView moreIm;

  @NonNull
  public final TextView notesTv;

  /**
   * From here down, the fields are optional views. The constructor fills them from R.id lookups,
   * and bind never requires them.
   */
  public final TextView adjust;

  public final TextView title;

  public final TextView value;

  public final TextView change;

  public final TextView tipTitle;

  public final TextView tipContent;

  public final ImageView image;

  private InfoRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull View dividerView, @NonNull TextView subtitleView, @NonNull ImageView iconView,
      @NonNull TextView valueView, @NonNull TextView footerView) {
    this.rootView = rootView;
    // Each lookup is independent of the others, so their order does not matter, and none of them
    // can make bind fail.
    this.image = ViewBindings.findChildViewById(rootView, R.id.image);
    this.tipContent = ViewBindings.findChildViewById(rootView, R.id.tipContent);
    this.tipTitle = ViewBindings.findChildViewById(rootView, R.id.tipTitle);
    this.change = ViewBindings.findChildViewById(rootView, R.id.change);
    this.value = ViewBindings.findChildViewById(rootView, R.id.value);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
    this.adjust = ViewBindings.findChildViewById(rootView, R.id.adjust);
    this.adjustList = ViewBindings.findChildViewById(rootView, R.id.adjustList);
    this.moreIm = ViewBindings.findChildViewById(rootView, R.id.moreIm);
    this.notesTv = ViewBindings.findChildViewById(rootView, R.id.notesTv);
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.valueView = valueView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to take layout parameters from. Passing false
    // also keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated row itself, which is what bind
    // needs. Attaching is done separately, and only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.infoRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so leaving this block through break leaves id naming
    // the first missing view. The six checks run title, divider, subtitle, icon, value, footer. If
    // only infoValue is absent, the first four pass and the message names ViewIds.infoValue.
    missingId: {
      id = ViewIds.infoTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.infoDivider;
      // dividerView is typed as plain View, so any view with this id passes. The TextView and
      // ImageView lookups cast at assignment and throw ClassCastException on a view of the wrong
      // kind.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.infoSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.infoIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.infoValue;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds.infoFooter;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast requires the layout's root
      // to be a LinearLayout.
      return new InfoRowBinding((LinearLayout) rootView, titleView, dividerView, subtitleView,
          iconView, valueView, footerView);
    }
    // The message carries the resource name in "package:type/entry" form, not the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
