/*
 * Binds the three views of the coach-or-student choice screen, a title bar and one view per
 * choice, from the activity_coach_identity tree. inflate builds the tree and passes it to bind,
 * which throws a NullPointerException naming the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.ui.view.TitleView;

/** Views of the screen where a member picks the golf school identity: coach or student. */
public final class CoachIdentityViews implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TitleView titlebar;

  @NonNull
  public final View asCoach;

  @NonNull
  public final View asStudent;

  /**
   * Private, so instances only come from bind after all three lookups succeed.
   */
  private CoachIdentityViews(@NonNull View rootView, @NonNull TitleView titlebar,
      @NonNull View asCoach, @NonNull View asStudent) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.asCoach = asCoach;
    this.asStudent = asStudent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The root view, for callers that read it as a call. */
  @NonNull
  public View root() {
    return rootView;
  }

  @NonNull
  public static CoachIdentityViews inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachIdentityViews inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_coach_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachIdentityViews bind(@NonNull View rootView) {
    // The nested checks return only when all three views are found; otherwise control falls
    // through with id left at the lookup that failed, such as R.id.asCoach when the title bar
    // exists but asCoach does not.
    int id = R.id.titlebar;
    TitleView titlebar = ViewBindings.findChildViewById(rootView, id);
    if (titlebar != null) {
      id = R.id.asCoach;
      View asCoach = ViewBindings.findChildViewById(rootView, id);
      if (asCoach != null) {
        id = R.id.asStudent;
        View asStudent = ViewBindings.findChildViewById(rootView, id);
        if (asStudent != null) {
          return new CoachIdentityViews(rootView, titlebar, asCoach, asStudent);
        }
      }
    }
    // Reached only when a lookup failed, so the name is always that of a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
