/*
 * Inflates or wraps the view_scored_players layout and keeps a reference to its one required
 * child, playersLayout. The inflate overloads lead to bind, which throws if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the view_scored_players layout, with the views its callers read.
 */
public final class ViewScoredPlayersBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The only child held, as a LinearLayout. Any other type under this id makes bind's assignment
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout playersLayout;

  private ViewScoredPlayersBinding(@NonNull View rootView, @NonNull LinearLayout playersLayout) {
    this.rootView = rootView;
    this.playersLayout = playersLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoredPlayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoredPlayersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent gives the root its layout params; attaching is manual and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_scored_players, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoredPlayersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, a break here always means playersLayout was not found.
    missingId: {
      id = R.id.playersLayout;
      LinearLayout playersLayout = ViewBindings.findChildViewById(rootView, id);
      if (playersLayout == null) {
        break missingId;
      }

      return new ViewScoredPlayersBinding(rootView, playersLayout);
    }
    // The resource name of playersLayout's id becomes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
