/*
 * Binds the single progress view of the target progress layout: inflate builds
 * R.layout.targetProgress and hands its root to bind, which finds progressView among the root's
 * children, throws a NullPointerException with the resource name if it is absent, and otherwise
 * casts the root to ConstraintLayout for the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.scoring.goal.TargetProgressView;
import com.raldalin.i8birdies.R;

public final class TargetProgressBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TargetProgressView progressView;

    private TargetProgressBinding3(@NonNull ConstraintLayout rootView,
            @NonNull TargetProgressView progressView) {
        this.rootView = rootView;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null; the root is added before bind runs, so a
     * missing view throws after attaching.
     */
    @NonNull
    public static TargetProgressBinding3 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.targetProgress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TargetProgressBinding3 bind(@NonNull View rootView) {
        int id = R.id.progressView;
        TargetProgressView progressView = ViewBindings.findChildViewById(rootView, id);
        if (progressView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
        return new TargetProgressBinding3((ConstraintLayout) rootView, progressView);
    }
}
