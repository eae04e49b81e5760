/*
 * Binds the summary_row layout, a RoundedLinearLayout root, to typed fields. inflate inflates the
 * layout unattached, optionally adds it to parent, and calls bind. bind requires summary_label,
 * summary_value and summary_action and throws, naming the first one that is absent. The
 * constructor then looks up cancel, contentText and upload by id itself. bind never checks those
 * three, so any of them is null when the layout lacks its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class SummaryRowBinding2 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RoundedTextView actionText;

  /**
   * Typed only as View, so callers must cast it to use anything beyond View's own methods.
   */
  @NonNull
  public final View cancel;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView upload;

  private SummaryRowBinding2(@NonNull RoundedLinearLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull RoundedTextView actionText) {
    this.rootView = rootView;
    // These three lookups are separate from bind's required list, and each yields null when its id
    // is absent under rootView.
    this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    this.contentText = ViewBindings.findChildViewById(rootView, R.id.contentText);
    this.upload = ViewBindings.findChildViewById(rootView, R.id.upload);
    this.labelText = labelText;
    this.valueText = valueText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryRowBinding2 bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // If summary_value is absent, summary_label has passed, and the exception names summary_value.
    missingId: {
      id = R.id.summary_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.summary_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.summary_action;
      RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RoundedLinearLayout.
      return new SummaryRowBinding2((RoundedLinearLayout) rootView, labelText, valueText,
          actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
