/*
 * Binds the summary_card layout: a LinearLayout root holding two rounded value views and two
 * labels. inflate creates the root unattached, adds it to parent only when attachToParent is true,
 * and passes it to bind. bind checks the four children in order and throws NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class SummaryCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedTextView leftValueView;

  @NonNull
  public final RoundedTextView rightValueView;

  /**
   * Found under R.id.detail_text, the same id ItemCardBinding4 binds as detailView, while
   * rightLabelView uses R.id.right_label.
   */
  @NonNull
  public final TextView leftLabelView;

  @NonNull
  public final TextView rightLabelView;

  private SummaryCardBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedTextView leftValueView, @NonNull RoundedTextView rightValueView,
      @NonNull TextView leftLabelView, @NonNull TextView rightLabelView) {
    this.rootView = rootView;
    this.leftValueView = leftValueView;
    this.rightValueView = rightValueView;
    this.leftLabelView = leftLabelView;
    this.rightLabelView = rightLabelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root, which is what bind expects.
    // Passing parent still gives that root layout params.
    View root = inflater.inflate(R.layout.summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.left_value;
      RoundedTextView leftValueView = ViewBindings.findChildViewById(rootView, id);
      if (leftValueView == null) {
        break missingId;
      }

      id = R.id.right_value;
      RoundedTextView rightValueView = ViewBindings.findChildViewById(rootView, id);
      if (rightValueView == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView leftLabelView = ViewBindings.findChildViewById(rootView, id);
      if (leftLabelView == null) {
        break missingId;
      }

      id = R.id.right_label;
      TextView rightLabelView = ViewBindings.findChildViewById(rootView, id);
      if (rightLabelView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new SummaryCardBinding((LinearLayout) rootView, leftValueView, rightValueView,
          leftLabelView, rightLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
