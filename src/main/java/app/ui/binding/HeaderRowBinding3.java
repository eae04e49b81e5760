/*
 * Gives direct access to the three TextViews of the header_row3 layout, looked up once and stored
 * in final fields. The inflate overloads produce a root and hand it to bind; bind finds the
 * children in a fixed order and throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the header_row3 layout, with the views its callers read.
 */
public final class HeaderRowBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView introTitleTv;

  @NonNull
  public final TextView learnMoreTv;

  @NonNull
  public final TextView noNowTv;

  /**
   * Private; only bind calls it, after all three lookups succeed.
   */
  private HeaderRowBinding3(@NonNull View rootView, @NonNull TextView introTitleTv, @NonNull TextView learnMoreTv, @NonNull TextView noNowTv) {
    this.rootView = rootView;
    this.introTitleTv = introTitleTv;
    this.learnMoreTv = learnMoreTv;
    this.noNowTv = noNowTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding3 inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRowBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes layout params here; a true attachToParent adds the root below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.header_row3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRowBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If introTitleTv exists but learnMoreTv does not, the block is left with id at
    // R.id.learnMoreTv, and noNowTv is never looked up.
    missingId: {
      id = R.id.introTitleTv;
      TextView introTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (introTitleTv == null) {
        break missingId;
      }

      id = R.id.learnMoreTv;
      TextView learnMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreTv == null) {
        break missingId;
      }

      id = R.id.noNowTv;
      TextView noNowTv = ViewBindings.findChildViewById(rootView, id);
      if (noNowTv == null) {
        break missingId;
      }

      return new HeaderRowBinding3(rootView, introTitleTv, learnMoreTv, noNowTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
