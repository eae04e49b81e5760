/*
 * Holds typed references to the list_item_practice_timeline layout. Thirteen views are found by
 * id, and five of them are wrapped as PairLabelRowBinding objects. Either inflate overload creates
 * the layout, optionally adds it to a parent, and hands the root to bind. bind looks up every id
 * in a fixed order and leaves at the first missing one. Only when all are found does it wrap the
 * five included roots and call the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the list_item_practice_timeline layout, with the views its callers read.
 */
public final class ListItemPracticeTimelineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nested binding built in bind from the view with id activityTv. The same holds for
   * bucketSizeTv, distanceTv, durationTv and shotTypeTv, so these fields are bindings rather than
   * views.
   */
  @NonNull
  public final PairLabelRowBinding activityTv;

  @NonNull
  public final View bottomView;

  @NonNull
  public final PairLabelRowBinding bucketSizeTv;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final PairLabelRowBinding distanceTv;

  @NonNull
  public final PairLabelRowBinding durationTv;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final TextView placeholderTv;

  @NonNull
  public final PairLabelRowBinding shotTypeTv;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final TextView titleText;

  /**
   * Takes the five PairLabelRowBinding objects already built from their views, not the raw views;
   * only bind calls it.
   */
  private ListItemPracticeTimelineBinding(@NonNull View rootView, @NonNull PairLabelRowBinding activityTv, @NonNull View bottomView, @NonNull PairLabelRowBinding bucketSizeTv, @NonNull View contentLayout, @NonNull ImageView deleteIm, @NonNull PairLabelRowBinding distanceTv, @NonNull PairLabelRowBinding durationTv, @NonNull TextView monthTv, @NonNull FrameLayout overlayLayout, @NonNull TextView placeholderTv, @NonNull PairLabelRowBinding shotTypeTv, @NonNull Space spaceView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.activityTv = activityTv;
    this.bottomView = bottomView;
    this.bucketSizeTv = bucketSizeTv;
    this.contentLayout = contentLayout;
    this.deleteIm = deleteIm;
    this.distanceTv = distanceTv;
    this.durationTv = durationTv;
    this.monthTv = monthTv;
    this.overlayLayout = overlayLayout;
    this.placeholderTv = placeholderTv;
    this.shotTypeTv = shotTypeTv;
    this.spaceView = spaceView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPracticeTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPracticeTimelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, is used here only for layout params. The addView below attaches the
    // root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_practice_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPracticeTimelineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The ids are checked in the order below. For example, if activityTv and bottomView exist but
    // bucketSizeTv does not, the block ends with id as R.id.bucketSizeTv, and no later view is
    // searched.
    missingId: {
      id = R.id.activityTv;
      // Found as a plain View because it is passed to PairLabelRowBinding.bind at the return
      // rather than stored directly.
      View activityTv = ViewBindings.findChildViewById(rootView, id);
      if (activityTv == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bucketSizeTv;
      View bucketSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (bucketSizeTv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.deleteIm;
      ImageView deleteIm = ViewBindings.findChildViewById(rootView, id);
      if (deleteIm == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      View distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.durationTv;
      View durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.monthTv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.placeholderTv;
      TextView placeholderTv = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTv == null) {
        break missingId;
      }

      id = R.id.shotTypeTv;
      View shotTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (shotTypeTv == null) {
        break missingId;
      }

      id = R.id.spaceView;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // PairLabelRowBinding.bind is applied to the five include roots only here, after every
      // lookup has succeeded, so none is wrapped when the method throws.
      return new ListItemPracticeTimelineBinding(rootView, PairLabelRowBinding.bind(activityTv), bottomView, PairLabelRowBinding.bind(bucketSizeTv), contentLayout, deleteIm, PairLabelRowBinding.bind(distanceTv), PairLabelRowBinding.bind(durationTv), monthTv, overlayLayout, placeholderTv, PairLabelRowBinding.bind(shotTypeTv), spaceView, titleText);
    }
    // Names the first missing id, taken from the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
