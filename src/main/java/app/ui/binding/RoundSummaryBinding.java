/*
 * Binds the round summary screen layout to typed fields. inflate builds the tree from the layout
 * resource, attaches it if asked, and passes the root to bind. bind checks twelve required
 * children in a fixed order and throws naming the first absent one. The private constructor stores
 * those twelve with the relative-layout root and fills twenty-one more fields, from the bottom
 * action bar to the stats cards, through lookups it does not check. The two-argument inflate is
 * the attaching shortcut, and the one-argument form builds a detached tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.stats.summary.RoundSummaryHeaderView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.summary.SummaryHeaderView;
import com.raldalin.i8birdies.ui.view.TitleView;
import android.widget.TextView;
import com.raldalin.i8birdies.round.summary.SummaryCourseRatingView;
import com.raldalin.i8birdies.round.summary.SummaryGameView;
import com.raldalin.i8birdies.round.summary.SummaryScoreInfoView;
import com.raldalin.i8birdies.ui.view.ColumnView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.round.summary.SummaryGroupView;
import com.raldalin.i8birdies.round.summary.SummaryStatsView;
import com.raldalin.i8birdies.round.summary.SummaryPhotoView;
import com.raldalin.i8birdies.round.summary.SummaryRecapView;
import com.raldalin.i8birdies.round.summary.SummaryTournamentView;
import com.raldalin.i8birdies.round.summary.SummaryTargetsView;

/**
 * A view binding class for the layout {@code R.layout.round_summary}.
 */
public final class RoundSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under ViewIds.summary_header. summaryView below has the same class but comes from its
   * own lookup under R.id.summary_view.
   */
  @NonNull
  public final SummaryHeaderView summaryHeader;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout headerRoundSummary;

  @NonNull
  public final RoundedTextView textRoundSummaryState;

  @NonNull
  public final SummaryHeaderView summaryView;

  @NonNull
  public final RoundedImageView imageRoundSummary;

  @NonNull
  public final NestedScrollView wrapperRoundSummary;

  @NonNull
  public final FloatingActionButton buttonRoundSummary;

  @NonNull
  public final TitleView titleRoundSummary;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final RoundedView fourthCard;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final View players;

  @NonNull
  public final LinearLayout playersLayout;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final View stats1Layout;

  @NonNull
  public final TextView stats1Title;

  @NonNull
  public final View stats2Layout;

  @NonNull
  public final TextView stats2Title;

  @NonNull
  public final TextView stats3Title;

  @NonNull
  public final View thirdCard;

  @NonNull
  public final RoundedTextView thirdValue;

  @NonNull
  public final View bottomActionLayout;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView exit;

  @NonNull
  public final View more;

  @NonNull
  public final View sendToDM;

  private RoundSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull SummaryHeaderView summaryHeader, @NonNull LinearLayout detailsLayout,
      @NonNull RelativeLayout contentLayout, @NonNull DefaultView defaultView,
      @NonNull ImageView iconView,
      @NonNull RelativeLayout headerRoundSummary,
      @NonNull RoundedTextView textRoundSummaryState,
      @NonNull SummaryHeaderView summaryView,
      @NonNull RoundedImageView imageRoundSummary,
      @NonNull NestedScrollView wrapperRoundSummary,
      @NonNull FloatingActionButton buttonRoundSummary,
      @NonNull TitleView titleRoundSummary) {
    // These lookups use the rootView parameter, not the field, so they work even though the field
    // is assigned only after the first six of them.
    this.sendToDM = ViewBindings.findChildViewById(rootView, R.id.sendToDM);
    this.more = ViewBindings.findChildViewById(rootView, R.id.more);
    this.exit = ViewBindings.findChildViewById(rootView, R.id.exit);
    this.bottomActionLayout = ViewBindings.findChildViewById(rootView, R.id.bottomActionLayout);
    this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
    this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
    this.rootView = rootView;
    this.badge = ViewBindings.findChildViewById(rootView, R.id.badge);
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.firstValue = ViewBindings.findChildViewById(rootView, R.id.firstValue);
    this.fourthCard = ViewBindings.findChildViewById(rootView, R.id.fourthCard);
    this.fourthValue = ViewBindings.findChildViewById(rootView, R.id.fourthValue);
    this.players = ViewBindings.findChildViewById(rootView, R.id.players);
    this.playersLayout = ViewBindings.findChildViewById(rootView, R.id.playersLayout);
    this.secondValue = ViewBindings.findChildViewById(rootView, R.id.secondValue);
    this.stats1Layout = ViewBindings.findChildViewById(rootView, R.id.stats1Layout);
    this.stats1Title = ViewBindings.findChildViewById(rootView, R.id.stats1Title);
    this.stats2Layout = ViewBindings.findChildViewById(rootView, R.id.stats2Layout);
    this.stats2Title = ViewBindings.findChildViewById(rootView, R.id.stats2Title);
    this.stats3Title = ViewBindings.findChildViewById(rootView, R.id.stats3Title);
    this.thirdCard = ViewBindings.findChildViewById(rootView, R.id.thirdCard);
    this.thirdValue = ViewBindings.findChildViewById(rootView, R.id.thirdValue);
    this.summaryHeader = summaryHeader;
    this.detailsLayout = detailsLayout;
    this.contentLayout = contentLayout;
    this.defaultView = defaultView;
    this.iconView = iconView;
    this.headerRoundSummary = headerRoundSummary;
    this.textRoundSummaryState = textRoundSummaryState;
    this.summaryView = summaryView;
    this.imageRoundSummary = imageRoundSummary;
    this.wrapperRoundSummary = wrapperRoundSummary;
    this.buttonRoundSummary = buttonRoundSummary;
    this.titleRoundSummary = titleRoundSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: null parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated root, which bind searches. Attaching
    // is done separately only when requested.
    View root = inflater.inflate(R.layout.round_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the ID that failed. For example, if summary_icon,
    // content_layout and details_layout are found but summary_header is not, id holds
    // ViewIds.summary_header when the block breaks, and the message names it.
    missingId: {
      id = ViewIds.summary_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.summary_header;
      SummaryHeaderView summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      id = ViewIds.summary_default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }


      // From here on the IDs come from R.id rather than from ViewIds. Both are int IDs, and the
      // check and the message work the same way for either.
      id = R.id.header_round_summary;
      RelativeLayout headerRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (headerRoundSummary == null) {
        break missingId;
      }

      id = R.id.text_round_summary_state;
      RoundedTextView textRoundSummaryState = ViewBindings.findChildViewById(rootView, id);
      if (textRoundSummaryState == null) {
        break missingId;
      }

      id = R.id.summary_view;
      // A separate lookup from summaryHeader, so the two fields come from different IDs.
      SummaryHeaderView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.image_round_summary;
      RoundedImageView imageRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (imageRoundSummary == null) {
        break missingId;
      }

      id = R.id.wrapper_round_summary;
      NestedScrollView wrapperRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (wrapperRoundSummary == null) {
        break missingId;
      }

      id = R.id.button_round_summary;
      FloatingActionButton buttonRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (buttonRoundSummary == null) {
        break missingId;
      }

      id = R.id.title_round_summary;
      TitleView titleRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (titleRoundSummary == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for a root of any other class. It
      // runs only after all twelve lookups succeed.
      return new RoundSummaryBinding((RelativeLayout) rootView, summaryHeader, detailsLayout,
          contentLayout, defaultView, iconView, headerRoundSummary, textRoundSummaryState, summaryView, imageRoundSummary, wrapperRoundSummary, buttonRoundSummary, titleRoundSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Attaching shortcut. It always passes true, so the inflated view is added to the given parent
   * before binding.
   */
  @NonNull
  public static RoundSummaryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }
}
