/*
 * Binds the item_card layout. bind checks six required text views in a fixed order, and the
 * constructor looks up acceptTv and declineTv afterwards without a check. inflate always inflates
 * unattached, adds the root to parent only when asked, and passes that root to bind. bind throws
 * NullPointerException with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class ItemCardBinding4 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView titleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final RoundedTextView scoreView;

  @NonNull
  public final TextView roundPlayerView;

  /**
   * Found under R.id.secondary_text, and detailView under R.id.detail_text. Other bindings here
   * use the same ids, but each lookup searches only the root it is given, so they do not
   * interfere.
   */
  @NonNull
  public final TextView courseView;

  @NonNull
  public final TextView detailView;

  /**
   * Filled in the constructor with findChildViewById, so bind succeeds whether or not the layout
   * contains acceptTv or declineTv.
   */
  @NonNull
  public final TextView acceptTv;

  @NonNull
  public final TextView declineTv;

  private ItemCardBinding4(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView titleView, @NonNull TextView dateView,
      @NonNull RoundedTextView scoreView, @NonNull TextView roundPlayerView,
      @NonNull TextView courseView, @NonNull TextView detailView) {
    this.rootView = rootView;
    this.acceptTv = ViewBindings.findChildViewById(rootView, R.id.acceptTv);
    this.declineTv = ViewBindings.findChildViewById(rootView, R.id.declineTv);
    this.titleView = titleView;
    this.dateView = dateView;
    this.scoreView = scoreView;
    this.roundPlayerView = roundPlayerView;
    this.courseView = courseView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card, parent, false);
    // Attaching after inflation lets parent supply layout params during inflation while bind still
    // receives the new root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.card_title;
      RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.card_date;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.card_score;
      RoundedTextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.round_player;
      TextView roundPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (roundPlayerView == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView courseView = ViewBindings.findChildViewById(rootView, id);
      if (courseView == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // The cast requires a RoundedLinearLayout root and throws ClassCastException for any other
      // type.
      return new ItemCardBinding4((RoundedLinearLayout) rootView, titleView, dateView, scoreView,
          roundPlayerView, courseView, detailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
