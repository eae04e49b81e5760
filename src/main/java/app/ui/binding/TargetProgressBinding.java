/*
 * Binds the goal target-progress merge layout, whose views are inflated straight into the caller's
 * parent, which then acts as the root. bind requires five TargetProgressView children and two
 * labels, looked up in a fixed order, and throws naming the first one absent. The constructor also
 * fetches value, content, edit, progress and title by R.id. Both inflate overloads need a non-null
 * parent and always attach to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.round.scoring.goal.TargetProgressView;
import android.widget.ProgressBar;
import com.raldalin.i8birdies.R;

/**
 * View binding for the goal target progress layout, a merge layout bound to its parent.
 */
public final class TargetProgressBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TargetProgressView firstProgress;

  @NonNull
  public final TargetProgressView secondProgress;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TargetProgressView thirdProgress;

  @NonNull
  public final TargetProgressView fourthProgress;

  @NonNull
  public final TargetProgressView fifthProgress;

  @NonNull
  public final TextView lastLabel;

  @NonNull
  public final TextView content;

  @NonNull
  public final View edit;

  @NonNull
  public final com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private TargetProgressBinding(@NonNull View root, @NonNull TargetProgressView firstProgress,
      @NonNull TargetProgressView secondProgress, @NonNull TextView firstLabel,
      @NonNull TargetProgressView thirdProgress, @NonNull TargetProgressView fourthProgress,
      @NonNull TargetProgressView fifthProgress, @NonNull TextView lastLabel) {
    // These five lookups run in the constructor on root and are not covered by bind's missing-id
    // exception. value is assigned before the root field, which works because the lookup reads the
    // parameter, not the field.
    this.value = ViewBindings.findChildViewById(root, R.id.value);
    this.root = root;
    this.content = ViewBindings.findChildViewById(root, R.id.content);
    this.edit = ViewBindings.findChildViewById(root, R.id.edit);
    this.progress = ViewBindings.findChildViewById(root, R.id.progress);
    this.title = ViewBindings.findChildViewById(root, R.id.title);
    this.firstProgress = firstProgress;
    this.secondProgress = secondProgress;
    this.firstLabel = firstLabel;
    this.thirdProgress = thirdProgress;
    this.fourthProgress = fourthProgress;
    this.fifthProgress = fifthProgress;
    this.lastLabel = lastLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TargetProgressBinding bind(@NonNull View view) {
    // id holds the current lookup's id. For example, with the first two progress views present but
    // no label, the message names ViewIds.marker.
    int id;
    missingId: {
      id = ViewIds.targetProgressFirst;
      TargetProgressView firstProgress = ViewBindings.findChildViewById(view, id);
      if (firstProgress == null) {
        break missingId;
      }

      id = ViewIds.targetProgressSecond;
      TargetProgressView secondProgress = ViewBindings.findChildViewById(view, id);
      if (secondProgress == null) {
        break missingId;
      }

      // ViewIds.marker is the same id StrokeTextRowBinding uses for an ImageView; here the result
      // is typed as TextView.
      id = ViewIds.marker;
      TextView firstLabel = ViewBindings.findChildViewById(view, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.targetProgressThird;
      TargetProgressView thirdProgress = ViewBindings.findChildViewById(view, id);
      if (thirdProgress == null) {
        break missingId;
      }

      id = ViewIds.targetProgressFourth;
      TargetProgressView fourthProgress = ViewBindings.findChildViewById(view, id);
      if (fourthProgress == null) {
        break missingId;
      }

      id = ViewIds.targetProgressFifth;
      TargetProgressView fifthProgress = ViewBindings.findChildViewById(view, id);
      if (fifthProgress == null) {
        break missingId;
      }

      id = ViewIds.targetProgressLastLabel;
      TextView lastLabel = ViewBindings.findChildViewById(view, id);
      if (lastLabel == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; view is passed without a cast.
      return new TargetProgressBinding(view, firstProgress, secondProgress, firstLabel,
          thirdProgress, fourthProgress, fifthProgress, lastLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TargetProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the merged views into parent, since the layout has no root of its own; bind then
    // searches parent and makes it the root.
    inflater.inflate(LayoutIds.targetProgress, parent);
    return bind(parent);
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static TargetProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Delegates without reading the flag, so the null check on parent applies here as well.
    return inflate(inflater, parent);
  }
}
