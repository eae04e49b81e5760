/*
 * Binds the views of the constraintImageCard layout to typed fields, so callers do not repeat id
 * lookups. inflate builds the view tree without attaching it, adds it to the parent only on
 * request, then hands the root to bind. bind finds five required children in a fixed order and
 * throws on the first one that is absent. notNow is looked up separately in the constructor. The
 * root must be a RoundedConstraintLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class ConstraintImageCardBinding implements ViewBinding {
  @NonNull private final RoundedConstraintLayout rootView;

  @NonNull public final TextView nameText;

  @NonNull public final ImageView avatarImage;

  @NonNull public final RoundedTextView scoreText;

  @NonNull public final TextView detailText;

  @NonNull public final RoundedTextView badgeText;

  @NonNull
  public final View notNow;

  /**
   * Private so that instances come only from bind, which has already found the five views passed
   * in.
   */
  private ConstraintImageCardBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull TextView nameText, @NonNull ImageView avatarImage,
      @NonNull RoundedTextView scoreText, @NonNull TextView detailText,
      @NonNull RoundedTextView badgeText) {
    this.rootView = rootView;
    // notNow is found from the root here, not in bind, so bind does not require a view with this
    // id; findChildViewById returns null when the id is not in the tree, and that value is stored
    // as it is.
    this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.scoreText = scoreText;
    this.detailText = detailText;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout params for the root.
    // Attaching by hand below keeps the returned view as the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.constraintImageCard, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintImageCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a break leaves this block, id
    // names the view that was missing.
    missingId: {
      id = R.id.cardName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.primaryView;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.cardScore;
      RoundedTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.cardBadge;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast throws ClassCastException if the
      // root is not a RoundedConstraintLayout.
      return new ConstraintImageCardBinding((RoundedConstraintLayout) rootView, nameText,
          avatarImage, scoreText, detailText, badgeText);
    }
    // Example: if cardScore is absent, id still holds R.id.cardScore, and getResourceName returns
    // a name of the form package:id/cardScore for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
