/*
 * Binds the leagueSeasonCard layout: a RoundedLinearLayout root with eight children that bind
 * requires, plus a second group of views that the constructor looks up on its own. bind walks from
 * seasonContent to seasonCard in order. It wraps the seasonProgress child in a PhotoCardBinding2
 * once that child is known to exist, and throws naming the first absent id. The constructor then
 * fills actionLayout, createSeasonTv, declineTv, descTv, dividerView, headerLayout, joinTv and
 * seasonCardView straight from the root, without the presence check that bind applies. inflate is
 * the usual entry: inflate detached, attach on request, then bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.league2.widget.League2SeasonCardView;

import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class LeagueSeasonCardBinding implements ViewBinding {
  @NonNull private final RoundedLinearLayout rootView;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final RoundedTextView titleText;

  @NonNull public final RoundedTextView subtitleText;

  @NonNull public final RoundedTextView dateText;

  @NonNull public final View divider;

  /**
   * Wrapper around the seasonProgress child, built in bind only after that child was found.
   */
  @NonNull public final PhotoCardBinding2 progressSection;

  @NonNull public final RoundedTextView statusText;

  @NonNull public final League2SeasonCardView seasonCard;

  @NonNull
  public final View actionLayout;

  @NonNull
  public final TextView createSeasonTv;

  @NonNull
  public final TextView declineTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final PhotoCardBinding2 headerLayout;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final League2SeasonCardView seasonCardView;

  /**
   * Private; only bind calls it, after all eight views passed in were found.
   */
  private LeagueSeasonCardBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RoundedTextView titleText,
      @NonNull RoundedTextView subtitleText, @NonNull RoundedTextView dateText,
      @NonNull View divider, @NonNull PhotoCardBinding2 progressSection,
      @NonNull RoundedTextView statusText, @NonNull League2SeasonCardView seasonCard) {
    this.rootView = rootView;
    // These lookups read from the root each time a binding is built; findChildViewById returns
    // null for an id that is not in this tree, and that null is stored as it is.
    this.actionLayout = ViewBindings.findChildViewById(rootView, R.id.actionLayout);
    this.createSeasonTv = ViewBindings.findChildViewById(rootView, R.id.createSeasonTv);
    this.declineTv = ViewBindings.findChildViewById(rootView, R.id.declineTv);
    this.descTv = ViewBindings.findChildViewById(rootView, R.id.descTv);
    this.dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView);
    // Unlike the other extra views, headerLayout uses the root's findViewById and passes the
    // result straight to PhotoCardBinding2.bind, with no null check in between.
    this.headerLayout = PhotoCardBinding2.bind(rootView.findViewById(R.id.headerLayout));
    this.joinTv = ViewBindings.findChildViewById(rootView, R.id.joinTv);
    this.seasonCardView = ViewBindings.findChildViewById(rootView, R.id.seasonCardView);
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.divider = divider;
    this.progressSection = progressSection;
    this.statusText = statusText;
    this.seasonCard = seasonCard;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueSeasonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.leagueSeasonCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueSeasonCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id records the current target before each lookup, so a break reports the right name.
      id = R.id.seasonContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.seasonTitle;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.seasonSubtitle;
      RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.seasonDate;
      RoundedTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.seasonDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.seasonProgress;
      // Fetched as a plain View because it is passed to PhotoCardBinding2.bind rather than stored
      // directly; the null check must come before that call.
      View progressSection = ViewBindings.findChildViewById(rootView, id);
      if (progressSection == null) {
        break missingId;
      }
      PhotoCardBinding2 binding_progressSection = PhotoCardBinding2.bind(progressSection);

      id = R.id.seasonStatus;
      RoundedTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.seasonCard;
      League2SeasonCardView seasonCard = ViewBindings.findChildViewById(rootView, id);
      if (seasonCard == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RoundedLinearLayout; the constructor then runs
      // its extra lookups on that same root.
      return new LeagueSeasonCardBinding((RoundedLinearLayout) rootView, contentLayout, titleText,
          subtitleText, dateText, divider, binding_progressSection, statusText, seasonCard);
    }
    // Example: with no seasonStatus child, the six earlier lookups succeed, id is left at
    // R.id.seasonStatus, and the exception message ends in id/seasonStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
