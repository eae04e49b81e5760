/*
 * Binds the progress_row layout, whose views are reached from a plain View root. bind requires
 * only a title text, a progress bar and a value text; the constructor then fills sixteen more
 * fields by id without checking them. Two inflate paths exist: one inflates into the parent and
 * binds the parent itself, the other inflates a detached root and binds that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import com.selvoza.framework.view.RemoteImageView;

public final class ProgressRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View currentReviewBackground;

  @NonNull
  public final RemoteImageView currentReviewImage;

  @NonNull
  public final View currentReviewLayout;

  @NonNull
  public final View currentReviewStudentRequested;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View loading;

  @NonNull
  public final View pastReview1;

  @NonNull
  public final View pastReview2;

  @NonNull
  public final View pendingReview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View startReview;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView rating;

  private ProgressRowBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    // These lookups are not guarded like bind's, so each field gets whatever findChildViewById
    // returns for its id.
    this.currentReviewBackground = ViewBindings.findChildViewById(rootView, R.id.currentReviewBackground);
    this.currentReviewImage = ViewBindings.findChildViewById(rootView, R.id.currentReviewImage);
    this.currentReviewLayout = ViewBindings.findChildViewById(rootView, R.id.currentReviewLayout);
    this.currentReviewStudentRequested = ViewBindings.findChildViewById(rootView, R.id.currentReviewStudentRequested);
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    this.emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
    this.labelText = ViewBindings.findChildViewById(rootView, R.id.labelText);
    this.loading = ViewBindings.findChildViewById(rootView, R.id.loading);
    this.pastReview1 = ViewBindings.findChildViewById(rootView, R.id.pastReview1);
    this.pastReview2 = ViewBindings.findChildViewById(rootView, R.id.pastReview2);
    this.pendingReview = ViewBindings.findChildViewById(rootView, R.id.pendingReview);
    this.refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
    this.startReview = ViewBindings.findChildViewById(rootView, R.id.startReview);
    this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.valueText = valueText;
    // countText and rating are cast to TextView, so a view with one of these ids but of another
    // type fails here with ClassCastException.
    this.countText = (TextView) ViewBindings.findChildViewById(rootView, R.id.countText);
    this.rating = (TextView) ViewBindings.findChildViewById(rootView, R.id.rating);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check makes a null parent fail with a NullPointerException naming parent before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. The parent, not the inflated
    // layout, becomes the root passed to bind and returned by getRoot.
    inflater.inflate(R.layout.progress_row, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the root is the layout's own top view. Attaching by hand requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.progress_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRowBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // A missing row_progress with title_text present leaves id at row_progress, and the exception
    // names that resource.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.row_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // No cast is needed because rootView is kept as a plain View.
      return new ProgressRowBinding(rootView, progressBar, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
