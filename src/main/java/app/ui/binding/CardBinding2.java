/*
 * Wraps a rounded card layout whose root is itself exposed as contentLayout, alongside six child
 * views found by id. Either inflate overload inflates the card layout and passes the root to bind.
 * bind checks the children in a fixed order and throws on the first one missing, naming it. After
 * a successful bind, the public fields reference views of that one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;

public final class CardBinding2 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout root;

  @NonNull
  public final RoundedTextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final RoundedConstraintLayout contentLayout;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final RoundedTextView actionView;

  @NonNull
  public final TextView badgeView;

  private CardBinding2(@NonNull final RoundedConstraintLayout root,
      @NonNull final RoundedTextView titleView, @NonNull final TextView subtitleView,
      @NonNull final TextView captionView,
      @NonNull final RoundedConstraintLayout contentLayout, @NonNull final RoundedImageView imageView,
      @NonNull final RoundedTextView actionView, @NonNull final TextView badgeView) {
    this.root = root;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.captionView = captionView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.actionView = actionView;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardBinding2 bind(@NonNull final View view) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run title, subtitle, caption, image, action, badge. If card_image is missing, the
    // block breaks after the caption check with id set to card_image, so the message names that
    // entry and the later ids are never checked.
    missingId: {
      id = R.id.card_title;
      final RoundedTextView titleView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      final TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.card_caption;
      final TextView captionView = (TextView) ViewBindings.findChildViewById(view, id);
      if (captionView == null) {
        break missingId;
      }

      // The root view itself is also exposed as contentLayout.
      final RoundedConstraintLayout contentLayout = (RoundedConstraintLayout) view;

      // The root cast above needs no id, so id is not changed for it. A root of the wrong type
      // throws ClassCastException instead of the missing-view message.
      id = R.id.card_image;
      final RoundedImageView imageView = (RoundedImageView) ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.card_action;
      final RoundedTextView actionView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.card_badge;
      final TextView badgeView = (TextView) ViewBindings.findChildViewById(view, id);
      if (badgeView == null) {
        break missingId;
      }

      // contentLayout is passed twice: once as the private root returned by getRoot() and once as the
      // public contentLayout field.
      return new CardBinding2(contentLayout, titleView, subtitleView,
          captionView, contentLayout, imageView, actionView, badgeView);
    }
    // getResourceName turns the int id into a package:type/entry string, so the message carries a
    // readable name rather than a number.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardBinding2 inflate(@NonNull final LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout params, and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding2 inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent, when given, supplies layout params, while attachToRoot false keeps the inflater from
    // attaching. addView then attaches only on request, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
