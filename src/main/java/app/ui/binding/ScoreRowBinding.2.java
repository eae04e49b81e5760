package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Holds the row container and four text and image pairs of R.layout.score_row under a
 * RelativeLayout root.
 */
public final class ScoreRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutScoreRow;

  @NonNull
  public final TextView scoreFourthText;

  @NonNull
  public final TextView scoreFirstText;

  @NonNull
  public final ImageView scoreFirstImage;

  @NonNull
  public final ImageView scoreFourthImage;

  @NonNull
  public final TextView scoreThirdText;

  @NonNull
  public final ImageView scoreSecondImage;

  @NonNull
  public final TextView scoreSecondText;

  private ScoreRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutScoreRow, @NonNull TextView scoreFourthText,
      @NonNull TextView scoreFirstText, @NonNull ImageView scoreFirstImage,
      @NonNull ImageView scoreFourthImage, @NonNull TextView scoreThirdText,
      @NonNull ImageView scoreSecondImage, @NonNull TextView scoreSecondText) {
    this.rootView = rootView;
    this.layoutScoreRow = layoutScoreRow;
    this.scoreFourthText = scoreFourthText;
    this.scoreFirstText = scoreFirstText;
    this.scoreFirstImage = scoreFirstImage;
    this.scoreFourthImage = scoreFourthImage;
    this.scoreThirdText = scoreThirdText;
    this.scoreSecondImage = scoreSecondImage;
    this.scoreSecondText = scoreSecondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the row root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.score_row, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order, fourth before first and so on. That order decides which id is
   * reported when several are missing.
   */
  @NonNull
  public static ScoreRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.layout_score_row;
      LinearLayout layoutScoreRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutScoreRow == null) {
        break missingId;
      }

      id = R.id.score_fourth_text;
      TextView scoreFourthText = ViewBindings.findChildViewById(rootView, id);
      if (scoreFourthText == null) {
        break missingId;
      }

      id = R.id.score_first_text;
      TextView scoreFirstText = ViewBindings.findChildViewById(rootView, id);
      if (scoreFirstText == null) {
        break missingId;
      }

      id = R.id.score_first_image;
      ImageView scoreFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (scoreFirstImage == null) {
        break missingId;
      }

      id = R.id.score_fourth_image;
      ImageView scoreFourthImage = ViewBindings.findChildViewById(rootView, id);
      if (scoreFourthImage == null) {
        break missingId;
      }

      id = R.id.score_third_text;
      TextView scoreThirdText = ViewBindings.findChildViewById(rootView, id);
      if (scoreThirdText == null) {
        break missingId;
      }

      id = R.id.score_second_image;
      ImageView scoreSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (scoreSecondImage == null) {
        break missingId;
      }

      id = R.id.score_second_text;
      TextView scoreSecondText = ViewBindings.findChildViewById(rootView, id);
      if (scoreSecondText == null) {
        break missingId;
      }

      // The same types repeat in this argument list. Swapping two TextViews or two ImageViews
      // would still compile but would bind the wrong view to a field.
      return new ScoreRowBinding((RelativeLayout) rootView, layoutScoreRow, scoreFourthText,
          scoreFirstText, scoreFirstImage, scoreFourthImage, scoreThirdText, scoreSecondImage,
          scoreSecondText);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
