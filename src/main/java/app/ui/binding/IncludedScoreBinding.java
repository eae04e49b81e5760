package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the score block included in a shot card or a detail panel. The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class IncludedScoreBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedScoreBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedScoreBinding bind(@NonNull View rootView) {
    return new IncludedScoreBinding(rootView);
  }
}
