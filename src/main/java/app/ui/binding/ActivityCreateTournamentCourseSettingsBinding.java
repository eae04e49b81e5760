/*
 * Binds the activity_create_tournament_course_settings layout, whose root is a
 * RoundedLinearLayout, to ten typed child fields: text views, an image, a LinearLayout and plain
 * views. inflate builds the tree and hands it to bind. bind looks up the ten ids in declaration
 * order and stops at the first missing one, throwing with its resource name. Otherwise it casts
 * the root and stores everything through the constructor, and getRoot returns the root typed as
 * RoundedLinearLayout rather than View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Binding for the activity_create_tournament_course_settings layout, with the views its callers read.
 */
public final class ActivityCreateTournamentCourseSettingsBinding implements ViewBinding {
  /**
   * Typed as RoundedLinearLayout, so bind must receive a root of that class; the cast happens only
   * after all ten children are found.
   */
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final TextView addRoundTv;

  /**
   * Typed only as View, like dividerView; callers needing a subclass method must cast.
   */
  @NonNull
  public final View allHols;

  @NonNull
  public final TextView changeTv;

  @NonNull
  public final TextView clubNameTv;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView indexTv;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView nineHoles;

  private ActivityCreateTournamentCourseSettingsBinding(@NonNull RoundedLinearLayout rootView, @NonNull TextView addRoundTv, @NonNull View allHols, @NonNull TextView changeTv, @NonNull TextView clubNameTv, @NonNull TextView courseNameTv, @NonNull ImageView deleteIm, @NonNull View dividerView, @NonNull TextView indexTv, @NonNull LinearLayout linearLayout, @NonNull TextView nineHoles) {
    this.rootView = rootView;
    this.addRoundTv = addRoundTv;
    this.allHols = allHols;
    this.changeTv = changeTv;
    this.clubNameTv = clubNameTv;
    this.courseNameTv = courseNameTv;
    this.deleteIm = deleteIm;
    this.dividerView = dividerView;
    this.indexTv = indexTv;
    this.linearLayout = linearLayout;
    this.nineHoles = nineHoles;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the RoundedLinearLayout type without
   * casting.
   */
  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTournamentCourseSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTournamentCourseSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false in every case; a true attachToParent is honored by the
    // addView call just after, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_tournament_course_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTournamentCourseSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks run in this order: addRoundTv, allHols, changeTv, clubNameTv, courseNameTv, deleteIm,
    // dividerView, indexTv, linearLayout, nineHoles. If deleteIm and nineHoles are both missing,
    // the sixth lookup breaks and only deleteIm is reported.
    missingId: {
      id = R.id.addRoundTv;
      TextView addRoundTv = ViewBindings.findChildViewById(rootView, id);
      if (addRoundTv == null) {
        break missingId;
      }

      id = R.id.allHols;
      View allHols = ViewBindings.findChildViewById(rootView, id);
      if (allHols == null) {
        break missingId;
      }

      id = R.id.changeTv;
      TextView changeTv = ViewBindings.findChildViewById(rootView, id);
      if (changeTv == null) {
        break missingId;
      }

      id = R.id.clubNameTv;
      TextView clubNameTv = ViewBindings.findChildViewById(rootView, id);
      if (clubNameTv == null) {
        break missingId;
      }

      id = R.id.courseNameTv;
      TextView courseNameTv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTv == null) {
        break missingId;
      }

      id = R.id.deleteIm;
      ImageView deleteIm = ViewBindings.findChildViewById(rootView, id);
      if (deleteIm == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.indexTv;
      TextView indexTv = ViewBindings.findChildViewById(rootView, id);
      if (indexTv == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nineHoles;
      TextView nineHoles = ViewBindings.findChildViewById(rootView, id);
      if (nineHoles == null) {
        break missingId;
      }

      // The root's type is not checked before this point; a root that is not a RoundedLinearLayout
      // fails here with a ClassCastException instead of the missing-view error.
      return new ActivityCreateTournamentCourseSettingsBinding((RoundedLinearLayout) rootView, addRoundTv, allHols, changeTv, clubNameTv, courseNameTv, deleteIm, dividerView, indexTv, linearLayout, nineHoles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
