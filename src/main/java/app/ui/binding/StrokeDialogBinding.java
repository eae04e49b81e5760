/*
 * Wraps the stroke_dialog layout's root with no child fields, so the binding only gives access to
 * getRoot. inflate still inflates and optionally attaches before calling bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldalin.i8birdies.R;

/**
 * Binding for the stroke_dialog layout, with the views its callers read.
 */
public final class StrokeDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private StrokeDialogBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrokeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stroke_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no lookups and so never throws; any view passed in, from any layout, is accepted and
   * returned by getRoot.
   */
  @NonNull
  public static StrokeDialogBinding bind(@NonNull View rootView) {
    return new StrokeDialogBinding(rootView);
  }
}
