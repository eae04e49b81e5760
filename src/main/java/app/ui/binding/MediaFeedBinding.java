/*
 * Holds the views of a layout whose root is a ForbiddenPaddingRelativeLayout. inflate builds the
 * tree, bind finds five required children by id, and the private constructor stores them. bind
 * throws unless it finds every child and the root is of that layout class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.feed.activity.ForbiddenPaddingRelativeLayout;
import com.raldalin.i8birdies.feed.view.MultipleMediaFeedView;

public final class MediaFeedBinding implements ViewBinding {
  @NonNull
  private final ForbiddenPaddingRelativeLayout rootView;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final LinearLayout mediaContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final MultipleMediaFeedView mediaFeed;

  @NonNull
  public final ScrollView scrollView;

  private MediaFeedBinding(@NonNull ForbiddenPaddingRelativeLayout rootView,
      @NonNull EditText commentInput, @NonNull LinearLayout mediaContainer, @NonNull View divider,
      @NonNull MultipleMediaFeedView mediaFeed, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.mediaContainer = mediaContainer;
    this.divider = divider;
    this.mediaFeed = mediaFeed;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ForbiddenPaddingRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens on the next line, which needs a
    // non-null parent when attachToParent is true.
    View rootView = inflater.inflate(R.layout.u2, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }

    return bind(rootView);
  }

  @NonNull
  public static MediaFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.V8;
      // Each lookup's class comes from the declared variable; the divider below is taken as a
      // plain View, so any view class under that id passes.
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.m9;
      LinearLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.vw;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.uA;
      MultipleMediaFeedView mediaFeed = ViewBindings.findChildViewById(rootView, id);
      if (mediaFeed == null) {
        break missingId;
      }

      // Last check: if only scrollView is absent, the four views above have been found but id now
      // holds R.id.oM, which is what the exception reports.
      id = R.id.oM;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a
      // ForbiddenPaddingRelativeLayout.
      return new MediaFeedBinding((ForbiddenPaddingRelativeLayout) rootView, commentInput,
          mediaContainer, divider, mediaFeed, scrollView);
    }
    // getResourceName turns the numeric id held at the break into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
