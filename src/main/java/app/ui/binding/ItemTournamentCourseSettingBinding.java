/*
 * Inflates a course row of the tournament course settings, or wraps an existing view, and looks up
 * its eight child views by id into final fields. inflate builds the root and passes it to bind,
 * the only path to the private constructor. bind checks all eight ids in a fixed order and throws
 * a NullPointerException with the resource name of the first missing id, so a returned binding has
 * every view set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the item_tournament_course_setting layout, with the views its callers read.
 */
public final class ItemTournamentCourseSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * allHols and dividerView are plain Views, while nineHoles must be a TextView.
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
  public final TextView nineHoles;

  /**
   * Eight view parameters follow the root. bind passes them in the same order, so both lists must
   * stay aligned when a view is added or removed.
   */
  private ItemTournamentCourseSettingBinding(@NonNull View rootView, @NonNull View allHols, @NonNull TextView changeTv, @NonNull TextView clubNameTv, @NonNull TextView courseNameTv, @NonNull ImageView deleteIm, @NonNull View dividerView, @NonNull TextView indexTv, @NonNull TextView nineHoles) {
    this.rootView = rootView;
    this.allHols = allHols;
    this.changeTv = changeTv;
    this.clubNameTv = clubNameTv;
    this.courseNameTv = courseNameTv;
    this.deleteIm = deleteIm;
    this.dividerView = dividerView;
    this.indexTv = indexTv;
    this.nineHoles = nineHoles;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTournamentCourseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached row with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTournamentCourseSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the row's root even when a parent is
    // given; the parent is then used only for layout params.
    View root = inflater.inflate(R.layout.item_tournament_course_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTournamentCourseSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // allHols is checked first, so when every view is missing the exception names allHols.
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

      id = R.id.nineHoles;
      // nineHoles is the last check, so reaching the return means all eight lookups succeeded.
      TextView nineHoles = ViewBindings.findChildViewById(rootView, id);
      if (nineHoles == null) {
        break missingId;
      }

      return new ItemTournamentCourseSettingBinding(rootView, allHols, changeTv, clubNameTv, courseNameTv, deleteIm, dividerView, indexTv, nineHoles);
    }
    // Worked case: the first four views are found and deleteIm is missing. id holds R.id.deleteIm,
    // and the last three ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
