package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the sections block included in the comment composer. The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class RoundedSectionsBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  private RoundedSectionsBinding3(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedSectionsBinding3 bind(@NonNull View rootView) {
    return new RoundedSectionsBinding3(rootView);
  }
}
