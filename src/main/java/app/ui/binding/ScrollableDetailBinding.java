/*
 * Binds the scrollable_detail layout, whose root is a NestedScrollView holding two images, title
 * and subtitle texts and a RecyclerView list. inflate builds the tree and passes it to bind, which
 * looks up the required children in order and throws a NullPointerException naming the first
 * missing ID. contentScroll is the root itself, so it and getRoot return the same object. The
 * close view is looked up in the constructor with no presence check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ScrollableDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final View close;

  private ScrollableDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull NestedScrollView contentScroll, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    // close is typed as a plain View and is not checked by bind, so bind wraps any tree it
    // otherwise accepts, whether or not the tree has this ID.
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentScroll = contentScroll;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is done separately, so a true flag
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.scrollable_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so this step never reaches the missing-view
      // break. A root that is not a NestedScrollView throws ClassCastException.
      NestedScrollView contentScroll = (NestedScrollView) rootView;

      // The title and subtitle fields use the detailTitleText and detailSubtitleText IDs, which
      // differ from their field names.
      id = R.id.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      return new ScrollableDetailBinding((NestedScrollView) rootView, firstImage, secondImage,
          contentScroll, titleText, subtitleText, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
