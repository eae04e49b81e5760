/*
 * Binds the action_list layout: a header with icon and title, a SmartRefreshLayout, an empty-state
 * DefaultView, a RecyclerView and two rounded buttons. Both inflate overloads end in bind, which
 * checks eight required children in order and throws a NullPointerException naming the first
 * missing ID. The constructor also looks up four more children by name-based IDs from the root,
 * and these sit outside bind's checks. Once built, the holder's fields do not change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class RefreshListBinding7 implements ViewBinding {
  @NonNull private final ConstraintLayout root;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView titleText;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final SmartRefreshLayout refreshLayout;

  @NonNull public final DefaultView emptyView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final RoundedTextView firstButtonText;

  @NonNull public final RoundedTextView secondButtonText;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final RecyclerView reviewList;

  @NonNull
  public final TextView tvReviewCourse;

  @NonNull
  public final TextView tvReviewCourseEmpty;

  private RefreshListBinding7(@NonNull ConstraintLayout root, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull RoundedTextView firstButtonText,
      @NonNull RoundedTextView secondButtonText) {
    this.root = root;
    // These four are resolved after bind has finished its checks, so a layout without retryView,
    // reviewList or either course text still yields a holder.
    this.retryView = ViewBindings.findChildViewById(root, R.id.retryView);
    this.reviewList = ViewBindings.findChildViewById(root, R.id.reviewList);
    this.tvReviewCourse = ViewBindings.findChildViewById(root, R.id.tvReviewCourse);
    this.tvReviewCourseEmpty = ViewBindings.findChildViewById(root, R.id.tvReviewCourseEmpty);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.firstButtonText = firstButtonText;
    this.secondButtonText = secondButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Convenience form with no parent, so the root gets no parent-based layout params and is never
   * attached.
   */
  @NonNull
  public static RefreshListBinding7 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding7 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the returned view is the new root; a given parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.action_list, parent, false);
    if (attachToParent) {
      // Attaching by hand requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return RefreshListBinding7.bind(root);
  }

  @NonNull
  public static RefreshListBinding7 bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // Each step stores its ID in id before the search so the error path can report which view was
    // absent. For example, if the refresh layout is missing, id holds R.id.RI when the break
    // reaches the message.
    missingId: {
      id = R.id.hf;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.kf;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pf;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.RI;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.uJ;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.FJ;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.E00;
      RoundedTextView firstButtonText = ViewBindings.findChildViewById(rootView, id);
      if (firstButtonText == null) {
        break missingId;
      }

      id = R.id.F00;
      RoundedTextView secondButtonText = ViewBindings.findChildViewById(rootView, id);
      if (secondButtonText == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; contentLayout here is a child found by ID,
      // distinct from the root.
      return new RefreshListBinding7((ConstraintLayout) rootView, iconImage, titleText,
          contentLayout, refreshLayout, emptyView, recyclerView, firstButtonText, secondButtonText);
    }
    // getResourceName converts the ID left in id into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
