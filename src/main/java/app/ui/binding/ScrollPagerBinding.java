/*
 * Binds a layout holding an icon, a title, a pager, a height-limited scroll view, a description
 * and a footer to typed fields. Both inflate overloads end in bind, which checks these six views
 * in order and throws with the resource name of the first one missing. bind then casts the root to
 * RoundedConstraintLayout. The constructor also gives the pager a second field name and fills four
 * more fields by lookups under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.MaxHeightNestedScrollView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.WrapContentViewPager;
import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;

public final class ScrollPagerBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final RoundedTextView title;

    /**
     * Private and reached only through getRoot, which returns the RoundedConstraintLayout type.
     */
    @NonNull
    private final RoundedConstraintLayout root;

    /**
     * The same object as questionPager; both fields are set from one constructor argument.
     */
    @NonNull
    public final WrapContentViewPager pager;

    @NonNull
    public final MaxHeightNestedScrollView scrollView;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView footer;

    @NonNull
    public final LinearLayout answerOptions;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final WrapContentViewPager questionPager;

    /**
     * Written with its full class name, since FlexboxLayout is not in the imports.
     */
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout quizCategory;

    @NonNull
    public final TextView titleText;

    private ScrollPagerBinding(@NonNull RoundedConstraintLayout root, @NonNull ImageView icon,
            @NonNull RoundedTextView title, @NonNull WrapContentViewPager pager,
            @NonNull MaxHeightNestedScrollView scrollView, @NonNull TextView description,
            @NonNull TextView footer) {
        this.root = root;
        // answerOptions, closeIm, quizCategory and titleText are found under root here; bind does
        // not pass them in.
        this.answerOptions = ViewBindings.findChildViewById(root, R.id.answerOptions);
        this.closeIm = ViewBindings.findChildViewById(root, R.id.closeIm);
        // questionPager is given the checked pager, so the two fields stay identical.
        this.questionPager = pager;
        this.quizCategory = ViewBindings.findChildViewById(root, R.id.quizCategory);
        this.titleText = ViewBindings.findChildViewById(root, R.id.titleText);
        this.icon = icon;
        this.title = title;
        this.pager = pager;
        this.scrollView = scrollView;
        this.description = description;
        this.footer = footer;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScrollPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so no container supplies layout params for the root.
        return ScrollPagerBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollPagerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent. When
        // attachToParent is true, parent must not be null, because addView is called on it below.
        View root = inflater.inflate(R.layout.scrollPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ScrollPagerBinding.bind(root);
    }

    @NonNull
    public static ScrollPagerBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to report its ID.
        int id;
        // id is set before each lookup, so if scrollView is missing, the throw reports
        // R.id.scrollView.
        missingId: {
            id = R.id.pagerIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.pagerTitle;
            RoundedTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.pager;
            WrapContentViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.scrollView;
            MaxHeightNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.pagerDescription;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // R.id.footer is shared with AnimatedEmptyStateBinding. Lookups start below rootView,
            // so a footer outside this layout cannot match.
            id = R.id.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // rootView must be a RoundedConstraintLayout, or the cast throws. The arguments follow
            // the constructor's parameter order.
            return new ScrollPagerBinding((RoundedConstraintLayout) rootView, icon, title, pager,
                    scrollView, description, footer);
        }
        // Converts the failed ID to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
