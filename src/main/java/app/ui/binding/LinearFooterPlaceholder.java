package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a chart legend entry included in chart_card. The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class LinearFooterPlaceholder implements ViewBinding {
  @NonNull
  private final View rootView;

  private LinearFooterPlaceholder(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearFooterPlaceholder bind(@NonNull View rootView) {
    return new LinearFooterPlaceholder(rootView);
  }
}
