/*
 * Binds a LinearLayout row holding an icon, a stroke text view, a divider and a label. bind looks
 * up those four in order and throws with the resource name of the first one missing. The
 * constructor separately looks up edit, gross, line and net by R.id on the root. The inflate
 * overloads create the row detached, optionally add it to a parent, then bind it.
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

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.R;

/**
 * View binding for the stroke text row layout.
 */
public final class StrokeTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final StrokeTextView strokeText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View edit;

  @NonNull
  public final com.raldalin.i8birdies.round.StrokeTextView gross;

  @NonNull
  public final View line;

  @NonNull
  public final TextView net;

  private StrokeTextRowBinding(@NonNull LinearLayout root, @NonNull ImageView iconView,
      @NonNull StrokeTextView strokeText, @NonNull View dividerView,
      @NonNull TextView labelText) {
    this.root = root;
    // These four are fetched in the constructor, outside bind's required-view check. gross has the
    // same StrokeTextView class as strokeText, written out with its full name.
    this.edit = ViewBindings.findChildViewById(root, R.id.edit);
    this.gross = ViewBindings.findChildViewById(root, R.id.gross);
    this.line = ViewBindings.findChildViewById(root, R.id.line);
    this.net = ViewBindings.findChildViewById(root, R.id.net);
    this.iconView = iconView;
    this.strokeText = strokeText;
    this.dividerView = dividerView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StrokeTextRowBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The icon is found under ViewIds.marker, the same id TargetProgressBinding uses for a
      // TextView, so each binding treats the view it finds there as its own type.
      id = ViewIds.marker;
      ImageView iconView = ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.strokeTextRowText;
      StrokeTextView strokeText = ViewBindings.findChildViewById(view, id);
      if (strokeText == null) {
        break missingId;
      }

      id = ViewIds.strokeTextRowDivider;
      View dividerView = ViewBindings.findChildViewById(view, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.strokeTextRowLabel;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout for the cast
      // to work.
      return new StrokeTextRowBinding((LinearLayout) view, iconView, strokeText, dividerView,
          labelText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StrokeTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrokeTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the bound root is always the row itself; attachToParent
    // true then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.strokeTextRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
