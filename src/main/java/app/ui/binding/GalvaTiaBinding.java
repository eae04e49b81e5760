package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;

/**
 * Holds the views of the round stats layout. The root is typed View because it is the parent the
 * layout was inflated into.
 */
public final class GalvaTiaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView leftBottomText;

  @NonNull
  public final TextView leftTopText;

  @NonNull
  public final RoundedTextView middleBottomText;

  @NonNull
  public final TextView rightBottomText;

  @NonNull
  public final TextView rightTopText;

  @NonNull
  public final RoundedTextView rightText2;

  @NonNull
  public final RoundedTextView textPoints;

  private GalvaTiaBinding(@NonNull View rootView, @NonNull TextView leftBottomText,
      @NonNull TextView leftTopText, @NonNull RoundedTextView middleBottomText,
      @NonNull TextView rightBottomText, @NonNull TextView rightTopText,
      @NonNull RoundedTextView rightText2, @NonNull RoundedTextView textPoints) {
    this.rootView = rootView;
    this.leftBottomText = leftBottomText;
    this.leftTopText = leftTopText;
    this.middleBottomText = middleBottomText;
    this.rightBottomText = rightBottomText;
    this.rightTopText = rightTopText;
    this.rightText2 = rightText2;
    this.textPoints = textPoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Seven required lookups, and the first absent id is named in a NullPointerException. No cast is
   * made on rootView, so any View is accepted as root.
   */
  @NonNull
  public static GalvaTiaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = ResourceIds2.leftBottomText;
      TextView leftBottomText = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomText == null) {
        break missingId;
      }

      id = ResourceIds2.leftTopText;
      TextView leftTopText = ViewBindings.findChildViewById(rootView, id);
      if (leftTopText == null) {
        break missingId;
      }

      id = ResourceIds2.middleBottomText;
      RoundedTextView middleBottomText = ViewBindings.findChildViewById(rootView, id);
      if (middleBottomText == null) {
        break missingId;
      }

      id = ResourceIds2.rightBottomText;
      TextView rightBottomText = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomText == null) {
        break missingId;
      }

      id = ResourceIds2.rightTopText;
      TextView rightTopText = ViewBindings.findChildViewById(rootView, id);
      if (rightTopText == null) {
        break missingId;
      }

      id = ResourceIds2.rightText2;
      RoundedTextView rightText2 = ViewBindings.findChildViewById(rootView, id);
      if (rightText2 == null) {
        break missingId;
      }

      // textPoints is found under the textDetail id. The field name does not follow the id.
      id = ResourceIds2.textDetail;
      RoundedTextView textPoints = ViewBindings.findChildViewById(rootView, id);
      if (textPoints == null) {
        break missingId;
      }

      return new GalvaTiaBinding(rootView, leftBottomText, leftTopText, middleBottomText, rightBottomText, rightTopText, rightText2, textPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only an attached form exists. The layout's children join parent directly, and parent is bound
   * and becomes getRoot.
   */
  @NonNull
  public static GalvaTiaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with a message
    // naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    int resId = ResourceIds3.galvaTia;
    inflater.inflate(resId, parent);
    // Lookups cover all of parent, so a view already in parent with one of these ids may be bound
    // in place of the layout's own.
    return bind(parent);
  }
}
