/*
 * Binds the scroll_detail layout, whose root is a ScrollView, to seven child views: three texts, a
 * photo, a constraint container, a title and a subtitle. Both inflate overloads end in bind. The
 * overload without a parent inflates with no parent and leaves the view detached. bind looks up
 * each child in a fixed order and throws NullPointerException naming the first missing id, so a
 * layout missing several views reports only the earliest.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ScrollDetailBinding3 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private ScrollDetailBinding3(@NonNull ScrollView rootView, @NonNull TextView nameView,
      @NonNull TextView dateView, @NonNull TextView noteView, @NonNull ImageView photoView,
      @NonNull ConstraintLayout constraintContainer, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.dateView = dateView;
    this.noteView = noteView;
    this.photoView = photoView;
    this.constraintContainer = constraintContainer;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so it has no layout params from one until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    // Adds the root to parent only when asked. With attachToParent true, a null parent fails here
    // with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.name_text;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The generic lookup returns the view typed as ConstraintLayout, so a view of another type
      // with this id throws ClassCastException at this assignment rather than returning null.
      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root cast requires a ScrollView and throws ClassCastException for any other type, even
      // after all seven children were found.
      return new ScrollDetailBinding3((ScrollView) rootView, nameView, dateView, noteView, photoView,
          constraintContainer, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
