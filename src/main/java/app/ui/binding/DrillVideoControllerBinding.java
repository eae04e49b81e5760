/*
 * Inflates or wraps the drill_video_controller layout and exposes six child views: two text views,
 * a RobotoCondensedMediumTextView named back, two plain views named contentBg and more, and a
 * title. The inflate overloads create the tree and pass it to bind. bind resolves the six views in
 * field order and returns a binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first id that was not found, and the rest of the lookups are
 * skipped.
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
import com.selvoza.framework.view.RobotoCondensedMediumTextView;

/**
 * Binding for the drill_video_controller layout, with the views its callers read.
 */
public final class DrillVideoControllerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView addToDrillListBtn;

  /**
   * Typed as RobotoCondensedMediumTextView, so the layout must use that class or a subclass under
   * this id, or the cast in bind fails.
   */
  @NonNull
  public final RobotoCondensedMediumTextView back;

  /**
   * Plain View type: the lookup accepts any widget class under this id.
   */
  @NonNull
  public final View contentBg;

  /**
   * Also a plain View, so callers see only View methods on it.
   */
  @NonNull
  public final View more;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView title;

  /**
   * bind calls this positionally, so the six view parameters must keep the order used there.
   */
  private DrillVideoControllerBinding(@NonNull View rootView, @NonNull TextView addToDrillListBtn, @NonNull RobotoCondensedMediumTextView back, @NonNull View contentBg, @NonNull View more, @NonNull TextView tags, @NonNull TextView title) {
    this.rootView = rootView;
    this.addToDrillListBtn = addToDrillListBtn;
    this.back = back;
    this.contentBg = contentBg;
    this.more = more;
    this.tags = tags;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrillVideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrillVideoControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params; actual attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.drill_video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrillVideoControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id first, so on a break the variable names the view that failed and the
    // later lookups do not run.
    missingId: {
      id = R.id.addToDrillListBtn;
      TextView addToDrillListBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToDrillListBtn == null) {
        break missingId;
      }

      id = R.id.back;
      // The cast to the declared type happens on assignment, so a mismatched class throws
      // ClassCastException rather than leaving a null.
      RobotoCondensedMediumTextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.contentBg;
      View contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.more;
      View more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        // Reaching this check means the other five views were already found.
        break missingId;
      }

      // All six references are non-null here, which upholds the @NonNull contract on each public
      // field.
      return new DrillVideoControllerBinding(rootView, addToDrillListBtn, back, contentBg, more, tags, title);
    }
    // The resource name turns the failing int id into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
