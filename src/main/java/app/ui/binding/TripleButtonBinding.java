/*
 * Binds a three-button layout whose views are inflated directly into a caller's parent, so the
 * parent itself is the binding root. bind requires center, enable and reject. The constructor
 * separately looks up labelHdcpTv, labelQualifiedTv and primaryButton without a presence check.
 * Both inflate overloads end in the same call that attaches the views to parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class TripleButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView center;

  @NonNull
  public final RoundedTextView enable;

  @NonNull
  public final RoundedTextView reject;

  @NonNull
  public final RoundedTextView labelHdcpTv;

  @NonNull
  public final RoundedTextView labelQualifiedTv;

  @NonNull
  public final RoundedTextView primaryButton;

  /**
   * The three lookups search under rootView at construction. bind does not check these ids, so the
   * fields hold whatever findChildViewById returns for them.
   */
  private TripleButtonBinding(@NonNull View rootView, @NonNull RoundedTextView center,
      @NonNull RoundedTextView enable, @NonNull RoundedTextView reject) {
    this.rootView = rootView;
    this.labelHdcpTv = ViewBindings.findChildViewById(rootView, R.id.labelHdcpTv);
    this.labelQualifiedTv = ViewBindings.findChildViewById(rootView, R.id.labelQualifiedTv);
    this.primaryButton = ViewBindings.findChildViewById(rootView, R.id.primaryButton);
    this.center = center;
    this.enable = enable;
    this.reject = reject;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView is kept as a plain View without a cast, so any parent passed in from inflate is
   * accepted as the root.
   */
  @NonNull
  public static TripleButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.center;
      RoundedTextView center = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.enable;
      RoundedTextView enable = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (enable == null) {
        break missingId;
      }

      id = R.id.reject;
      RoundedTextView reject = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      return new TripleButtonBinding(rootView, center, enable, reject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TripleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws before inflation with the message parent, since the annotation alone does not stop a
    // null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate with a non-null root attaches the layout's views to parent and returns parent, which
    // is why bind receives parent rather than the return value.
    inflater.inflate(R.layout.layout_side_button_triple, parent);
    return bind(parent);
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static TripleButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent);
  }
}
