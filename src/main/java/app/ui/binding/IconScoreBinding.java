/*
 * Gives typed access to a small FrameLayout-rooted layout holding an image and a stroked text
 * view. Both inflate paths build the view tree and then pass its root to bind. bind looks up the
 * two children and either returns a binding or throws with the name of the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.scoring.lscorecard.view.StrokeTextView;
import com.raldalin.i8birdies.R;

public final class IconScoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final StrokeTextView scoreText;

  private IconScoreBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull StrokeTextView scoreText) {
    this.rootView = rootView;
    this.icon = icon;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static IconScoreBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's own
    // root and not parent, which bind needs. A true attachToParent requires a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.resIdIconScore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iconViewId;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.scoreTextId;
      StrokeTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new IconScoreBinding((FrameLayout) rootView, icon, scoreText);
    }
    // Example: if the image is found but the text view is not, id still holds R.id.scoreTextId and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
