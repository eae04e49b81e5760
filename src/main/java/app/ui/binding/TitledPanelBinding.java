/*
 * Binds the titled_panel layout: bind requires six views under the root ConstraintLayout, in the
 * order header_layout, title_text, left_panel, center_panel, right_panel, title_view, and throws a
 * NullPointerException naming the first one that is absent. The constructor stores those six and
 * also looks up five more views from the root itself, which bind does not check beforehand.
 * inflate builds the view tree, optionally adds it to a parent, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.LoadingButton;

public final class TitledPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RoundedTextView titleText;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout centerPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final TitleView titleView;

    /**
     * bottomLayout through temperatureUnit are not constructor parameters; the constructor fills
     * them by its own lookups against root.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LoadingButton continueBtn;

    @NonNull
    public final LinearLayout distanceUnit;

    @NonNull
    public final LinearLayout handLayout;

    @NonNull
    public final LinearLayout temperatureUnit;

    /**
     * Receives the six views bind verified and resolves the other five by camel-case ids such as
     * R.id.bottomLayout, which are separate resource entries from the snake-case ids checked in
     * bind.
     */
    private TitledPanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull LinearLayout headerLayout,
            @NonNull RoundedTextView titleText,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout centerPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull TitleView titleView) {
        this.root = root;
        this.bottomLayout = ViewBindings.findChildViewById(root, R.id.bottomLayout);
        this.continueBtn = ViewBindings.findChildViewById(root, R.id.continueBtn);
        this.distanceUnit = ViewBindings.findChildViewById(root, R.id.distanceUnit);
        this.handLayout = ViewBindings.findChildViewById(root, R.id.handLayout);
        this.temperatureUnit = ViewBindings.findChildViewById(root, R.id.temperatureUnit);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitledPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since parent.addView is called
     * otherwise.
     */
    @NonNull
    public static TitledPanelBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root, not parent, while parent
        // still supplies LayoutParams.
        View view = inflater.inflate(
                R.layout.titled_panel,
                parent,
                false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TitledPanelBinding bind(@NonNull View rootView) {
        // As in the other bindings, id tracks the lookup in progress so the final throw can name
        // whichever view was not found.
        int id = R.id.header_layout;
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = R.id.title_text;
            RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.left_panel;
                LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
                if (leftPanel != null) {
                    id = R.id.center_panel;
                    LinearLayout centerPanel = ViewBindings.findChildViewById(rootView, id);
                    if (centerPanel != null) {
                        id = R.id.right_panel;
                        LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
                        if (rightPanel != null) {
                            id = R.id.title_view;
                            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
                            if (titleView != null) {
                                // Casting rootView throws ClassCastException if the layout root is
                                // not a ConstraintLayout.
                                return new TitledPanelBinding((ConstraintLayout) rootView, headerLayout, titleText, leftPanel, centerPanel, rightPanel, titleView);
                            }
                        }
                    }
                }
            }
        }
        // Produces a package:type/entry name for the failed id; for example, a missing
        // center_panel leaves id at R.id.center_panel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
