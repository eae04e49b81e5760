/*
 * Binds the progress layout, rooted in a ConstraintLayout. bind requires progress_bar, status_text
 * and progress_title, checked in that order. The constructor adds titleText and valueText through
 * lookups that are not checked. inflate builds the layout without attaching it, adds it to parent
 * on request, and then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;


  private ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView statusText, @NonNull TextView progressTitle) {
    this.rootView = rootView;
    // Unlike the three required views, these two are not checked, so either field is null when the
    // layout lacks its ID.
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    this.valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.progressTitle = progressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    PROCESS:
    {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break PROCESS;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break PROCESS;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break PROCESS;
      }

      // The cast to ConstraintLayout comes last, after every required lookup has passed; a root of
      // another type throws ClassCastException here.
      return new ProgressBinding((ConstraintLayout) rootView, progressBar, statusText, progressTitle);
    }
    // For example, with progress_bar found but status_text missing, the block is left at
    // status_text, progress_title is never searched, and the message names status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
