/*
 * Turns the inflated round_setting_header layout into typed references to its change-course text,
 * club layout, club and course name texts, and distance text. Both inflate overloads inflate the
 * layout and pass the root to bind, which can also be called on a root inflated elsewhere. bind
 * resolves the five ids in order and constructs the binding only when all are found. When one is
 * not found, it throws a NullPointerException naming that first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the round_setting_header layout, with the views its callers read.
 */
public final class RoundSettingHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView changeCourseTv;

  @NonNull
  public final LinearLayout clubLayout;

  @NonNull
  public final TextView clubNameTv;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final TextView distanceTv;

  private RoundSettingHeaderBinding(@NonNull View rootView, @NonNull TextView changeCourseTv, @NonNull LinearLayout clubLayout, @NonNull TextView clubNameTv, @NonNull TextView courseNameTv, @NonNull TextView distanceTv) {
    this.rootView = rootView;
    this.changeCourseTv = changeCourseTv;
    this.clubLayout = clubLayout;
    this.clubNameTv = clubNameTv;
    this.courseNameTv = courseNameTv;
    this.distanceTv = distanceTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundSettingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root's layout params are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundSettingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is sized against parent but joins it only through addView; attachToParent true with
    // a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.round_setting_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundSettingHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup searches the root's descendants; the first null breaks out of this block,
    // skipping both the later lookups and the return.
    missingId: {
      id = R.id.changeCourseTv;
      TextView changeCourseTv = ViewBindings.findChildViewById(rootView, id);
      if (changeCourseTv == null) {
        break missingId;
      }

      id = R.id.clubLayout;
      // clubLayout must be a LinearLayout in the layout for this assignment to succeed; another
      // type under this id fails with a ClassCastException rather than the missing-view message.
      LinearLayout clubLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubLayout == null) {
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

      id = R.id.distanceTv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded, storing each found view in its public final
      // field.
      return new RoundSettingHeaderBinding(rootView, changeCourseTv, clubLayout, clubNameTv, courseNameTv, distanceTv);
    }
    // For example, a missing courseNameTv leaves id at R.id.courseNameTv, so distanceTv is not
    // searched and the message names courseNameTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
