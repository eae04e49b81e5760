/*
 * Holds typed references to the views of the comment composer layout, so callers reach them
 * without their own lookups. The static inflate methods build the view tree from the layout and
 * hand its root to bind. bind looks up each required child in a fixed order, and for the two
 * nested sections it delegates to their own binding classes. Once bind succeeds every field is set
 * and never reassigned. If any required id is absent, bind throws instead of returning a partly
 * filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedEditText;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.feed.view.MentionEditText;
import com.raldalin.i8birdies.view.SlideButton;

/**
 * View binding for layout R.layout.i8b_comment_composer
 */
public final class CommentComposerBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts its argument to this type, so a root of another
   * view class fails with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final RoundedLinearLayout root;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final RoundedTextView counterText;

  @NonNull
  public final LinearLayout editRow;

  @NonNull
  public final LinearLayout extraRow;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final MentionEditText commentInput;

  @NonNull
  public final LinearLayout commentRow;

  @NonNull
  public final LinearLayout counterRow;

  @NonNull
  public final RoundedTextView sendText;

  @NonNull
  public final SlideButton toggleButton;

  @NonNull
  public final RoundedEditText nameInput;

  @NonNull
  public final LinearLayout nameRow;

  @NonNull
  public final RoundedTextView nameText;

  @NonNull
  public final MentionEditText mentionInput;

  @NonNull
  public final LinearLayout mentionRow;

  @NonNull
  public final RoundedTextView hintText;

  @NonNull
  public final RoundedTextView statusText;

  /**
   * Child binding created by calling its own bind on the view found under the panel id, giving
   * access to views nested inside that view.
   */
  @NonNull
  public final RoundedSectionsBinding panel;

  @NonNull
  public final LinearLayout listRow;

  @NonNull
  public final LinearLayout inputRow;

  @NonNull
  public final RoundedConstraintLayout cardLayout;

  @NonNull
  public final RoundedFrameLayout contentFrame;

  @NonNull
  public final LinearLayout titleRow;

  @NonNull
  public final TextView composerTitleText;

  @NonNull
  public final TextView composerSubtitleText;

  /**
   * Second nested binding, built the same way from the view with the sections id; it is the last
   * one looked up in bind.
   */
  @NonNull
  public final RoundedSectionsBinding3 sections;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; the constructor just stores the references.
   */
  private CommentComposerBinding(@NonNull RoundedLinearLayout root,
      @NonNull LinearLayout actionRow, @NonNull LinearLayout bottomRow,
      @NonNull RoundedTextView counterText, @NonNull LinearLayout editRow,
      @NonNull LinearLayout extraRow, @NonNull ImageView commentIcon,
      @NonNull MentionEditText commentInput, @NonNull LinearLayout commentRow,
      @NonNull LinearLayout counterRow, @NonNull RoundedTextView sendText,
      @NonNull SlideButton toggleButton, @NonNull RoundedEditText nameInput,
      @NonNull LinearLayout nameRow, @NonNull RoundedTextView nameText,
      @NonNull MentionEditText mentionInput, @NonNull LinearLayout mentionRow,
      @NonNull RoundedTextView hintText, @NonNull RoundedTextView statusText,
      @NonNull RoundedSectionsBinding panel, @NonNull LinearLayout listRow,
      @NonNull LinearLayout inputRow, @NonNull RoundedConstraintLayout cardLayout,
      @NonNull RoundedFrameLayout contentFrame, @NonNull LinearLayout titleRow,
      @NonNull TextView composerTitleText, @NonNull TextView composerSubtitleText,
      @NonNull RoundedSectionsBinding3 sections) {
    this.root = root;
    this.actionRow = actionRow;
    this.bottomRow = bottomRow;
    this.counterText = counterText;
    this.editRow = editRow;
    this.extraRow = extraRow;
    this.commentIcon = commentIcon;
    this.commentInput = commentInput;
    this.commentRow = commentRow;
    this.counterRow = counterRow;
    this.sendText = sendText;
    this.toggleButton = toggleButton;
    this.nameInput = nameInput;
    this.nameRow = nameRow;
    this.nameText = nameText;
    this.mentionInput = mentionInput;
    this.mentionRow = mentionRow;
    this.hintText = hintText;
    this.statusText = statusText;
    this.panel = panel;
    this.listRow = listRow;
    this.inputRow = inputRow;
    this.cardLayout = cardLayout;
    this.contentFrame = contentFrame;
    this.titleRow = titleRow;
    this.composerTitleText = composerTitleText;
    this.composerSubtitleText = composerSubtitleText;
    this.sections = sections;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return root;
  }

  /**
   * Looks up each required child of rootView by id, in the order written, and builds the binding
   * from them. rootView must be the top view of this layout, because it is cast to
   * RoundedLinearLayout. The first id that cannot be found ends the search, and the method throws
   * NullPointerException naming that id. So if two views are missing, only the earlier one in this
   * order is reported.
   */
  @NonNull
  public static CommentComposerBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks out of it, skipping the return and falling
    // through to the error path below with id still holding the id that failed.
    missingId: {
      // id is updated before each lookup rather than after, so whichever lookup fails, the error
      // message reports its own id and not the previous one.
      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.bottomRow;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.counterText;
      RoundedTextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.editRow;
      LinearLayout editRow = ViewBindings.findChildViewById(rootView, id);
      if (editRow == null) {
        break missingId;
      }

      id = R.id.extraRow;
      LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = R.id.commentIcon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.commentInput;
      MentionEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.commentRow;
      LinearLayout commentRow = ViewBindings.findChildViewById(rootView, id);
      if (commentRow == null) {
        break missingId;
      }

      id = R.id.counterRow;
      LinearLayout counterRow = ViewBindings.findChildViewById(rootView, id);
      if (counterRow == null) {
        break missingId;
      }

      id = R.id.sendText;
      RoundedTextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      SlideButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.nameInput;
      RoundedEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameRow;
      LinearLayout nameRow = ViewBindings.findChildViewById(rootView, id);
      if (nameRow == null) {
        break missingId;
      }

      id = R.id.nameText;
      RoundedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.mentionInput;
      MentionEditText mentionInput = ViewBindings.findChildViewById(rootView, id);
      if (mentionInput == null) {
        break missingId;
      }

      id = R.id.mentionRow;
      LinearLayout mentionRow = ViewBindings.findChildViewById(rootView, id);
      if (mentionRow == null) {
        break missingId;
      }

      id = R.id.hintText;
      RoundedTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.statusText;
      RoundedTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.panel;
      // Fetched as a plain View because only the nested binding needs the concrete type. The null
      // check still comes first, so a missing panel is reported under this id.
      View panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method unchanged, before the
      // remaining lookups run.
      RoundedSectionsBinding panel = RoundedSectionsBinding.bind(panelView);

      id = R.id.listRow;
      LinearLayout listRow = ViewBindings.findChildViewById(rootView, id);
      if (listRow == null) {
        break missingId;
      }

      id = R.id.inputRow;
      LinearLayout inputRow = ViewBindings.findChildViewById(rootView, id);
      if (inputRow == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      RoundedFrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.titleRow;
      LinearLayout titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      id = R.id.composerTitleText;
      TextView composerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (composerTitleText == null) {
        break missingId;
      }

      id = R.id.composerSubtitleText;
      TextView composerSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (composerSubtitleText == null) {
        break missingId;
      }

      id = R.id.sections;
      View sectionsView = ViewBindings.findChildViewById(rootView, id);
      if (sectionsView == null) {
        break missingId;
      }
      // Last lookup; after it every local is non-null, which is what the constructor call below
      // relies on.
      RoundedSectionsBinding3 sections = RoundedSectionsBinding3.bind(sectionsView);

      // Casting rootView here ties the binding to a layout whose top view is a
      // RoundedLinearLayout; getRoot returns this same object.
      return new CommentComposerBinding((RoundedLinearLayout) rootView, actionRow, bottomRow,
          counterText, editRow, extraRow, commentIcon, commentInput, commentRow, counterRow,
          sendText, toggleButton, nameInput, nameRow, nameText, mentionInput, mentionRow,
          hintText, statusText, panel, listRow, inputRow, cardLayout, contentFrame, titleRow,
          composerTitleText, composerSubtitleText, sections);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent and without attaching, the same as calling the three-argument form
   * with null and false.
   */
  @NonNull
  public static CommentComposerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentComposerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root,
    // which is what bind expects. parent is still passed so the inflater can use it for layout
    // parameters.
    View root = inflater.inflate(R.layout.i8b_comment_composer, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation; if attachToParent is true while parent is null, this
      // call throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing-view error can leave the new view already added to
    // parent.
    return bind(root);
  }
}
