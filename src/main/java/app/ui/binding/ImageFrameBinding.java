/*
 * Binds the image_frame layout, rooted at a RoundedFrameLayout, to typed fields. bind requires
 * only two children, both I8BirdiesImageView, and throws a NullPointerException naming whichever
 * is absent first. The constructor then looks up twenty-five more views by R.id without checking
 * them, so each of those fields is null when the inflated layout lacks that id. The required ids
 * come from ResourceIds2 and the others from R.id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.raldalin.i8birdies.view.I8BirdiesImageView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.feed.view.MentionEditText;

public final class ImageFrameBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  /**
   * Bound to ResourceIds2.image_view, not to an id named image.
   */
  @NonNull
  public final I8BirdiesImageView image;

  @NonNull
  public final I8BirdiesImageView photoView;

  /**
   * This field and every field through startDateTv is assigned in the constructor by an unchecked
   * lookup, and is null when the layout lacks that id.
   */
  @NonNull
  public final TextView addPositionTv;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View bottomShadowView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView clearNameIm;

  @NonNull
  public final ImageView closeIm;

  /**
   * The lookup result is cast to MentionEditText, so a view of another class with this id throws
   * ClassCastException while binding.
   */
  @NonNull
  public final MentionEditText commentInput;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView endDateTv;

  @NonNull
  public final View filtersContentLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View maxNumberLayout;

  @NonNull
  public final TextView maxNumberTv;

  @NonNull
  public final View maxNumberTypeLayout;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView ruleEditTv;

  @NonNull
  public final View ruleLayout;

  @NonNull
  public final TextView ruleNameTv;

  @NonNull
  public final LinearLayout ruleTabLayout;

  @NonNull
  public final View ruleTipLayout;

  @NonNull
  public final TextView ruleTitleTv;

  @NonNull
  public final View sheetBinding;

  @NonNull
  public final TextView startDateTv;

  /**
   * Only the two required views arrive as arguments. The rest are searched for under rootView
   * here, once, so views added to the tree later are not picked up.
   */
  private ImageFrameBinding(@NonNull RoundedFrameLayout rootView, @NonNull I8BirdiesImageView image,
      @NonNull I8BirdiesImageView photoView) {
    this.rootView = rootView;
    this.addPositionTv = ViewBindings.findChildViewById(rootView, R.id.addPositionTv);
    this.authorText = ViewBindings.findChildViewById(rootView, R.id.authorText);
    this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
    this.bottomShadowView = ViewBindings.findChildViewById(rootView, R.id.bottomShadowView);
    this.cancelTv = ViewBindings.findChildViewById(rootView, R.id.cancelTv);
    this.clearNameIm = ViewBindings.findChildViewById(rootView, R.id.clearNameIm);
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.commentInput = ViewBindings.findChildViewById(rootView, R.id.commentInput);
    this.deleteIm = ViewBindings.findChildViewById(rootView, R.id.deleteIm);
    this.deleteTv = ViewBindings.findChildViewById(rootView, R.id.deleteTv);
    this.endDateTv = ViewBindings.findChildViewById(rootView, R.id.endDateTv);
    this.filtersContentLayout = ViewBindings.findChildViewById(rootView, R.id.filtersContentLayout);
    this.hintText = ViewBindings.findChildViewById(rootView, R.id.hintText);
    this.maxNumberLayout = ViewBindings.findChildViewById(rootView, R.id.maxNumberLayout);
    this.maxNumberTv = ViewBindings.findChildViewById(rootView, R.id.maxNumberTv);
    this.maxNumberTypeLayout = ViewBindings.findChildViewById(rootView, R.id.maxNumberTypeLayout);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.ruleEditTv = ViewBindings.findChildViewById(rootView, R.id.ruleEditTv);
    this.ruleLayout = ViewBindings.findChildViewById(rootView, R.id.ruleLayout);
    this.ruleNameTv = ViewBindings.findChildViewById(rootView, R.id.ruleNameTv);
    this.ruleTabLayout = ViewBindings.findChildViewById(rootView, R.id.ruleTabLayout);
    this.ruleTipLayout = ViewBindings.findChildViewById(rootView, R.id.ruleTipLayout);
    this.ruleTitleTv = ViewBindings.findChildViewById(rootView, R.id.ruleTitleTv);
    this.sheetBinding = ViewBindings.findChildViewById(rootView, R.id.sheetBinding);
    this.startDateTv = ViewBindings.findChildViewById(rootView, R.id.startDateTv);
    this.image = image;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the view is added separately
    // below, and parent must then be non-null.
    View root = inflater.inflate(ResourceIds3.image_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, and id is set before each one, so on a break it holds the
      // missing view's id. If image_view is found but photo_view is not, the message names
      // photo_view.
      id = ResourceIds2.image_view;
      I8BirdiesImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.photo_view;
      I8BirdiesImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RoundedFrameLayout.
      return new ImageFrameBinding((RoundedFrameLayout) rootView, image, photoView);
    }
    // getResourceName gives the id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
