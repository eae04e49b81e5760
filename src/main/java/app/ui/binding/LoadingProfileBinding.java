/*
 * Binds the loading_profile layout, whose root is a LinearLayout, to typed fields for an avatar, a
 * badge, two loading text views and three text views. The inflate methods create the tree and hand
 * its root to bind. bind looks up seven children in a fixed order and stops at the first one
 * missing; otherwise it passes them all to the private constructor, which only stores them.
 * infoRow is not a child lookup: it is the root itself.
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

import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class LoadingProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final LoadingTextView nameLoading;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LoadingTextView subtitleLoading;

  @NonNull
  public final TextView thirdText;

  private LoadingProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RemoteAvatarImageView avatar, @NonNull ImageView badgeView,
      @NonNull TextView firstText, @NonNull LinearLayout infoRow,
      @NonNull LoadingTextView nameLoading, @NonNull TextView secondText,
      @NonNull LoadingTextView subtitleLoading, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeView = badgeView;
    this.firstText = firstText;
    this.infoRow = infoRow;
    this.nameLoading = nameLoading;
    this.secondText = secondText;
    this.subtitleLoading = subtitleLoading;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout parameters only. With
    // attachToParent true, a null parent makes addView fail.
    View root = inflater.inflate(R.layout.loading_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingProfileBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // Lookups run name_loading, profile_avatar, subtitle_loading, first_text, second_text,
    // third_text, profile_badge. The first null one leaves its id in id for the message below, so
    // if both subtitle_loading and third_text are absent, only subtitle_loading is reported.
    missingId: {
      id = R.id.name_loading;
      LoadingTextView nameLoading = ViewBindings.findChildViewById(rootView, id);
      if (nameLoading == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.subtitle_loading;
      LoadingTextView subtitleLoading = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLoading == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // infoRow is the same object as the root, so infoRow and getRoot() return one view. This
      // cast throws ClassCastException if the root is not a LinearLayout, before the remaining
      // lookups run.
      LinearLayout infoRow = (LinearLayout) rootView;

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.profile_badge;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      return new LoadingProfileBinding((LinearLayout) rootView, avatar, badgeView, firstText,
          infoRow, nameLoading, secondText, subtitleLoading, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
