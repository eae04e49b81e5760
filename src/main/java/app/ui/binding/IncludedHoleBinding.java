package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the hole block included in a shot card. The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class IncludedHoleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedHoleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHoleBinding bind(@NonNull View rootView) {
    return new IncludedHoleBinding(rootView);
  }
}
