/*
 * Binds the rounded_text layout, whose root is a RoundedLinearLayout. bind checks only for the
 * label view. The constructor then looks up seven more views without checks, so each of those
 * fields is null where the inflated layout lacks its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

public final class RoundedTextBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView label;

  @NonNull
  public final TextView gotItTv;

  @NonNull
  public final TextView lastText;

  @NonNull
  public final View confirmTv;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final View valueLayout;

  private RoundedTextBinding(@NonNull RoundedLinearLayout rootView, @NonNull RoundedTextView label) {
    // These lookups use the constructor's rootView parameter, so running them before this.rootView
    // is assigned has no effect on their result.
    this.confirmTv = ViewBindings.findChildViewById(rootView, R.id.confirmTv);
    this.firstText = ViewBindings.findChildViewById(rootView, R.id.firstText);
    this.secondText = ViewBindings.findChildViewById(rootView, R.id.secondText);
    this.thirdText = ViewBindings.findChildViewById(rootView, R.id.thirdText);
    this.valueLayout = ViewBindings.findChildViewById(rootView, R.id.valueLayout);
    this.rootView = rootView;
    this.gotItTv = ViewBindings.findChildViewById(rootView, R.id.gotItTv);
    this.lastText = ViewBindings.findChildViewById(rootView, R.id.lastText);
    this.label = label;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root itself. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.rounded_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // label is the only view whose absence makes bind throw.
      id = R.id.label;
      RoundedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundedLinearLayout.
      return new RoundedTextBinding((RoundedLinearLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
