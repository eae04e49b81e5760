/*
 * Gives typed access to the views of the detail card layout. It can inflate that layout or wrap a
 * view tree that already exists. inflate builds the tree and hands its root to bind. bind looks up
 * thirteen required views by id beneath the root and stops at the first one that is absent; it
 * calls the private constructor only once all are found. The constructor then looks up six further
 * views by id, and bind does not check those, so their absence does not stop binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundedView card;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoadingTextView loadingText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView caption;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final RecyclerView images;

  @NonNull
  public final LoadingTextView loadingFlag;

  @NonNull
  public final View meTag;

  @NonNull
  public final View moreBtn;

  @NonNull
  public final RoundedLinearLayout valueContainer;

  private DetailCardBinding(@NonNull ConstraintLayout root,
      @NonNull RemoteAvatarImageView avatar, @NonNull TextView title, @NonNull RoundedView card,
      @NonNull RecyclerView list, @NonNull LoadingTextView loadingText, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull View divider, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull ImageView badge, @NonNull TextView caption,
      @NonNull FlexboxLayout tagsLayout) {
    // The root is kept as the ConstraintLayout that bind cast it to, and getRoot returns it
    // unchanged.
    this.root = root;
    // These six views are found by id under the root here instead of being required in bind, so a
    // layout without them still binds without throwing.
    this.content = ViewBindings.findChildViewById(root, R.id.content);
    this.images = ViewBindings.findChildViewById(root, R.id.images);
    this.loadingFlag = ViewBindings.findChildViewById(root, R.id.loadingFlag);
    this.meTag = ViewBindings.findChildViewById(root, R.id.meTag);
    this.moreBtn = ViewBindings.findChildViewById(root, R.id.moreBtn);
    this.valueContainer = ViewBindings.findChildViewById(root, R.id.valueContainer);
    this.avatar = avatar;
    this.title = title;
    this.card = card;
    this.list = list;
    this.loadingText = loadingText;
    this.icon = icon;
    this.subtitle = subtitle;
    this.divider = divider;
    this.label1 = label1;
    this.label2 = label2;
    this.badge = badge;
    this.caption = caption;
    this.tagsLayout = tagsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from that parent, while
    // false keeps the inflater from attaching it; attaching is done explicitly below.
    View root = inflater.inflate(ResourceIds3.detail_card, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing required view throws only after the root may
    // already sit in parent.
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to one shared error path. id is
    // reassigned before each lookup, so at the break it holds the id that was not found. Lookups
    // run top to bottom, so only the first missing view is reported: with avatar present and title
    // absent, the break happens while id is detail_title.
    missingId: {
      id = ResourceIds2.detail_avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.detail_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.card;
      RoundedView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds2.detail_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds2.loading_text;
      LoadingTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = ResourceIds2.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds2.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds2.detail_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds2.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds2.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds2.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds2.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ResourceIds2.tags_layout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root view is not a ConstraintLayout.
      return new DetailCardBinding((ConstraintLayout) rootView, avatar, title, card, list,
          loadingText, icon, subtitle, divider, label1, label2, badge, caption, tagsLayout);
    }
    // The only way out of the block other than the return is a break, so execution gets here only
    // on a missing view; getResourceName turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
