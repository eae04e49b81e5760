/*
 * Binds the scorecard_header layout, a FrameLayout root that holds an image, a ConstraintLayout
 * with title and subtitle texts, a custom ScorecardHeaderView and an inner FrameLayout. bind
 * requires five child IDs and a root that is a FrameLayout. It reports the first absent ID by
 * resource name. bind does not check rotateTipsLayout; the constructor looks it up instead.
 * inflate builds the layout, optionally adds it to a parent, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardHeaderView;

public final class ScorecardHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    
    @NonNull
    public final FrameLayout frameLayout;
    
    /**
     * Refers to the root itself, not to a child, so frameContainer and getRoot return the same
     * object.
     */
    @NonNull
    public final FrameLayout frameContainer;
    
    @NonNull
    public final ImageView imageView;
    
    @NonNull
    public final ConstraintLayout constraintLayout;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView subtitleText;
    
    @NonNull
    public final ScorecardHeaderView headerView;

    /**
     * Filled only by the constructor's lookup and typed as plain View. It is null if the layout
     * lacks rotateTipsLayout.
     */
    @NonNull
    public final View rotateTipsLayout;
    
    private ScorecardHeaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
            @NonNull FrameLayout frameContainer, @NonNull ImageView imageView,
            @NonNull ConstraintLayout constraintLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ScorecardHeaderView headerView) {
        this.rootView = rootView;
        this.rotateTipsLayout = ViewBindings.findChildViewById(rootView, R.id.rotateTipsLayout);
        this.frameLayout = frameLayout;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.constraintLayout = constraintLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerView = headerView;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ScorecardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_ attributes are not
        // turned into layout parameters.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ScorecardHeaderBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind always receives the layout root rather than the parent.
        View root = inflater.inflate(R.layout.scorecard_header, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null but attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ScorecardHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
    
            // Casting here, between lookups, means a root that is not a FrameLayout throws
            // ClassCastException as soon as frameLayout is found. That happens before
            // scorecardImage and the later IDs are checked.
            FrameLayout frameContainer = (FrameLayout) rootView;
    
            // imageView is filled from scorecardImage and headerView from scorecardHeader.
            id = R.id.scorecardImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
    
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }
    
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
    
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
    
            id = R.id.scorecardHeader;
            ScorecardHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
    
            // The root is cast a second time here. The earlier cast has already confirmed its
            // type, so this one cannot fail.
            return new ScorecardHeaderBinding((FrameLayout) rootView, frameLayout, frameContainer,
                    imageView, constraintLayout, titleText, subtitleText, headerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
