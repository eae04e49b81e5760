/*
 * Binds the feed compose layout: it inflates or wraps a view tree whose root is a
 * ForbiddenPaddingRelativeLayout and exposes nine required children plus one optional divider as
 * public fields. Both inflate overloads run through bind to the private constructor. bind does
 * every required lookup and fails fast, while the constructor performs the single lookup that may
 * come back empty. Fields are final and set once, so a binding stays tied to the one view tree it
 * was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.feed.activity.ForbiddenPaddingRelativeLayout;
import com.raldalin.i8birdies.feed.view.ClubTagView;
import com.raldalin.i8birdies.feed.view.InterceptTouchListView;
import com.raldalin.i8birdies.feed.view.MentionEditText;
import com.raldalin.i8birdies.feed.view.RecommendMediaView;
import com.raldalin.i8birdies.feed.view.ShareToView;

/** View binding for {@code R.layout.feedCompose}. */
public final class FeedComposeBinding implements ViewBinding {
  /**
   * Typed as ForbiddenPaddingRelativeLayout because bind casts the given root to this class, and
   * getRoot() hands back this same instance.
   */
  @NonNull private final ForbiddenPaddingRelativeLayout rootView;

  @NonNull public final LinearLayout attachmentRow;

  @NonNull public final ClubTagView clubTags;

  @NonNull public final MentionEditText mentionInput;

  @NonNull public final LinearLayout mediaRow;

  @NonNull public final RecommendMediaView mediaPreview;

  @NonNull public final LinearLayout privacyRow;

  @NonNull public final ScrollView scrollView;

  @NonNull public final InterceptTouchListView taggedList;

  @NonNull public final ShareToView shareTo;

  /**
   * This view is optional: bind never checks it, so the field holds whatever findChildViewById
   * returns for R.id.divider, which is null when no child of the root carries that id.
   */
  @NonNull
  public final View divider;

  private FeedComposeBinding(@NonNull ForbiddenPaddingRelativeLayout rootView,
      @NonNull LinearLayout attachmentRow, @NonNull ClubTagView clubTags,
      @NonNull MentionEditText mentionInput, @NonNull LinearLayout mediaRow,
      @NonNull LinearLayout privacyRow, @NonNull InterceptTouchListView taggedList,
      @NonNull RecommendMediaView mediaPreview, @NonNull ScrollView scrollView,
      @NonNull ShareToView shareTo) {
    this.rootView = rootView;
    // The lookup searches the root's children rather than the root itself, and it runs before any
    // required field is assigned.
    this.divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    this.attachmentRow = attachmentRow;
    this.clubTags = clubTags;
    this.mentionInput = mentionInput;
    this.mediaRow = mediaRow;
    this.privacyRow = privacyRow;
    this.taggedList = taggedList;
    this.mediaPreview = mediaPreview;
    this.scrollView = scrollView;
    this.shareTo = shareTo;
  }

  @Override
  @NonNull
  public ForbiddenPaddingRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate with no parent; the caller adds getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedComposeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the compose root itself, while passing the
    // parent still lets the inflater build layout params from it. Attaching afterwards with
    // addView keeps bind working on the right view.
    View root = inflater.inflate(R.layout.feedCompose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedComposeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, on a break, id names the exact view that
      // failed. A view with the right id but another class fails the cast with ClassCastException
      // instead of reaching the null check.
      id = R.id.composeAttachmentRow;
      LinearLayout attachmentRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (attachmentRow == null) {
        break missingId;
      }

      id = R.id.composeClubTags;
      ClubTagView clubTags = (ClubTagView) ViewBindings.findChildViewById(rootView, id);
      if (clubTags == null) {
        break missingId;
      }

      id = R.id.composeMentionInput;
      MentionEditText mentionInput = (MentionEditText) ViewBindings.findChildViewById(rootView, id);
      if (mentionInput == null) {
        break missingId;
      }

      id = R.id.composeMediaRow;
      LinearLayout mediaRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaRow == null) {
        break missingId;
      }

      id = R.id.composePrivacyRow;
      LinearLayout privacyRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyRow == null) {
        break missingId;
      }

      id = R.id.composeTaggedList;
      InterceptTouchListView taggedList = (InterceptTouchListView) ViewBindings.findChildViewById(rootView, id);
      if (taggedList == null) {
        break missingId;
      }

      id = R.id.composeMediaPreview;
      RecommendMediaView mediaPreview = (RecommendMediaView) ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.composeScrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.composeShareTo;
      ShareToView shareTo = (ShareToView) ViewBindings.findChildViewById(rootView, id);
      if (shareTo == null) {
        break missingId;
      }

      // The root cast runs only after all nine children are found, so a wrong root type shows up
      // as ClassCastException rather than as a missing-id error.
      return new FeedComposeBinding((ForbiddenPaddingRelativeLayout) rootView, attachmentRow,
          clubTags, mentionInput, mediaRow, privacyRow, taggedList, mediaPreview, scrollView,
          shareTo);
    }
    // getResourceName turns the int id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
