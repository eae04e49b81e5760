/*
 * Binds the rounded_card layout, whose root is cast to RoundedConstraintLayout. bind requires five
 * views, tested in order through ViewIds, and reports the first missing one in a
 * NullPointerException. The private constructor then fills twenty-five more fields by R.id lookups
 * that bind does not test, so only the five constructor arguments have been checked. inflate and
 * bind are the two entry points, and inflate always ends in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;
import android.widget.LinearLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedView;

/**
 * Holds the views of R.layout.rounded_card, whose root must be a RoundedConstraintLayout.
 */
public final class RoundedCardBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final com.selvoza.framework.view.RemoteImageView bgIm;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RoundedView cardView;

  @NonNull
  public final View checkbox;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView currentPlantTv;

  @NonNull
  public final ImageView iconIm;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutTeam1;

  @NonNull
  public final LinearLayout layoutTeam2;

  @NonNull
  public final ImageView newImage;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final View recentNew;

  @NonNull
  public final RoundedLinearLayout roundedFrame;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final LinearLayout teamPlayersLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView typeIndex;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView firstImage;

  private RoundedCardBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView iconImage,
      @NonNull TextView detailText, @NonNull TextView footerText) {
    this.rootView = rootView;
    // Each of these twenty-five lookups searches the root's children by R.id on every
    // construction. Several sit beside checked fields of similar role that come from other ids,
    // such as titleTv beside titleText or valueText beside footerText, so pick a field by the id
    // it is bound from, not by its name.
    this.arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
    this.bgIm = ViewBindings.findChildViewById(rootView, R.id.bgIm);
    this.brandName = ViewBindings.findChildViewById(rootView, R.id.brandName);
    this.caption = ViewBindings.findChildViewById(rootView, R.id.caption);
    this.cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
    this.checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
    this.confirmTv = ViewBindings.findChildViewById(rootView, R.id.confirmTv);
    this.content = ViewBindings.findChildViewById(rootView, R.id.content);
    this.currentPlantTv = ViewBindings.findChildViewById(rootView, R.id.currentPlantTv);
    this.iconIm = ViewBindings.findChildViewById(rootView, R.id.iconIm);
    this.image = ViewBindings.findChildViewById(rootView, R.id.image);
    this.layoutTeam1 = ViewBindings.findChildViewById(rootView, R.id.layoutTeam1);
    this.layoutTeam2 = ViewBindings.findChildViewById(rootView, R.id.layoutTeam2);
    this.newImage = ViewBindings.findChildViewById(rootView, R.id.newImage);
    this.photo = ViewBindings.findChildViewById(rootView, R.id.photo);
    this.primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
    this.recentNew = ViewBindings.findChildViewById(rootView, R.id.recentNew);
    this.roundedFrame = ViewBindings.findChildViewById(rootView, R.id.roundedFrame);
    this.secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
    this.subtitleTv = ViewBindings.findChildViewById(rootView, R.id.subtitleTv);
    this.teamPlayersLayout = ViewBindings.findChildViewById(rootView, R.id.teamPlayersLayout);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.typeIndex = ViewBindings.findChildViewById(rootView, R.id.typeIndex);
    this.valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
    this.firstImage = ViewBindings.findChildViewById(rootView, R.id.firstImage);
    // The five checked views are stored last; since each is assigned by name, their order among
    // themselves is free.
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.rounded_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the failure message names the first missing view.
    int id;
    missingId: {
      id = ViewIds.card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.card_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // footerText is read from trailing_text, the same ViewIds entry FourLabelRowBinding uses for
      // fourthText.
      id = ViewIds.trailing_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The argument order matches the lookup order above, and titleText, subtitleText, detailText
      // and footerText are all TextViews, so reordering them would compile but bind the wrong
      // labels. The cast throws ClassCastException unless the root is a RoundedConstraintLayout.
      return new RoundedCardBinding((RoundedConstraintLayout) rootView, titleText, subtitleText,
          iconImage, detailText, footerText);
    }
    // For example, if card_title and card_subtitle resolve but icon_image does not, id is
    // ViewIds.icon_image at the break, detail_text and trailing_text are never tried, and the
    // exception names icon_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
