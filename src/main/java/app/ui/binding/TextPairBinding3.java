/*
 * Binds a rounded linear layout holding a label and a value, the two views bind requires. The
 * constructor also looks up four text views from the root: cancelTv, currentPlantTv, nextTv and
 * notNowTv. inflate builds the layout and passes its root to bind, which throws naming the first
 * required id that is missing.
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

public final class TextPairBinding3 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout root;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final RoundedTextView valueView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView currentPlantTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView notNowTv;

  private TextPairBinding3(@NonNull final RoundedLinearLayout root,
      @NonNull final TextView labelView, @NonNull final RoundedTextView valueView) {
    this.root = root;
    // These four lookups happen outside bind's checks, so a layout lacking them still reaches the
    // end of the constructor and raises no missing-view exception.
    this.cancelTv = ViewBindings.findChildViewById(root, R.id.cancelTv);
    this.currentPlantTv = ViewBindings.findChildViewById(root, R.id.currentPlantTv);
    this.nextTv = ViewBindings.findChildViewById(root, R.id.nextTv);
    this.notNowTv = ViewBindings.findChildViewById(root, R.id.notNowTv);
    this.labelView = labelView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextPairBinding3 bind(@NonNull final View view) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // pair_label is looked up before pair_value, so if both are missing only pair_label appears
      // in the message.
      id = R.id.pair_label;
      final TextView labelView = (TextView) ViewBindings.findChildViewById(view, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.pair_value;
      final RoundedTextView valueView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
      if (valueView == null) {
        break missingId;
      }

      // The root is cast to RoundedLinearLayout only after both lookups pass, so another root type
      // throws ClassCastException here.
      return new TextPairBinding3((RoundedLinearLayout) view, labelView, valueView);
    }
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextPairBinding3 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairBinding3 inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // parent gives layout params only. attachToParent true adds the root afterwards and needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.text_pair3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
