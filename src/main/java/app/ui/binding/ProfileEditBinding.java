/*
 * Holds typed references into the layout inflated from ResourceIds3.profileEdit, whose root must
 * be a RoundedLinearLayout. bind verifies seven views and throws, naming the first absent one. The
 * constructor then fills eleven more fields by lookups that are not checked. Both inflate
 * overloads inflate the layout detached, optionally add the root to parent, and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.ImageView;
import com.raldalin.i8birdies.R;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final RoundedFrameLayout inputFieldFrame;

  @NonNull
  public final RoundedTextView leftBadgeText;

  @NonNull
  public final RoundedImageView rightBadgeImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View dialogLayout;

  @NonNull
  public final TextView dragMapTipTv;

  @NonNull
  public final EditText inputEditText;

  public final RoundedFrameLayout inputLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final View showBottomViewDialog;

  @NonNull
  public final View strokeMakerView;

  private ProfileEditBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedImageView avatarImage, @NonNull EditText inputField,
      @NonNull RoundedFrameLayout inputFieldFrame, @NonNull RoundedTextView leftBadgeText,
      @NonNull RoundedImageView rightBadgeImage, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    // These eleven lookups are not checked, so each field is null when the layout lacks that id,
    // and callers must test a field before using it.
    this.deleteIm = ViewBindings.findChildViewById(rootView, R.id.deleteIm);
    this.detailText = ViewBindings.findChildViewById(rootView, R.id.detailText);
    this.dialogLayout = ViewBindings.findChildViewById(rootView, R.id.dialogLayout);
    this.dragMapTipTv = ViewBindings.findChildViewById(rootView, R.id.dragMapTipTv);
    this.inputEditText = ViewBindings.findChildViewById(rootView, R.id.inputEditText);
    this.inputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayout);
    this.nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.prevIm = ViewBindings.findChildViewById(rootView, R.id.prevIm);
    this.showBottomViewDialog = ViewBindings.findChildViewById(rootView, R.id.showBottomViewDialog);
    this.strokeMakerView = ViewBindings.findChildViewById(rootView, R.id.strokeMakerView);
    this.avatarImage = avatarImage;
    this.inputField = inputField;
    this.inputFieldFrame = inputFieldFrame;
    this.leftBadgeText = leftBadgeText;
    this.rightBadgeImage = rightBadgeImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // The lookups run in the constructor's parameter order, so the reported id is the earliest
    // missing one in that order. With avatarImage present and inputField absent, the message names
    // inputField's resource even if titleText is also absent.
    missingId: {
      id = ResourceIds2.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds2.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ResourceIds2.inputFieldFrame;
      RoundedFrameLayout inputFieldFrame = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldFrame == null) {
        break missingId;
      }

      id = ResourceIds2.leftBadgeText;
      RoundedTextView leftBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (leftBadgeText == null) {
        break missingId;
      }

      id = ResourceIds2.rightBadgeImage;
      RoundedImageView rightBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (rightBadgeImage == null) {
        break missingId;
      }

      // subtitleText is found under ResourceIds2.textValue, an id that does not match its field
      // name.
      id = ResourceIds2.textValue;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds2.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The RoundedLinearLayout cast happens only after all seven views are found, so a wrong root
      // type surfaces as ClassCastException only when every required view exists.
      return new ProfileEditBinding((RoundedLinearLayout) rootView, avatarImage, inputField, inputFieldFrame, leftBadgeText, rightBadgeImage, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params derived from a parent.
    // attachToParent is false, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so the call returns the layout's own root
    // rather than parent. The root is added by hand below, which means bind always receives that
    // root.
    View root = inflater.inflate(ResourceIds3.profileEdit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
