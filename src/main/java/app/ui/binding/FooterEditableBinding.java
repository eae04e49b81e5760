/*
 * Binds the footer_editable layout to an editable text field and a linear layout, each looked up
 * by id under the inflated root. Every inflate path ends in bind. bind builds the binding only
 * when both views are present and otherwise throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the footer_editable layout, with the views its callers read.
 */
public final class FooterEditableBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText additionalRulesEt;

  @NonNull
  public final LinearLayout photoLayout;

  private FooterEditableBinding(@NonNull View rootView, @NonNull EditText additionalRulesEt, @NonNull LinearLayout photoLayout) {
    this.rootView = rootView;
    this.additionalRulesEt = additionalRulesEt;
    this.photoLayout = photoLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterEditableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent for layout parameters only. Attaching is a separate addView step that
   * runs only when attachToParent is true, and it fails with a NullPointerException if parent is
   * null.
   */
  @NonNull
  public static FooterEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterEditableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.additionalRulesEt;
      // A view with this id that is not an EditText fails the implied cast here with a
      // ClassCastException instead of the missing-view error.
      EditText additionalRulesEt = ViewBindings.findChildViewById(rootView, id);
      if (additionalRulesEt == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      return new FooterEditableBinding(rootView, additionalRulesEt, photoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
