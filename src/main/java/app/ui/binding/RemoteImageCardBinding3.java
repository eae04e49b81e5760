/*
 * Binds a ConstraintLayout-rooted card with a remote image, a barrier, title and subtitle text, a
 * badge icon, a price and footer text. inflate builds the tree and hands it to bind, which checks
 * each required child in order and throws with the first missing id's resource name. innerLayout
 * is not a separate child but the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;

public final class RemoteImageCardBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemoteImageView heroImage;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final TextView footerView;

  private RemoteImageCardBinding3(@NonNull ConstraintLayout rootView,
      @NonNull RemoteImageView heroImage, @NonNull Barrier barrier, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull ImageView badgeIcon, @NonNull TextView priceView,
      @NonNull ConstraintLayout innerLayout, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.heroImage = heroImage;
    this.barrier = barrier;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.badgeIcon = badgeIcon;
    this.priceView = priceView;
    this.innerLayout = innerLayout;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. attachToRoot stays false so that inflate returns the
   * card root, and attachToParent true needs a non-null parent for addView.
   */
  @NonNull
  public static RemoteImageCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remoteImageCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteImageCardBinding3 bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.heroImage;
      RemoteImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.barrier;
      // The Barrier is bound like any other child, so the layout must give it R.id.barrier or bind
      // fails here.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Field names differ from their ids here and below: titleView comes from itemTitle,
      // subtitleView from itemSubtitle, badgeIcon from iconView and footerView from itemFooter.
      id = R.id.itemTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.itemSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // This cast runs only after six lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, before the footer is checked. For example, with
      // every child present, innerLayout and getRoot then return the same object.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;
      id = R.id.itemFooter;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new RemoteImageCardBinding3((ConstraintLayout) rootView, heroImage, barrier, titleView,
          subtitleView, badgeIcon, priceView, innerLayout, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
