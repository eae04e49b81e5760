/*
 * Binds the titled_list layout with a ConstraintLayout root. It has eight required views, among
 * them two RoundedTextView buttons, a FrameLayout container, a RecyclerView and a TitleView. Five
 * more (addNote, addNote2, addNoteLayout, background, noNotes) are fetched unchecked in the
 * constructor. inflate creates the root detached, adds it to parent when attachToParent is true,
 * and calls bind, which walks the required ids in order and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class TitledListBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final RoundedTextView leftButton;

    @NonNull public final RoundedTextView rightButton;

    @NonNull public final FrameLayout container;

    @NonNull public final View divider;

    @NonNull public final TextView emptyText;

    @NonNull public final RecyclerView listView;

    @NonNull public final DefaultView defaultView;

    @NonNull public final TitleView titleView;

    @NonNull
    public final View addNote;

    @NonNull
    public final View addNote2;

    @NonNull
    public final View addNoteLayout;

    @NonNull
    public final View background;

    @NonNull
    public final View noNotes;

    private TitledListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedTextView leftButton, @NonNull RoundedTextView rightButton,
            @NonNull FrameLayout container, @NonNull View divider, @NonNull TextView emptyText,
            @NonNull RecyclerView listView, @NonNull DefaultView defaultView,
            @NonNull TitleView titleView) {
        this.rootView = rootView;
        // These five are resolved against rootView here and not in bind. A view missing from the
        // layout therefore raises no exception; the field holds whatever findChildViewById
        // returns.
        this.addNote = ViewBindings.findChildViewById(rootView, R.id.addNote);
        this.addNote2 = ViewBindings.findChildViewById(rootView, R.id.addNote2);
        this.addNoteLayout = ViewBindings.findChildViewById(rootView, R.id.addNoteLayout);
        this.background = ViewBindings.findChildViewById(rootView, R.id.background);
        this.noNotes = ViewBindings.findChildViewById(rootView, R.id.noNotes);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.container = container;
        this.divider = divider;
        this.emptyText = emptyText;
        this.listView = listView;
        this.defaultView = defaultView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitledListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent supplies layout params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitledListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the layout's own root reaches bind. Attaching is
        // done by hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.titled_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitledListBinding bind(@NonNull View rootView) {
        // Remembers the id being looked up so a missing view can be reported by name.
        int id;
        // Labeled block: a failed lookup breaks out with id still set to that view's id, so the
        // throw can name it.
        missingId: {
            id = R.id.titled_list_left_button;
            RoundedTextView leftButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.titled_list_right_button;
            RoundedTextView rightButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.titled_list_container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.titled_list_divider;
            // divider stays a plain View, so there is no cast and any view type with this id is
            // accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.titled_list_empty_text;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.titled_list_recycler;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.default_view;
            DefaultView defaultView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            // The shared title id is cast to TitleView. A view with that id but of another type
            // throws ClassCastException here instead of reaching the missing-view path.
            id = R.id.title;
            TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. leftButton and rightButton
            // share a type, so swapping them would compile but bind the wrong fields.
            return new TitledListBinding((ConstraintLayout) rootView, leftButton, rightButton,
                    container, divider, emptyText, listView, defaultView, titleView);
        }
        // Reports the first missing view by its full resource name. For example, a missing divider
        // reports titled_list_divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
