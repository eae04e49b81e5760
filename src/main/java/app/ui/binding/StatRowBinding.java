/*
 * Binds a row of two icons, a badge, and title, subtitle and value texts into typed fields.
 * inflate creates the row and hands its root to bind. bind checks six required children in order
 * and throws naming the first one absent. The constructor then looks up a confirm text without
 * checking it.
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

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class StatRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RoundedTextView badgeView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView tvConfirm;

  private StatRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull RoundedTextView badgeView,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    // This lookup is not checked, unlike those in bind: tvConfirm is null when the row has no
    // child with this ID.
    this.tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.badgeView = badgeView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row's own root for bind. The manual addView below
    // then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.statRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatRowBinding bind(@NonNull View rootView) {
    // Remembers the ID under test, so that after a break the exception names the first missing
    // view.
    int id;
    missingId: {
      // Views are checked in this order: left icon, right icon, title, badge, subtitle, value.
      id = ViewIds.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.statTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.badgeView;
      RoundedTextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = ViewIds.statSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.statValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws. The constructor takes badgeView before
      // the two texts, which is not the lookup order.
      return new StatRowBinding((LinearLayout) rootView, leftIcon, rightIcon, badgeView, subtitleText,
          titleText, valueText);
    }
    // Only a break reaches here. The integer ID is mapped to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
