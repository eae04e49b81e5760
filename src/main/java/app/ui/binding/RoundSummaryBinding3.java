/*
 * Binds round_summary_roundsummary3 after inflating it directly into a parent, so the binding's
 * root is that parent rather than a view from the layout. inflateInto attaches the layout and then
 * calls bind on the parent, and inflate forwards to inflateInto. bind demands sixteen children in
 * a set order and throws, naming the first missing id. The constructor stores those and separately
 * looks up twelve more from the same root, which bind does not check. Since nothing is cast, any
 * View can serve as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.raldalin.i8birdies.round.summary.ImproveSuggestionView;
import com.raldalin.i8birdies.round.summary.SummaryStrokeGainedView;
import com.raldalin.i8birdies.round.summary.SummarySwingClubStatsView;
import com.raldalin.i8birdies.R;
import android.widget.ProgressBar;
import com.raldalin.i8birdies.round.stats.strokegained.widget.StrokeGainedImproveSuggestionView;

/**
 * Binds round_summary_roundsummary3, which is inflated straight into a caller's parent. The root
 * is that parent, and the sixteen children cover two progress rows, a green row, a suggestion,
 * stroke-gained and club-stats views and a total.
 */
public final class RoundSummaryBinding3 implements ViewBinding {
  /**
   * Holds the parent given to inflateInto when built that way, or otherwise whichever view bind
   * received; it is typed View because bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundedView cardView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RoundProgressView firstProgress;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final RoundProgressView secondProgress;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final ImproveSuggestionView improveSuggestionView;

  @NonNull
  public final RoundedView greenView;

  @NonNull
  public final TextView greenTvLabel;

  @NonNull
  public final TextView greenTvValue;

  /**
   * Found by R.id.stroke_gained_view; the field name is spelled differently from the id.
   */
  @NonNull
  public final SummaryStrokeGainedView strokedGainedView;

  @NonNull
  public final SummarySwingClubStatsView swingClubStatsView;

  /**
   * Found by R.id.caption_text, an id that other bindings in this package map to differently named
   * fields.
   */
  @NonNull
  public final TextView totalTextView;

  /**
   * This field and the eleven after it are set in the constructor by direct lookup; bind does not
   * require their ids.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ProgressBar fhProgress;

  @NonNull
  public final TextView fhTitle;

  @NonNull
  public final TextView footerValue;

  @NonNull
  public final ProgressBar girProgress;

  @NonNull
  public final TextView girTitle;

  @NonNull
  public final View puttsBg;

  @NonNull
  public final TextView puttsTitle;

  @NonNull
  public final View strokeGainedLayout;

  @NonNull
  public final StrokeGainedImproveSuggestionView suggestionView;

  @NonNull
  public final View swingStats;

  private RoundSummaryBinding3(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull RoundedView cardView, @NonNull View dividerView,
      @NonNull RoundProgressView firstProgress, @NonNull TextView firstLabel,
      @NonNull TextView firstValue, @NonNull RoundProgressView secondProgress,
      @NonNull TextView secondLabel, @NonNull TextView secondValue,
      @NonNull ImproveSuggestionView improveSuggestionView, @NonNull RoundedView greenView,
      @NonNull TextView greenTvLabel, @NonNull TextView greenTvValue,
      @NonNull SummaryStrokeGainedView strokedGainedView,
      @NonNull SummarySwingClubStatsView swingClubStatsView, @NonNull TextView totalTextView) {
    this.rootView = rootView;
    // These twelve lookups search from the root passed in, so after inflateInto they also see any
    // children the parent already held before inflation.
    this.bg = ViewBindings.findChildViewById(rootView, R.id.bg);
    this.dividerLine = ViewBindings.findChildViewById(rootView, R.id.dividerLine);
    this.fhProgress = ViewBindings.findChildViewById(rootView, R.id.fhProgress);
    this.fhTitle = ViewBindings.findChildViewById(rootView, R.id.fhTitle);
    this.footerValue = ViewBindings.findChildViewById(rootView, R.id.footerValue);
    this.girProgress = ViewBindings.findChildViewById(rootView, R.id.girProgress);
    this.girTitle = ViewBindings.findChildViewById(rootView, R.id.girTitle);
    this.puttsBg = ViewBindings.findChildViewById(rootView, R.id.puttsBg);
    this.puttsTitle = ViewBindings.findChildViewById(rootView, R.id.puttsTitle);
    this.strokeGainedLayout = ViewBindings.findChildViewById(rootView, R.id.strokeGainedLayout);
    this.suggestionView = ViewBindings.findChildViewById(rootView, R.id.suggestionView);
    this.swingStats = ViewBindings.findChildViewById(rootView, R.id.swingStats);
    // The remaining sixteen fields come from bind, which has already found every one of them.
    this.container = container;
    this.cardView = cardView;
    this.dividerView = dividerView;
    this.firstProgress = firstProgress;
    this.firstLabel = firstLabel;
    this.firstValue = firstValue;
    this.secondProgress = secondProgress;
    this.secondLabel = secondLabel;
    this.secondValue = secondValue;
    this.improveSuggestionView = improveSuggestionView;
    this.greenView = greenView;
    this.greenTvLabel = greenTvLabel;
    this.greenTvValue = greenTvValue;
    this.strokedGainedView = strokedGainedView;
    this.swingClubStatsView = swingClubStatsView;
    this.totalTextView = totalTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundSummaryBinding3 inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check fails with a named
    // exception before inflation instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and returns parent; the
    // result is ignored because bind runs on parent directly.
    inflater.inflate(R.layout.round_summary_roundsummary3, parent);
    // Binding from parent means every lookup, required or not, searches the parent's whole child
    // tree.
    return bind(parent);
  }

  @NonNull
  public static RoundSummaryBinding3 bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // id is set before each lookup, so a break leaves it on the failing view. For example, if
    // green_view is found but green_label is not, id is R.id.green_label when the throw runs.
    // Earlier children are checked first, so when several are missing, only the first in this
    // order is named.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.card_view;
      RoundedView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.first_progress;
      RoundProgressView firstProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstProgress == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.first_value;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.second_progress;
      RoundProgressView secondProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondProgress == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.second_value;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.improve_suggestion_view;
      ImproveSuggestionView improveSuggestionView = ViewBindings.findChildViewById(rootView, id);
      if (improveSuggestionView == null) {
        break missingId;
      }

      id = R.id.green_view;
      RoundedView greenView = ViewBindings.findChildViewById(rootView, id);
      if (greenView == null) {
        break missingId;
      }

      id = R.id.green_label;
      TextView greenTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (greenTvLabel == null) {
        break missingId;
      }

      id = R.id.green_value;
      TextView greenTvValue = ViewBindings.findChildViewById(rootView, id);
      if (greenTvValue == null) {
        break missingId;
      }

      id = R.id.stroke_gained_view;
      SummaryStrokeGainedView strokedGainedView = ViewBindings.findChildViewById(rootView, id);
      if (strokedGainedView == null) {
        break missingId;
      }

      id = R.id.swing_club_stats_view;
      SummarySwingClubStatsView swingClubStatsView = ViewBindings.findChildViewById(rootView, id);
      if (swingClubStatsView == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root is passed on as given, with no
      // cast.
      return new RoundSummaryBinding3(rootView, container, cardView, dividerView, firstProgress,
          firstLabel, firstValue, secondProgress, secondLabel, secondValue, improveSuggestionView,
          greenView, greenTvLabel, greenTvValue, strokedGainedView, swingClubStatsView,
          totalTextView);
    }
    // Converts id to its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The same as inflateInto, under the name its callers use. */
  @NonNull
  public static RoundSummaryBinding3 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Delegating keeps a single path, so the null check and the attachment behave the same under
    // both names.
    return inflateInto(inflater, parent);
  }
}
