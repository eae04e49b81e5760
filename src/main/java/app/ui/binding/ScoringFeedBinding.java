/*
 * Binds the scoringFeed layout, whose views go straight into a caller-supplied parent that becomes
 * the binding's root. bind requires ten children and wraps the footer in a nested
 * IconLabelBinding6. The constructor adds five unchecked lookups. Both inflate forms insert into
 * parent, so no detached instance is ever produced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView;
import com.raldalin.i8birdies.scoring.widget.round.HoleSmartTrackingShotView;
import com.raldalin.i8birdies.scoring.widget.round.RoundCardView;
import com.raldalin.i8birdies.ui.view.BannerSwitcher;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;

public final class ScoringFeedBinding implements ViewBinding {
  /**
   * A plain View because root is the parent passed to inflate, or whatever view bind was given.
   */
  @NonNull
  private final View root;

  @NonNull
  public final BannerSwitcher bannerSwitcher;

  @NonNull
  public final HoleSmartTrackingShotView shotViewOne;

  @NonNull
  public final HoleSmartTrackingShotView shotViewTwo;

  @NonNull
  public final HoleSmartTrackingShotView shotViewThree;

  @NonNull
  public final MultipleMediaFeedView feedView;

  @NonNull
  public final RoundCardView roundCardView;

  @NonNull
  public final Group detailGroup;

  @NonNull
  public final TextView titleText;

  /**
   * Holds a nested binding built from the feedFooter view, not the view itself.
   */
  @NonNull
  public final IconLabelBinding6 footer;

  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final RoundedLinearLayout highlightLayout;

  @NonNull
  public final View smartTrackingLayout;

  @NonNull
  public final TextView smartTrackingTitle;

  @NonNull
  public final View tournamentLayout;

  @NonNull
  public final TextView watch;

  private ScoringFeedBinding(@NonNull View root, @NonNull BannerSwitcher bannerSwitcher,
      @NonNull HoleSmartTrackingShotView shotViewOne,
      @NonNull HoleSmartTrackingShotView shotViewTwo,
      @NonNull HoleSmartTrackingShotView shotViewThree, @NonNull MultipleMediaFeedView feedView,
      @NonNull RoundCardView roundCardView, @NonNull Group detailGroup,
      @NonNull TextView titleText, @NonNull IconLabelBinding6 footer,
      @NonNull RoundedTextView actionButton) {
    this.root = root;
    // bind does not require these five views, so each field holds null when its id is absent from
    // the tree.
    this.highlightLayout = ViewBindings.findChildViewById(root, R.id.highlightLayout);
    this.smartTrackingLayout = ViewBindings.findChildViewById(root, R.id.smartTrackingLayout);
    this.smartTrackingTitle = ViewBindings.findChildViewById(root, R.id.smartTrackingTitle);
    this.tournamentLayout = ViewBindings.findChildViewById(root, R.id.tournamentLayout);
    this.watch = ViewBindings.findChildViewById(root, R.id.watch);
    this.bannerSwitcher = bannerSwitcher;
    this.shotViewOne = shotViewOne;
    this.shotViewTwo = shotViewTwo;
    this.shotViewThree = shotViewThree;
    this.feedView = feedView;
    this.roundCardView = roundCardView;
    this.detailGroup = detailGroup;
    this.titleText = titleText;
    this.footer = footer;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ScoringFeedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message parent, since the views have nowhere
    // else to go.
    if (parent == null) {
      throw new NullPointerException("parent"); }
    // Inflating with a parent adds the views to parent, and parent is then bound as root. bind
    // searches all of parent's children, so a view already in parent with a matching id may be
    // found instead of the new one.
    inflater.inflate(R.layout.scoringFeed, parent);
    return bind(parent);
  }

  @NonNull
  public static ScoringFeedBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.bannerSwitcher;
      BannerSwitcher bannerSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (bannerSwitcher == null) {
        break missingId;
      }

      id = R.id.shotViewOne;
      HoleSmartTrackingShotView shotViewOne = ViewBindings.findChildViewById(rootView, id);
      if (shotViewOne == null) {
        break missingId;
      }

      id = R.id.shotViewTwo;
      HoleSmartTrackingShotView shotViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (shotViewTwo == null) {
        break missingId;
      }

      id = R.id.shotViewThree;
      HoleSmartTrackingShotView shotViewThree = ViewBindings.findChildViewById(rootView, id);
      if (shotViewThree == null) {
        break missingId;
      }

      id = R.id.feedView;
      MultipleMediaFeedView feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      id = R.id.roundCardView;
      RoundCardView roundCardView = ViewBindings.findChildViewById(rootView, id);
      if (roundCardView == null) {
        break missingId;
      }

      id = R.id.detailGroup;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.feedTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.feedFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Built only after the null check, so the nested binding always receives a non-null view. It
      // is passed to the constructor in the footer position.
      IconLabelBinding6 binding_footer = IconLabelBinding6.bind(footer);

      id = R.id.actionButton;
      RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Argument order must follow the constructor. The three shot views share a type, so swapping
      // them would still compile but bind the wrong view to each field.
      return new ScoringFeedBinding(rootView, bannerSwitcher, shotViewOne, shotViewTwo, shotViewThree, feedView, roundCardView, detailGroup, titleText, binding_footer, actionButton);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // with shotViewTwo absent, it names shotViewTwo and the lookups never reach feedView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static ScoringFeedBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // attachToParent has no effect here: a call with false still adds the views to parent and
    // returns parent as root.
    return inflate(inflater, parent);
  }
}
