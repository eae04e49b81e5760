/*
 * Binds the linear_panel layout, whose root is a RoundedLinearLayout, to typed fields. Only the
 * three-argument inflate is offered. It inflates the layout unattached, optionally adds the root
 * to parent, and calls bind. bind requires value_text and content and throws, naming the first one
 * that is absent. The constructor then looks up cancelTv and selectionsLayout itself, without bind
 * checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class LinearPanelBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  /**
   * Found under the id value_text, not under an id matching the field name.
   */
  @NonNull
  public final RoundedTextView roundedTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout selectionsLayout;

  private LinearPanelBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView roundedTextView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    // These two fields are filled by lookups that bind does not require, so an absent id leaves
    // the field null.
    this.cancelTv = ViewBindings.findChildViewById(rootView, R.id.cancelTv);
    this.selectionsLayout = ViewBindings.findChildViewById(rootView, R.id.selectionsLayout);
    this.roundedTextView = roundedTextView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that bind receives the layout root. The parent is used only for
    // layout params and for the optional addView below.
    View root = inflater.inflate(R.layout.linear_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearPanelBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // value_text is checked first. If it and content are both absent, the exception names
      // value_text.
      id = R.id.value_text;
      RoundedTextView roundedTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundedTextView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RoundedLinearLayout.
      return new LinearPanelBinding((RoundedLinearLayout) rootView, roundedTextView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
