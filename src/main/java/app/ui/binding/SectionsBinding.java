/*
 * Binds the sections layout, a RelativeLayout root with three LinearLayout sections. bind finds
 * the three sections in order and throws an exception naming the first one missing. The
 * constructor stores them and looks up one more view by ID without requiring it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class SectionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.section_layout, not from an ID matching the field's own name.
     */
    @NonNull
    public final LinearLayout topSection;

    @NonNull
    public final LinearLayout middleSection;

    @NonNull
    public final LinearLayout bottomSection;

    /**
     * Set by unchecked lookup in the constructor, so it is null when no child has the ID
     * giveStrokeLayout.
     */
    @NonNull
    public final View giveStrokeLayout;

    private SectionsBinding(@NonNull RelativeLayout rootView,
                            @NonNull LinearLayout topSection, @NonNull LinearLayout middleSection, @NonNull LinearLayout bottomSection) {
        this.rootView = rootView;
        this.giveStrokeLayout = ViewBindings.findChildViewById(rootView, R.id.giveStrokeLayout);
        this.topSection = topSection;
        this.middleSection = middleSection;
        this.bottomSection = bottomSection;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent afterwards only when attachToParent is true;
        // that case needs a non-null parent.
        View root = inflater.inflate(R.layout.sections, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionsBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the thrown message can name it; a missing bottom_section
        // leaves that ID here.
        int id;
        id = R.id.section_layout;
        LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
        if (topSection != null) {
            id = R.id.middle_section;
            LinearLayout middleSection = ViewBindings.findChildViewById(rootView, id);
            if (middleSection != null) {
                id = R.id.bottom_section;
                LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
                if (bottomSection != null) {
                    // The cast requires the root to be a RelativeLayout and throws a
                    // ClassCastException otherwise.
                    return new SectionsBinding((RelativeLayout) rootView, topSection, middleSection, bottomSection);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
