/*
 * Binds the player scorecard layout by adding the layout's views straight into a given parent and
 * then binding the parent itself, so getRoot returns that parent rather than a view from the
 * layout. bind requires five children and throws naming the first missing one. The constructor
 * makes five more lookups of its own, whose results are stored as they come back, without the
 * checks bind applies.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.leaderboard.LeaderboardScoreCardItemView;

/**
 * View binding for layout R.layout.i8b_item_player_scorecard
 */
public final class LeaderboardItemBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind does not cast it; when the binding comes from inflate, this
   * is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView leaderboardNameText;

  @NonNull
  public final TextView leaderboardValueText;

  @NonNull
  public final RoundedLinearLayout scoreCardLayout;

  @NonNull
  public final RecyclerView scoreCardRecyclerView;

  @NonNull
  public final LeaderboardScoreCardItemView scoreCardItemView;

  /**
   * Filled in the constructor by a direct lookup under rootView, not by bind, so bind's
   * missing-view error never covers this field or the next four.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View rounds;

  @NonNull
  public final View scoreCard;

  @NonNull
  public final TextView valueText;

  /**
   * Only the five views that bind has checked arrive as arguments; the other five fields are
   * looked up here from rootView.
   */
  private LeaderboardItemBinding(@NonNull View rootView, @NonNull TextView leaderboardNameText,
      @NonNull TextView leaderboardValueText, @NonNull RoundedLinearLayout scoreCardLayout,
      @NonNull RecyclerView scoreCardRecyclerView,
      @NonNull LeaderboardScoreCardItemView scoreCardItemView) {
    this.rootView = rootView;
    this.nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
    this.recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    this.rounds = ViewBindings.findChildViewById(rootView, R.id.rounds);
    this.scoreCard = ViewBindings.findChildViewById(rootView, R.id.scoreCard);
    this.valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
    this.leaderboardNameText = leaderboardNameText;
    this.leaderboardValueText = leaderboardValueText;
    this.scoreCardLayout = scoreCardLayout;
    this.scoreCardRecyclerView = scoreCardRecyclerView;
    this.scoreCardItemView = scoreCardItemView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.leaderboardNameText;
      TextView leaderboardNameText = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardNameText == null) {
        break missingId;
      }

      id = R.id.leaderboardValueText;
      TextView leaderboardValueText = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardValueText == null) {
        break missingId;
      }

      id = R.id.scoreCardLayout;
      RoundedLinearLayout scoreCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreCardLayout == null) {
        break missingId;
      }

      id = R.id.scoreCardRecyclerView;
      RecyclerView scoreCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scoreCardRecyclerView == null) {
        break missingId;
      }

      id = R.id.scoreCardItemView;
      LeaderboardScoreCardItemView scoreCardItemView = ViewBindings.findChildViewById(rootView, id);
      if (scoreCardItemView == null) {
        break missingId;
      }

      return new LeaderboardItemBinding(rootView, leaderboardNameText, leaderboardValueText,
          scoreCardLayout, scoreCardRecyclerView, scoreCardItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since the layout's views are added directly into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the new children sit
    // under parent and bind below searches for them there.
    inflater.inflate(R.layout.i8b_item_player_scorecard, parent);
    return bind(parent);
  }
}
