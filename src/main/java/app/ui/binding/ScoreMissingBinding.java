/*
 * Gives typed access to the views of the score_missing layout, whose root is a
 * RoundedConstraintLayout. inflate creates it detached, adds it to the parent only when asked, and
 * passes it to bind. bind finds five required children by id in order and throws naming the first
 * one missing. The private constructor stores those five and also looks up close, noChance and
 * stopTrack itself; bind never checks those three.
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
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.score.ScoreMissingView;
import com.raldalin.i8birdies.R;

public final class ScoreMissingBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ScoreMissingView missingView;

  @NonNull
  public final RoundedTextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View close;

  @NonNull
  public final View noChance;

  @NonNull
  public final View stopTrack;

  private ScoreMissingBinding(@NonNull RoundedConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ScoreMissingView missingView, @NonNull RoundedTextView messageText,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    // These use the generic findChildViewById and are typed only as View. A missing one raises no
    // exception here.
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.noChance = ViewBindings.findChildViewById(rootView, R.id.noChance);
    this.stopTrack = ViewBindings.findChildViewById(rootView, R.id.stopTrack);
    this.icon = icon;
    this.missingView = missingView;
    this.messageText = messageText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreMissingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root for bind. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.score_missing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreMissingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so a break leaves it on the first missing view. With
    // score_icon and missing_view found but message_text absent, the message names message_text,
    // and score_title and subtitle_text are never searched.
    missingId: {
      id = R.id.score_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.missing_view;
      // The cast needs the view with id missing_view to be a ScoreMissingView. Another class there
      // throws ClassCastException rather than the NullPointerException below.
      ScoreMissingView missingView = (ScoreMissingView) ViewBindings.findChildViewById(rootView, id);
      if (missingView == null) {
        break missingId;
      }

      id = R.id.message_text;
      RoundedTextView messageText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.score_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ScoreMissingBinding((RoundedConstraintLayout) rootView, icon, missingView,
          messageText, titleText, subtitleText);
    }
    // getResourceName turns the id into its full package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
