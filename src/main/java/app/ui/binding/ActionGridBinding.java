/*
 * Gives typed access to the action-grid layout: two DrawableCenterTextView buttons, a
 * ConstraintLayout body, an info row and three labels, all under a FrameLayout root. inflate
 * creates the layout and hands its root to bind. bind looks up each required child by id and
 * builds the binding through the private constructor. The constructor also looks up two more views
 * itself, and bind does not check those. If a required child is missing, bind throws a
 * NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.DrawableCenterTextView;

/**
 * Container for two action buttons with an information row.
 */
public final class ActionGridBinding implements ViewBinding {

  /**
   * The view passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final DrawableCenterTextView leftButton;

  @NonNull
  public final DrawableCenterTextView rightButton;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Looked up under root by the constructor instead of being passed in, so bind never checks it;
   * the same holds for connectStudentBtn2.
   */
  @NonNull
  public final View connectStudentBtn;

  @NonNull
  public final View connectStudentBtn2;

  private ActionGridBinding(@NonNull FrameLayout root,
      @NonNull DrawableCenterTextView leftButton,
      @NonNull DrawableCenterTextView rightButton,
      @NonNull ConstraintLayout bodyLayout,
      @NonNull LinearLayout infoRow,
      @NonNull TextView firstLabel,
      @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel) {
    this.root = root;
    this.connectStudentBtn = ViewBindings.findChildViewById(root, R.id.connectStudentBtn);
    this.connectStudentBtn2 = ViewBindings.findChildViewById(root, R.id.connectStudentBtn2);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.bodyLayout = bodyLayout;
    this.infoRow = infoRow;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionGridBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and the first miss breaks out of this
    // block, so the code after it reports exactly that id. Example: if leftButtonId is found and
    // rightButtonId is not, id still holds rightButtonId when the exception is built, and the
    // later lookups are skipped.
    missingId: {
      id = R.id.leftButtonId;
      DrawableCenterTextView leftButton = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButtonId;
      DrawableCenterTextView rightButton = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.bodyLayoutId;
      ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.infoRowId;
      LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.gridFirstLabelId;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.gridSecondLabelId;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabelId;
      TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ActionGridBinding((FrameLayout) rootView, leftButton, rightButton, bodyLayout,
          infoRow, firstLabel, secondLabel, thirdLabel);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActionGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached until the explicit addView below.
    View root = inflater.inflate(R.layout.actionGridLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static ActionGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent and is
    // returned unattached.
    return inflate(inflater, null, false);
  }
}
