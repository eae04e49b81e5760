/*
 * Binds the views of the club confirmation dialog from the confirm_club_dialog tree: eight views
 * that must exist, among them a hole selector, a wind control and a zoom image, and ten that may
 * be absent. bind checks only the eight required ones, in order, and throws a NullPointerException
 * naming the first missing one. The constructor then looks up the ten optional views itself from
 * the same root. Callers can rely on the annotated fields but must check each unannotated field
 * for null before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.scoring.strokegained.widget.HoleSelectorView;
import com.raldalin.i8birdies.scoring.strokegained.widget.WindControlView;
import com.raldalin.i8birdies.view.NumberPicker;

/**
 * Binding for the confirm_club_dialog layout, with the views its callers read.
 */
public final class ConfirmClubDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dialogLayout;

  @NonNull
  public final View distanceToPinLayout;

  @NonNull
  public final TextView distanceToPinTv;

  @NonNull
  public final HoleSelectorView holeSelector;

  @NonNull
  public final CheckBox includeInTrueDistanceCb;

  @NonNull
  public final TextView revertPinTv;

  @NonNull
  public final WindControlView windControl;

  @NonNull
  public final ImageView zoomView;

  public final TextView strokeNumberTv;


  public final TextView moreDetailsTv;



  public final TextView trueDistanceTv;




  public final TextView includeTrueTv;





  public final TextView saveTv;






  public final TextView nextTv;







  public final NumberPicker stickNumberPicker;








  public final View shotLayout;









  public final View trueDistanceLayout;










  public final ImageView closeIm;

  /**
   * Looks the optional views up from the rootView argument, not the field, so doing this before
   * the field assignments below works. The eight other arguments come from bind already checked
   * for null.
   */
  private ConfirmClubDialogBinding(@NonNull View rootView, @NonNull View dialogLayout, @NonNull View distanceToPinLayout, @NonNull TextView distanceToPinTv, @NonNull HoleSelectorView holeSelector, @NonNull CheckBox includeInTrueDistanceCb, @NonNull TextView revertPinTv, @NonNull WindControlView windControl, @NonNull ImageView zoomView) {
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.trueDistanceLayout = ViewBindings.findChildViewById(rootView, R.id.trueDistanceLayout);
    this.shotLayout = ViewBindings.findChildViewById(rootView, R.id.shotLayout);
    this.stickNumberPicker = ViewBindings.findChildViewById(rootView, R.id.stickNumberPicker);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.saveTv = ViewBindings.findChildViewById(rootView, R.id.saveTv);
    this.includeTrueTv = ViewBindings.findChildViewById(rootView, R.id.includeTrueTv);
    this.trueDistanceTv = ViewBindings.findChildViewById(rootView, R.id.trueDistanceTv);
    this.moreDetailsTv = ViewBindings.findChildViewById(rootView, R.id.moreDetailsTv);
    this.strokeNumberTv = ViewBindings.findChildViewById(rootView, R.id.strokeNumberTv);
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.distanceToPinLayout = distanceToPinLayout;
    this.distanceToPinTv = distanceToPinTv;
    this.holeSelector = holeSelector;
    this.includeInTrueDistanceCb = includeInTrueDistanceCb;
    this.revertPinTv = revertPinTv;
    this.windControl = windControl;
    this.zoomView = zoomView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmClubDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmClubDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; the addView below attaches the view, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.confirm_club_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmClubDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Only the eight annotated views can make binding fail. A break leaves id at the failed
    // lookup, so the error names it, such as R.id.holeSelector when the first three views exist
    // but it does not.
    missingId: {
      id = R.id.dialogLayout;
      View dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.distanceToPinLayout;
      View distanceToPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceToPinLayout == null) {
        break missingId;
      }

      id = R.id.distanceToPinTv;
      TextView distanceToPinTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceToPinTv == null) {
        break missingId;
      }

      id = R.id.holeSelector;
      HoleSelectorView holeSelector = ViewBindings.findChildViewById(rootView, id);
      if (holeSelector == null) {
        break missingId;
      }

      id = R.id.includeInTrueDistanceCb;
      CheckBox includeInTrueDistanceCb = ViewBindings.findChildViewById(rootView, id);
      if (includeInTrueDistanceCb == null) {
        break missingId;
      }

      id = R.id.revertPinTv;
      TextView revertPinTv = ViewBindings.findChildViewById(rootView, id);
      if (revertPinTv == null) {
        break missingId;
      }

      id = R.id.windControl;
      WindControlView windControl = ViewBindings.findChildViewById(rootView, id);
      if (windControl == null) {
        break missingId;
      }

      id = R.id.zoomView;
      ImageView zoomView = ViewBindings.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }

      return new ConfirmClubDialogBinding(rootView, dialogLayout, distanceToPinLayout, distanceToPinTv, holeSelector, includeInTrueDistanceCb, revertPinTv, windControl, zoomView);
    }
    // Reached only by a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
