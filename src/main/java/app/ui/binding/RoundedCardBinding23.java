/*
 * Binds an already inflated card whose root is a RoundedConstraintLayout. The card exposes an
 * icon, an inner card layout and three RoundedTextViews. This class has no inflate method, so
 * callers must supply the view themselves. bind verifies five required children in order and
 * throws with the name of the first one missing. The root view is stored twice, as the private
 * root and as the public outerLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedCardBinding23 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundedConstraintLayout cardLayout;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final RoundedTextView subtitleText;

  @NonNull
  public final RoundedTextView detailText;

  @NonNull
  public final RoundedConstraintLayout outerLayout;

  /**
   * outerLayout receives the same object as root, because bind passes rootView for both.
   */
  private RoundedCardBinding23(@NonNull RoundedConstraintLayout root, @NonNull ImageView icon,
      @NonNull RoundedConstraintLayout cardLayout, @NonNull RoundedTextView titleText,
      @NonNull RoundedTextView subtitleText, @NonNull RoundedTextView detailText,
      @NonNull RoundedConstraintLayout outerLayout) {
    this.root = root;
    this.icon = icon;
    this.cardLayout = cardLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.outerLayout = outerLayout;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return root;
  }

  /**
   * The view given to bind must already be the card root, since it is cast to
   * RoundedConstraintLayout and its children are searched for the ids below.
   */
  @NonNull
  public static RoundedCardBinding23 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.cardLayout;
      RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.cardTitleText;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitleText;
      RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // detailText is found under the ViewIds.secondButton id, so the view with that id in this
      // layout must be a RoundedTextView.
      id = ViewIds.secondButton;
      RoundedTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // rootView appears twice: once as root and once as outerLayout, so getRoot and outerLayout
      // return the same view.
      return new RoundedCardBinding23((RoundedConstraintLayout) rootView, icon, cardLayout,
          titleText, subtitleText, detailText, (RoundedConstraintLayout) rootView);
    }
    // Reached only when a lookup broke out. id holds the id of the failed lookup at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
