package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for an included view (a toolbar or a scout view). The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class IncludedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedViewBinding bind(@NonNull View rootView) {
    return new IncludedViewBinding(rootView);
  }
}
