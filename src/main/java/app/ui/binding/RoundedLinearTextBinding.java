/*
 * Binds rounded_linear_text. bind requires two children, and the constructor adds a third,
 * confirmTv, found without any check. inflate creates the tree and defers to bind, and a missing
 * required child makes bind throw naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RoundedLinearTextBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView roundedText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView confirmTv;

  /**
   * confirmTv is searched below the root here, not in bind, so a layout without R.id.confirmTv
   * still binds.
   */
  private RoundedLinearTextBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView roundedText, @NonNull TextView textView) {
    this.rootView = rootView;
    this.confirmTv = ViewBindings.findChildViewById(rootView, R.id.confirmTv);
    this.roundedText = roundedText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedLinearTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedLinearTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rounded_linear_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedLinearTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // roundedText is bound from R.id.value_view, not from an ID matching its name. value_view is
      // checked before text_view, so it is the one named if both are missing.
      id = R.id.value_view;
      RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
      if (roundedText == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a RoundedLinearLayout for this cast to succeed.
      return new RoundedLinearTextBinding((RoundedLinearLayout) rootView, roundedText, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
