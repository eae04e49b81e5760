/*
 * Gathers typed references to the four children of the mention input layout, whose root is a
 * RoundedConstraintLayout. inflate inflates the layout and passes its root to bind. bind requires
 * all four children, and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.feed.view.MentionEditText;

import com.raldalin.i8birdies.R;

/**
 * All four child fields are required, and bind sets each of them before construction.
 */
public final class MentionInputBinding2 implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MentionEditText commentInput;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView counterText;

  /**
   * Private, so only bind creates instances, after every child has been found.
   */
  private MentionInputBinding2(@NonNull RoundedConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull MentionEditText commentInput,
      @NonNull TextView hintText, @NonNull TextView counterText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.commentInput = commentInput;
    this.hintText = hintText;
    this.counterText = counterText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionInputBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionInputBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so it supplies layout params without attaching. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.mentionInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in field order. For example, if commentInput is absent, the block is left with
   * id equal to R.id.commentInput and inputHint is never looked up.
   */
  @NonNull
  public static MentionInputBinding2 bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id in "id".
    int id;
    missingId: {
      // The field titleText is found under the id inputTitle, and that id is the one the error
      // message names if it is absent.
      id = R.id.inputTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.commentInput;
      MentionEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.inputHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      return new MentionInputBinding2((RoundedConstraintLayout) rootView, titleText, commentInput,
          hintText, counterText);
    }
    // getResourceName renders the recorded id as a full resource name, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
