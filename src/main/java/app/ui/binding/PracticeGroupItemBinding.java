/*
 * Binds one practice_group_item row: a card with count, date, score title, score, share and video
 * image views. bind resolves the seven views in field order and throws at the first one that is
 * absent, reporting its resource name, and the constructor just stores them. Both inflate
 * overloads route through bind. The constructor is private and called only by bind after every
 * check has passed, so no binding exists with a null field.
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
 * Binding for the practice_group_item layout, with the views its callers read.
 */
public final class PracticeGroupItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nothing beyond View is required of the card, so bind accepts any widget with this id.
   */
  @NonNull
  public final View cardLayout;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView scoreTitleTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final ImageView shareIm;

  @NonNull
  public final ImageView videoImage;

  private PracticeGroupItemBinding(@NonNull View rootView, @NonNull View cardLayout, @NonNull TextView countTv, @NonNull TextView dateTv, @NonNull TextView scoreTitleTv, @NonNull TextView scoreTv, @NonNull ImageView shareIm, @NonNull ImageView videoImage) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.countTv = countTv;
    this.dateTv = dateTv;
    this.scoreTitleTv = scoreTitleTv;
    this.scoreTv = scoreTv;
    this.shareIm = shareIm;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When given, parent supplies the root's layout parameters. Attaching happens only if
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.practice_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeGroupItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the same order as the fields. The first null ends the block with id still set
    // to that view's id.
    missingId: {
      id = R.id.cardLayout;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.scoreTitleTv;
      TextView scoreTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitleTv == null) {
        break missingId;
      }

      id = R.id.scoreTv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.shareIm;
      ImageView shareIm = ViewBindings.findChildViewById(rootView, id);
      if (shareIm == null) {
        break missingId;
      }

      id = R.id.videoImage;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      // This is reached only when all seven lookups have found a view.
      return new PracticeGroupItemBinding(rootView, cardLayout, countTv, dateTv, scoreTitleTv, scoreTv, shareIm, videoImage);
    }
    // For example, a row XML without videoImage passes six checks and then breaks with id set to
    // R.id.videoImage, and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
