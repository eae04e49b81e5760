/*
 * Binds the pager screen layout, rooted in a LinearLayout, to its views. bind requires five
 * children: the pager, label, badge, container and touch wrapper. It throws for the first one that
 * is missing. The constructor then looks up three more views, the description pager, login button
 * and start button, directly with findChildViewById rather than through bind's checked chain.
 * inflate creates the layout and feeds its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.WrapContentViewPager;
import com.raldalin.i8birdies.scoring.strokegained.marker.TouchableWrapperFrameLayout;
import androidx.viewpager.widget.ViewPager;

public final class PagerScreenBinding implements ViewBinding {
    @NonNull
    public final TextView labelText;
    @NonNull
    public final RoundedTextView badge;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final WrapContentViewPager pager;
    @NonNull
    public final TouchableWrapperFrameLayout touchWrapper;

    /**
     * Set in the constructor from R.id.descPageView. findChildViewById's generic return type
     * supplies the ViewPager type, so this class uses no cast.
     */
    @NonNull
    public final ViewPager descPageView;

    @NonNull
    public final TextView loginBtn;

    @NonNull
    public final View getStartBtn;
    @NonNull
    private final LinearLayout root;

    private PagerScreenBinding(@NonNull LinearLayout root, @NonNull WrapContentViewPager pager, @NonNull TextView labelText,
            @NonNull RoundedTextView badge, @NonNull LinearLayout container, @NonNull TouchableWrapperFrameLayout touchWrapper) {
        // These lookups search under root, which bind has already checked for its five required
        // children. They run before those fields are assigned but do not depend on them.
        this.getStartBtn = ViewBindings.findChildViewById(root, R.id.getStartBtn);
        this.root = root;
        this.descPageView = ViewBindings.findChildViewById(root, R.id.descPageView);
        this.loginBtn = ViewBindings.findChildViewById(root, R.id.loginBtn);
        this.labelText = labelText;
        this.badge = badge;
        this.container = container;
        this.pager = pager;
        this.touchWrapper = touchWrapper;
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View view) {
        // The lookup order is pager, label, badge, container, then touch wrapper. id is updated
        // before each lookup, so the throw below names the first one that is absent.
        int id = R.id.idPager;
        WrapContentViewPager pager = (WrapContentViewPager) ViewBindings.findChildViewById(view, id);
        if (pager != null) {
            id = R.id.idPagerLabel;
            TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                id = R.id.idPagerBadge;
                RoundedTextView badge = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                if (badge != null) {
                    id = R.id.idPagerContainer;
                    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (container != null) {
                        id = R.id.idPagerTouch;
                        TouchableWrapperFrameLayout touchWrapper = (TouchableWrapperFrameLayout) ViewBindings.findChildViewById(view, id);
                        if (touchWrapper != null) {
                            // The cast requires view to be this layout's LinearLayout root.
                            return new PagerScreenBinding((LinearLayout) view, pager, labelText, badge, container, touchWrapper);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps the return value as the inflated root. A
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.layoutPagerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
