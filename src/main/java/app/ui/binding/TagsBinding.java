/*
 * Binds the tags layout, rooted in a LinearLayout. bind checks eight required views in a fixed
 * order, among them a FlexboxLayout tag container and a StrokeTextView, and throws on the first
 * one absent. The constructor then adds six more through lookups that are not checked. inflate
 * builds the layout without attaching it, adds it to parent on request, and hands the root to
 * bind.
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

import com.google.android.flexbox.FlexboxLayout;
import com.raldalin.i8birdies.round.StrokeTextView;

public final class TagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout tagContainer;

  @NonNull
  public final StrokeTextView strokeText;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final TextView tagSubtitle;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout tagRow;

  @NonNull
  public final TextView tagRowText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView strokePenIm;


  /**
   * Receives the eight views that bind verified; the six other fields are filled here from
   * rootView.
   */
  private TagsBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout tagContainer,
      @NonNull StrokeTextView strokeText, @NonNull ImageView tagIcon, @NonNull TextView tagTitle,
      @NonNull TextView tagSubtitle, @NonNull TextView descriptionText, @NonNull LinearLayout tagRow,
      @NonNull TextView tagRowText) {
    this.rootView = rootView;
    // These six lookups can return null when the layout lacks the ID, and bind does not fail for
    // them. tagsLayout and tagContainer are both FlexboxLayout fields, but they come from
    // different IDs: tagsLayout and tag_container.
    this.strokePenIm = ViewBindings.findChildViewById(rootView, R.id.strokePenIm);
    this.footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    this.scoreTv = ViewBindings.findChildViewById(rootView, R.id.scoreTv);
    this.secondText = ViewBindings.findChildViewById(rootView, R.id.secondText);
    this.tagsLayout = ViewBindings.findChildViewById(rootView, R.id.tagsLayout);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.tagContainer = tagContainer;
    this.strokeText = strokeText;
    this.tagIcon = tagIcon;
    this.tagTitle = tagTitle;
    this.tagSubtitle = tagSubtitle;
    this.descriptionText = descriptionText;
    this.tagRow = tagRow;
    this.tagRowText = tagRowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout params while leaving
    // it detached; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.tags, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
PROCESS:
    {
      // Lookups run in this order. If tag_icon and tag_row_text are both missing, the exception
      // names tag_icon, and nothing after it is searched.
      id = R.id.tag_container;
      FlexboxLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break PROCESS;
      }

      id = R.id.stroke_text;
      StrokeTextView strokeText = ViewBindings.findChildViewById(rootView, id);
      if (strokeText == null) {
        break PROCESS;
      }

      id = R.id.tag_icon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break PROCESS;
      }

      id = R.id.tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break PROCESS;
      }

      id = R.id.tag_subtitle;
      TextView tagSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tagSubtitle == null) {
        break PROCESS;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break PROCESS;
      }

      id = R.id.tag_row;
      LinearLayout tagRow = ViewBindings.findChildViewById(rootView, id);
      if (tagRow == null) {
        break PROCESS;
      }

      id = R.id.tag_row_text;
      TextView tagRowText = ViewBindings.findChildViewById(rootView, id);
      if (tagRowText == null) {
        break PROCESS;
      }

      // The cast requires a LinearLayout root and runs only once all eight required views are
      // found.
      return new TagsBinding((LinearLayout) rootView, tagContainer, strokeText, tagIcon, tagTitle,
          tagSubtitle, descriptionText, tagRow, tagRowText);
    }
    // Reached only by a break, so id holds the ID whose lookup returned null; its resource name,
    // in package:id/name form, completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
