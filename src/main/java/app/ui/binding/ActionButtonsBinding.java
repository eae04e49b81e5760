/*
 * Holds typed references to the views of a LinearLayout-rooted layout, so callers can reach them
 * without repeated lookups. Only bind builds an instance. It looks up each required child by id in
 * a fixed order, wraps the two panel subtrees in their own ScrambleTeamBinding objects and passes
 * everything to the private constructor. If any lookup returns null, it stops at that id and
 * throws with the id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.R;

public final class ActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableCenterTextView centerText;

  @NonNull
  public final ScrambleTeamBinding leftPanel;

  @NonNull
  public final ScrambleTeamBinding rightPanel;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView hintView;

  private ActionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableCenterTextView centerText, @NonNull ScrambleTeamBinding leftPanel,
      @NonNull ScrambleTeamBinding rightPanel, @NonNull LinearLayout footer,
      @NonNull TextView hintView) {
    this.rootView = rootView;
    this.centerText = centerText;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.footer = footer;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The labeled block lets each failed lookup skip straight to the error path. For example, if
   * centerText and leftPanel are found but rightPanel is not, id still holds R.id.rightPanel when
   * the block exits, and the message names that id. The root is cast to LinearLayout only after
   * every child is found, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.centerText;
      DrawableCenterTextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      // Looked up as a plain View because it only serves as the root handed to the nested binding.
      // The nested binding is built as soon as this view is found, before the remaining ids are
      // checked.
      View leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }
      ScrambleTeamBinding binding_leftPanel = ScrambleTeamBinding.bind(leftPanel);

      id = R.id.rightPanel;
      View rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }
      ScrambleTeamBinding binding_rightPanel = ScrambleTeamBinding.bind(rightPanel);

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      return new ActionButtonsBinding((LinearLayout) rootView, centerText, binding_leftPanel,
          binding_rightPanel, footer, hintView);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
