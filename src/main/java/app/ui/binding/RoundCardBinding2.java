/*
 * Binds a round card layout that is inflated straight into a caller's parent, so the parent is the
 * binding's root. bind checks title, image, divider, card, a footer view and label in that order
 * and throws naming the first missing id. The footer view is handed to IconLabelBinding6.bind, and
 * the resulting nested binding is kept instead of the raw view. The constructor also fills seven
 * views through unchecked R.id lookups that leave null when absent.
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
import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedImageView;
import com.raldalin.i8birdies.scoring.widget.round.RoundCardView;

public final class RoundCardBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundCardView card;

  @NonNull
  public final IconLabelBinding6 footerBinding;

  @NonNull
  public final TextView label;

  /**
   * This field and the six below are set only in the constructor and may be null when the layout
   * lacks them; bind never checks them.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final View deleteBtn;

  @NonNull
  public final View hostActivity;

  @NonNull
  public final View roundMode;

  @NonNull
  public final View tournamentLayout;

  @NonNull
  public final TextView tvFinishRound;

  private RoundCardBinding2(@NonNull View rootView, @NonNull TextView title,
      @NonNull RoundedImageView image, @NonNull View divider, @NonNull RoundCardView card,
      @NonNull IconLabelBinding6 footerBinding, @NonNull TextView label) {
    this.rootView = rootView;
    this.anchor = ViewBindings.findChildViewById(rootView, R.id.anchor);
    this.continueBtn = ViewBindings.findChildViewById(rootView, R.id.continueBtn);
    this.deleteBtn = ViewBindings.findChildViewById(rootView, R.id.deleteBtn);
    this.hostActivity = ViewBindings.findChildViewById(rootView, R.id.hostActivity);
    this.roundMode = ViewBindings.findChildViewById(rootView, R.id.roundMode);
    this.tournamentLayout = ViewBindings.findChildViewById(rootView, R.id.tournamentLayout);
    this.tvFinishRound = ViewBindings.findChildViewById(rootView, R.id.tvFinishRound);
    this.title = title;
    this.image = image;
    this.divider = divider;
    this.card = card;
    this.footerBinding = footerBinding;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's views attach to parent and bind then searches
    // parent; a null parent cannot host them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root attaches the views to parent; the returned view is
    // not needed.
    inflater.inflate(R.layout.roundCardLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static RoundCardBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds2.roundTitleId;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.roundImageId;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.dividerId;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds2.cardId;
      RoundCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds2.roundFooterId;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind runs only after the footer view is confirmed present and before label is
      // checked; if it throws, label is never looked up.
      IconLabelBinding6 footerBinding = IconLabelBinding6.bind(footer);

      id = ResourceIds2.roundLabelId;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View can serve as the root.
      return new RoundCardBinding2(rootView, title, image, divider, card, footerBinding, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
