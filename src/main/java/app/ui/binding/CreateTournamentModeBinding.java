/*
 * Binds a LinearLayout root that contains two included copies of the course_type_card layout, each
 * wrapped in its own CourseTypeCardBinding. CourseTypeCardBinding.bind searches only inside the
 * view it is given, so the duplicate child ids of the two cards resolve to separate views.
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
 * Binding for the create_tournament_mode layout, with the views its callers read.
 */
public final class CreateTournamentModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CourseTypeCardBinding personLayout;

  @NonNull
  public final CourseTypeCardBinding virtualLayout;

  private CreateTournamentModeBinding(@NonNull LinearLayout rootView, @NonNull CourseTypeCardBinding personLayout, @NonNull CourseTypeCardBinding virtualLayout) {
    this.rootView = rootView;
    this.personLayout = personLayout;
    this.virtualLayout = virtualLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTournamentModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTournamentModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_tournament_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTournamentModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.personLayout;
      // Looked up as a plain View, so a missing include is reported under personLayout's own id.
      View personLayout = ViewBindings.findChildViewById(rootView, id);
      if (personLayout == null) {
        break missingId;
      }
      // If the include exists but lacks one of the card's views, the exception comes from
      // CourseTypeCardBinding.bind and names that inner view, not personLayout. virtualLayout is
      // then never looked up.
      CourseTypeCardBinding binding_personLayout = CourseTypeCardBinding.bind(personLayout);

      id = R.id.virtualLayout;
      View virtualLayout = ViewBindings.findChildViewById(rootView, id);
      if (virtualLayout == null) {
        break missingId;
      }
      CourseTypeCardBinding binding_virtualLayout = CourseTypeCardBinding.bind(virtualLayout);

      // The cast requires a LinearLayout root, and it runs after both nested bindings were built.
      return new CreateTournamentModeBinding((LinearLayout) rootView, binding_personLayout, binding_virtualLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
