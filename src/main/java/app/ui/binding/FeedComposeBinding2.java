/*
 * Gathers typed references to the views of the feed compose layout, whose root is a
 * ConstraintLayout. inflate inflates the layout and passes its root to bind. bind checks eighteen
 * required children in a fixed order and throws a NullPointerException naming the first absent id.
 * The private constructor stores the eighteen children and also looks up fifteen more by id
 * without any check, so those fields can be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.feed.view.MentionEditText;
import com.raldalin.i8birdies.ui.view.TitleView;

import com.raldalin.i8birdies.R;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Each required field is set exactly once, from a lookup in bind. The other fields come from
 * lookups in the constructor.
 */
public final class FeedComposeBinding2 implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout. getRoot returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView primaryText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View divider;

  @NonNull
  public final MentionEditText mentionInput;

  @NonNull
  public final RoundedTextView leftText;

  @NonNull
  public final RoundedTextView rightText;

  @NonNull
  public final FlexboxLayout chipGroup;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final RoundedTextView footerText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RoundedTextView countText;

  @NonNull
  public final FloatingActionButton fabSubmit;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout optionRow;

  @NonNull
  public final RoundedTextView hintText;

  @NonNull
  public final RoundedTextView helperText;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final RoundedTextView trailingText;

  /**
   * This field and every field below it are filled by the constructor's own lookups. Each holds
   * null when the layout lacks that id.
   */
  @NonNull
  public final TextView dateTv;

  @NonNull
  public final View notesDivider;

  @NonNull
  public final EditText notesEd;

  @NonNull
  public final TextView notesTitleTv;

  @NonNull
  public final TextView notesTv;

  @NonNull
  public final FlexboxLayout optionContentLayout;

  @NonNull
  public final View optionLayout;

  @NonNull
  public final View saveLayout;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final View shareBtn;

  @NonNull
  public final View summaryDivider;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView summaryTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView typeTv;

  /**
   * Private, so instances only come from bind, which supplies the eighteen required views in this
   * parameter order.
   */
  private FeedComposeBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTextView primaryText, @NonNull NestedScrollView scrollView,
      @NonNull View divider, @NonNull MentionEditText mentionInput,
      @NonNull RoundedTextView leftText, @NonNull RoundedTextView rightText,
      @NonNull FlexboxLayout chipGroup, @NonNull LinearLayout actionRow,
      @NonNull RoundedTextView footerText, @NonNull FrameLayout frameContainer,
      @NonNull RoundedTextView countText, @NonNull FloatingActionButton fabSubmit,
      @NonNull View separator, @NonNull LinearLayout optionRow,
      @NonNull RoundedTextView hintText, @NonNull RoundedTextView helperText,
      @NonNull TitleView titleView, @NonNull RoundedTextView trailingText) {
    this.rootView = rootView;
    // These fifteen lookups search the children of rootView and accept an absent id silently,
    // unlike the checks in bind.
    this.dateTv = ViewBindings.findChildViewById(rootView, R.id.dateTv);
    this.notesDivider = ViewBindings.findChildViewById(rootView, R.id.notesDivider);
    this.notesEd = ViewBindings.findChildViewById(rootView, R.id.notesEd);
    this.notesTitleTv = ViewBindings.findChildViewById(rootView, R.id.notesTitleTv);
    this.notesTv = ViewBindings.findChildViewById(rootView, R.id.notesTv);
    this.optionContentLayout = ViewBindings.findChildViewById(rootView, R.id.optionContentLayout);
    this.optionLayout = ViewBindings.findChildViewById(rootView, R.id.optionLayout);
    this.saveLayout = ViewBindings.findChildViewById(rootView, R.id.saveLayout);
    this.saveTv = ViewBindings.findChildViewById(rootView, R.id.saveTv);
    this.shareBtn = ViewBindings.findChildViewById(rootView, R.id.shareBtn);
    this.summaryDivider = ViewBindings.findChildViewById(rootView, R.id.summaryDivider);
    this.summaryLayout = ViewBindings.findChildViewById(rootView, R.id.summaryLayout);
    this.summaryTitleTv = ViewBindings.findChildViewById(rootView, R.id.summaryTitleTv);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.typeTv = ViewBindings.findChildViewById(rootView, R.id.typeTv);
    this.primaryText = primaryText;
    this.scrollView = scrollView;
    this.divider = divider;
    this.mentionInput = mentionInput;
    this.leftText = leftText;
    this.rightText = rightText;
    this.chipGroup = chipGroup;
    this.actionRow = actionRow;
    this.footerText = footerText;
    this.frameContainer = frameContainer;
    this.countText = countText;
    this.fabSubmit = fabSubmit;
    this.separator = separator;
    this.optionRow = optionRow;
    this.hintText = hintText;
    this.helperText = helperText;
    this.titleView = titleView;
    this.trailingText = trailingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attachToParent false, so the returned root has no parent and no
   * parent-derived layout params.
   */
  @NonNull
  public static FeedComposeBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedComposeBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false still lets parent shape the layout params. Attaching by hand
    // afterwards keeps the inflate result equal to the layout root that bind expects.
    View root = inflater.inflate(R.layout.feedcompose_feedcompose2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required views one at a time, recording each id in id before its lookup. The
   * first null leaves the block with that id, so only one missing view is reported per call, even
   * when several are absent.
   */
  @NonNull
  public static FeedComposeBinding2 bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id in "id".
    int id;
    missingId: {
      id = R.id.primaryText;
      RoundedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Typed as plain View, so any view class under this id is accepted.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mentionInput;
      MentionEditText mentionInput = ViewBindings.findChildViewById(rootView, id);
      if (mentionInput == null) {
        break missingId;
      }

      id = R.id.leftText;
      RoundedTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.rightText;
      RoundedTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      FlexboxLayout chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.footerText;
      RoundedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.countText;
      RoundedTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // As with every typed lookup here, a view of another class under this id fails with
      // ClassCastException at the assignment, not with the missing-view message.
      id = R.id.fabSubmit;
      FloatingActionButton fabSubmit = ViewBindings.findChildViewById(rootView, id);
      if (fabSubmit == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.optionRow;
      LinearLayout optionRow = ViewBindings.findChildViewById(rootView, id);
      if (optionRow == null) {
        break missingId;
      }

      id = R.id.hintText;
      RoundedTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.valueText;
      RoundedTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.trailingText;
      RoundedTextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout. After this call the
      // constructor runs the fifteen unchecked lookups.
      return new FeedComposeBinding2((ConstraintLayout) rootView, primaryText, scrollView, divider,
          mentionInput, leftText, rightText, chipGroup, actionRow, footerText, frameContainer,
          countText, fabSubmit, separator, optionRow, hintText, helperText, titleView,
          trailingText);
    }
    // Reached only through a break. getResourceName converts the recorded id into its full
    // resource name, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
