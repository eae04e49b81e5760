package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a side panel included in the trend stats layout. The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class LinearLayoutTextPairHolder implements ViewBinding {
  @NonNull
  private final View rootView;

  private LinearLayoutTextPairHolder(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutTextPairHolder bind(@NonNull View rootView) {
    return new LinearLayoutTextPairHolder(rootView);
  }
}
