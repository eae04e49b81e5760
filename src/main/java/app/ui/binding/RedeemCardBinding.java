/*
 * Binds the seven views of the redeem_card layout, four of them LinearLayouts, to final fields
 * kept with the layout root. Callers inflate through either overload, which hands the new root to
 * bind, or call bind on an existing root. bind requires every view, checks them one by one in
 * field order and throws a NullPointerException naming the first one absent, so a built binding
 * never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the redeem_card layout, with the views its callers read.
 */
public final class RedeemCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout dividerContainer;

  @NonNull
  public final View extraColumn;

  @NonNull
  public final LinearLayout extraItemContainer;

  @NonNull
  public final View leftContent;

  @NonNull
  public final LinearLayout rowContainer;

  private RedeemCardBinding(@NonNull View rootView, @NonNull LinearLayout cardContent, @NonNull TextView cardTitle, @NonNull LinearLayout dividerContainer, @NonNull View extraColumn, @NonNull LinearLayout extraItemContainer, @NonNull View leftContent, @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardTitle = cardTitle;
    this.dividerContainer = dividerContainer;
    this.extraColumn = extraColumn;
    this.extraItemContainer = extraItemContainer;
    this.leftContent = leftContent;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not passed on. The inflater stays unattached so it returns the layout root
    // for bind, and addView below attaches it when requested.
    View root = inflater.inflate(R.layout.redeem_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step stores its id before looking the view up, and a null result breaks straight to the
    // error, so views after it are never searched.
    missingId: {
      id = R.id.cardContent;
      // The result is cast to LinearLayout, so a view of another class under this id throws
      // ClassCastException instead of reaching the missing-view path.
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.dividerContainer;
      LinearLayout dividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividerContainer == null) {
        break missingId;
      }

      id = R.id.extraColumn;
      View extraColumn = ViewBindings.findChildViewById(rootView, id);
      if (extraColumn == null) {
        break missingId;
      }

      id = R.id.extraItemContainer;
      LinearLayout extraItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraItemContainer == null) {
        break missingId;
      }

      id = R.id.leftContent;
      View leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      return new RedeemCardBinding(rootView, cardContent, cardTitle, dividerContainer, extraColumn, extraItemContainer, leftContent, rowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
