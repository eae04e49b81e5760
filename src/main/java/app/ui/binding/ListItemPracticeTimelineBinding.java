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

  @NonNull
  public final TextView activityTv;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView bucketSizeTv;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final TextView placeholderTv;

  @NonNull
  public final TextView shotTypeTv;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final TextView titleText;

  private ListItemPracticeTimelineBinding(@NonNull View rootView, @NonNull TextView activityTv, @NonNull View bottomView, @NonNull TextView bucketSizeTv, @NonNull View contentLayout, @NonNull ImageView deleteIm, @NonNull TextView distanceTv, @NonNull TextView durationTv, @NonNull TextView monthTv, @NonNull FrameLayout overlayLayout, @NonNull TextView placeholderTv, @NonNull TextView shotTypeTv, @NonNull Space spaceView, @NonNull TextView titleText) {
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
    missingId: {
      id = R.id.activityTv;
      TextView activityTv = ViewBindings.findChildViewById(rootView, id);
      if (activityTv == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bucketSizeTv;
      TextView bucketSizeTv = ViewBindings.findChildViewById(rootView, id);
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
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.durationTv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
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
      TextView shotTypeTv = ViewBindings.findChildViewById(rootView, id);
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

      return new ListItemPracticeTimelineBinding(rootView, activityTv, bottomView, bucketSizeTv, contentLayout, deleteIm, distanceTv, durationTv, monthTv, overlayLayout, placeholderTv, shotTypeTv, spaceView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
