/*
 * Inflates or wraps the skill_level_select layout and holds its root and two required TextViews,
 * experiencedTv and noviceTv. Every instance comes from bind, which requires both views and
 * otherwise throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the skill_level_select layout, with the views its callers read.
 */
public final class SkillLevelSelectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView experiencedTv;

  @NonNull
  public final TextView noviceTv;

  /**
   * Only bind constructs, after both lookups succeed, so neither field is null.
   */
  private SkillLevelSelectBinding(@NonNull View rootView, @NonNull TextView experiencedTv, @NonNull TextView noviceTv) {
    this.rootView = rootView;
    this.experiencedTv = experiencedTv;
    this.noviceTv = noviceTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SkillLevelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkillLevelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for layout params but not attached; the addView below does the
    // attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.skill_level_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkillLevelSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.experiencedTv;
      TextView experiencedTv = ViewBindings.findChildViewById(rootView, id);
      if (experiencedTv == null) {
        break missingId;
      }

      // Reached only when experiencedTv was found; if noviceTv is then missing, id is left at
      // R.id.noviceTv for the message.
      id = R.id.noviceTv;
      TextView noviceTv = ViewBindings.findChildViewById(rootView, id);
      if (noviceTv == null) {
        break missingId;
      }

      return new SkillLevelSelectBinding(rootView, experiencedTv, noviceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
