/*
 * Binds a comment input layout, rooted in a RoundedLinearLayout, to typed fields. bind requires
 * four children: hint text, input view, send icon and counter. It throws an exception naming the
 * first of these it cannot find. The constructor looks up two more views, a confirm text and a
 * close view, with no check. Both inflate methods end in bind, so every way of making an instance
 * goes through the same checks.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.raldalin.i8birdies.R;

public final class CommentInputBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final RoundedTextView hintText;

  @NonNull
  public final WithTipInputTextView inputView;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final View imClose;

  private CommentInputBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull TextView counterText, @NonNull RoundedTextView hintText,
      @NonNull WithTipInputTextView inputView, @NonNull ImageView sendIcon) {
    this.rootView = rootView;
    // These two lookups use ids from R directly and are not checked, so bind succeeds whether or
    // not the layout has them.
    this.confirmTv = ViewBindings.findChildViewById(rootView, R.id.confirmTv);
    this.imClose = ViewBindings.findChildViewById(rootView, R.id.imClose);
    this.counterText = counterText;
    this.hintText = hintText;
    this.inputView = inputView;
    this.sendIcon = sendIcon;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make fitting layout params; attaching is done
    // by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds3.resIdCommentInputLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id the exception reports when several views are absent: the hint
    // text is tried first and the counter text last.
    missingId: {
      id = ResourceIds2.resIdInputHintText;
      RoundedTextView hintText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdInputView;
      WithTipInputTextView inputView = (WithTipInputTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = ResourceIds2.resIdSendIcon;
      ImageView sendIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = ResourceIds2.resIdCounterText;
      TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // The root must be a RoundedLinearLayout, or this cast throws ClassCastException after every
      // child lookup has succeeded.
      return new CommentInputBinding((RoundedLinearLayout) rootView, counterText, hintText,
          inputView, sendIcon);
    }
    // getResourceName turns the int id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
