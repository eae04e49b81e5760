/*
 * Binds the layout from ResourceIds3.scoreMissingItem, which has a RoundedConstraintLayout root.
 * An image, a ScoreMissingView and two text views are required, while close and stopTrack are
 * optional lookups made in the constructor. bind checks the four required views in order, throws
 * naming the first absent id, and casts the root last. inflate inflates the layout detached,
 * optionally adds it to parent, then binds it.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.scoring.score.ScoreMissingView;
import com.raldalin.i8birdies.R;

public final class ScoreMissingItemBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final ImageView imageMissing;

  @NonNull
  public final ScoreMissingView scoreMissing;

  @NonNull
  public final TextView textMissing;

  @NonNull
  public final TextView textMissingDescription;

  @NonNull
  public final View close;

  @NonNull
  public final View stopTrack;

  private ScoreMissingItemBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull ImageView imageMissing,
      @NonNull ScoreMissingView scoreMissing, @NonNull TextView textMissing,
      @NonNull TextView textMissingDescription) {
    this.rootView = rootView;
    // close and stopTrack are typed only as View and are not checked. Each is null when the layout
    // has no such id, and callers that need more than View methods must cast.
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.stopTrack = ViewBindings.findChildViewById(rootView, R.id.stopTrack);
    this.imageMissing = imageMissing;
    this.scoreMissing = scoreMissing;
    this.textMissing = textMissing;
    this.textMissingDescription = textMissingDescription;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreMissingItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = ResourceIds2.imageMissing;
      ImageView imageMissing = ViewBindings.findChildViewById(rootView, id);
      if (imageMissing == null) {
        break missingId;
      }

      id = ResourceIds2.scoreMissing;
      ScoreMissingView scoreMissing = ViewBindings.findChildViewById(rootView, id);
      if (scoreMissing == null) {
        break missingId;
      }

      id = ResourceIds2.textMissing;
      TextView textMissing = ViewBindings.findChildViewById(rootView, id);
      if (textMissing == null) {
        break missingId;
      }

      // textMissingDescription is found under ResourceIds2.textDetail, the same id that
      // GalvaTiaBinding uses for textPoints.
      id = ResourceIds2.textDetail;
      TextView textMissingDescription = ViewBindings.findChildViewById(rootView, id);
      if (textMissingDescription == null) {
        break missingId;
      }

      // The cast is the last step, so a root that is not a RoundedConstraintLayout throws
      // ClassCastException only after all four views are found.
      return new ScoreMissingItemBinding(
          (RoundedConstraintLayout) rootView, imageMissing, scoreMissing, textMissing,
          textMissingDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScoreMissingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand below, so bind
    // always gets the layout's root rather than parent.
    View root = inflater.inflate(ResourceIds3.scoreMissingItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
