package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

/**
 * Binding for an included view (a toolbar or a scout view). The including binding finds the view by its include id and hands it to bind;
 * callers read only the root.
 */
public final class IncludedViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView title;

  private IncludedViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.firstText = ViewBindings.findChildViewById(rootView, R.id.firstText);
    this.iconView = ViewBindings.findChildViewById(rootView, R.id.iconView);
    this.title = ViewBindings.findChildViewById(rootView, R.id.title);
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
