package com.raldalin.i8birdies.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.dialog.HandicapDialog;
import com.selvoza.golf.common.bean.domain.user.Gender;

public class HandicapTextView extends TextView {
  private String handicap;

  public HandicapTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Hears a handicap entered through this view. */
  public interface OnHandicapSetListener {
    void onHandicapSet(String handicap);
  }

  private Activity activity;
  private Gender gender;
  private HandicapDialog.HandicapDialogType dialogType;
  private OnHandicapSetListener onHandicapSetListener;

  /** The screen, the player's gender and handicap, and whether N/A may be chosen. */
  public void setInitialValues(Activity activity, Gender gender, String handicap,
      HandicapDialog.HandicapDialogType dialogType) {
    this.activity = activity;
    this.gender = gender;
    this.dialogType = dialogType;
    setHandicap(handicap);
  }

  public void setOnHandicapSetListener(OnHandicapSetListener listener) {
    onHandicapSetListener = listener;
  }

  /** Without a handicap, and with N/A allowed, the handicap reads as N/A. */
  public void setHandicapNaIfNeed() {
    if (Strings.isNullOrEmpty(handicap) && dialogType == HandicapDialog.HandicapDialogType.NA_ALLOWED) {
      handicap = "N/A";
    }
  }

  /** Opens the handicap input; a confirmed value is shown, kept and passed to the listener. */
  public View.OnClickListener getOnClickListener() {
    return view -> {
      HandicapInputDialog dialog = new HandicapInputDialog(activity != null ? activity : getContext());
      dialog.setHandicap(handicap);
      dialog.setOnConfirm(value -> {
        setHandicap(value);
        setText(value);
        if (onHandicapSetListener != null) {
          onHandicapSetListener.onHandicapSet(value);
        }
        return kotlin.Unit.INSTANCE;
      });
      dialog.show();
    };
  }

  public String getHandicap() {
    // Null is mapped to an empty string, so callers never receive null.
    if (Strings.isNullOrEmpty(handicap)) {
      return "";
    }

    return handicap;
  }

  /**
   * This only stores the value. The displayed text does not change.
   */
  public void setHandicap(String handicap) {
    this.handicap = handicap;
  }
}
