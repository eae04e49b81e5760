/*
 * Binds a LinearLayout row with a label text and a rounded text view. The inflate overloads build
 * the row and end in bind. bind checks the rounded text first, then the label, and throws with the
 * resource name of whichever is missing first.
 */
package app.ui.binding;

import com.raldalin.i8birdies.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

public final class RoundedTextRowBinding2 implements ViewBinding {
  /**
   * bind casts the passed root to LinearLayout only after both children are found, so another root
   * type throws a ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RoundedTextView roundedText;

  private RoundedTextRowBinding2(@NonNull LinearLayout rootView,
      @NonNull RoundedTextView roundedText, @NonNull TextView label) {
    this.rootView = rootView;
    this.roundedText = roundedText;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedTextRowBinding2 bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = ViewIds.rounded_text;
      RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
      if (roundedText == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new RoundedTextRowBinding2((LinearLayout) rootView, roundedText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedTextRowBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedTextRowBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the root by hand only when asked, which needs a non-null parent
    // in that case.
    View root = inflater.inflate(R.layout.rounded_text_row_roundedtextrow2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
