/*
 * Gives typed access to the views of a layout with a LinearLayout root; there is only bind, so the
 * caller must inflate the layout first. bind requires the container, loading progress and table
 * views and throws naming the first missing ID. The constructor adds three unchecked lookups, so
 * contentContainer, progressBar and progressLayout are null when the layout lacks them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;

public final class ProgressFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FrameLayout table;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RoundedLinearLayout progressLayout;

  private ProgressFrameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ProgressBar loadingProgress, @NonNull FrameLayout table) {
    this.rootView = rootView;
    // findChildViewById returns the first match in child order, so a duplicated ID binds the view
    // under the earliest child.
    this.contentContainer = ViewBindings.findChildViewById(rootView, R.id.contentContainer);
    this.progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
    this.progressLayout = ViewBindings.findChildViewById(rootView, R.id.progressLayout);
    this.container = container;
    this.loadingProgress = loadingProgress;
    this.table = table;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressFrameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block to report its ID.
    int id;
    // If rootView is not a ViewGroup, every lookup returns null and progress_frame_container is
    // the ID reported.
    missingId: {
      id = R.id.progress_frame_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_frame_loading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.progress_frame_table;
      FrameLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the three lookups, so missing children are reported
      // before a wrongly typed root.
      return new ProgressFrameBinding((LinearLayout) rootView, container, loadingProgress, table);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
