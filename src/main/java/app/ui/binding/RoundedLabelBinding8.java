/*
 * Binds an already inflated RelativeLayout label that has a rounded badge and two required
 * TextViews. Three more TextViews are looked up in the constructor by R.id. There is no inflate
 * method, so the caller supplies the view to bind. bind checks the badge, then the title, then the
 * subtitle, and throws naming the first id it cannot resolve.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedLabelBinding8 implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView changeTv;

  @NonNull
  public final TextView clubNameTv;

  @NonNull
  public final TextView courseNameTv;

  /**
   * bind provides only the three required views.
   */
  private RoundedLabelBinding8(@NonNull RelativeLayout root, @NonNull RoundedTextView badgeText,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.root = root;
    // These three fields are resolved from root by R.id here, outside bind's check, so bind does
    // not require them to be present.
    this.changeTv = ViewBindings.findChildViewById(root, R.id.changeTv);
    this.clubNameTv = ViewBindings.findChildViewById(root, R.id.clubNameTv);
    this.courseNameTv = ViewBindings.findChildViewById(root, R.id.courseNameTv);
    this.badgeText = badgeText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Lookup order is badge, title, subtitle. id is updated before each search so the failure path
   * reports the view that was missing.
   */
  @NonNull
  public static RoundedLabelBinding8 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.labelBadgeText;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.labelTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.labelSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new RoundedLabelBinding8((RelativeLayout) rootView, badgeText, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
