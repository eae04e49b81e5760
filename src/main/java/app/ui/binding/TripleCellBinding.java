/*
 * Binds a row of three image cells and two labels under a RoundedRelativeLayout root. bind finds
 * each cell view by id and passes it at once to RemoteImageCardBinding2.bind, giving each cell its
 * own nested binding, then finds the two labels. The first id not found is reported in a
 * NullPointerException. The constructor stores the three nested bindings twice, under positional
 * names and again under a second set of names, so both reach the same objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binds R.layout.tripleCell: three cells bound as RemoteImageCardBinding2, plus two labels.
 */
public final class TripleCellBinding implements ViewBinding {
    @NonNull
    private final RoundedRelativeLayout rootView;

    /**
     * Nested binding for the cell found under R.id.firstCell; learnVideoLayout holds the same
     * object.
     */
    @NonNull
    public final RemoteImageCardBinding2 first;

    @NonNull
    public final RemoteImageCardBinding2 second;

    @NonNull
    public final RemoteImageCardBinding2 third;

    @NonNull
    public final RoundedTextView labelLeft;

    @NonNull
    public final RoundedTextView labelRight;

    /** The three cells in order, under the names the fitness rows read: learn, at home, course. */
    @NonNull
    public final RemoteImageCardBinding2 learnVideoLayout;

    @NonNull
    public final RemoteImageCardBinding2 atHomeVideoLayout;

    @NonNull
    public final RemoteImageCardBinding2 courseVideoLayout;

    private TripleCellBinding(@NonNull RoundedRelativeLayout rootView,
            @NonNull RemoteImageCardBinding2 first, @NonNull RemoteImageCardBinding2 second,
            @NonNull RemoteImageCardBinding2 third, @NonNull RoundedTextView labelLeft,
            @NonNull RoundedTextView labelRight) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
        this.third = third;
        this.labelLeft = labelLeft;
        this.labelRight = labelRight;
        // These assignments alias first, second and third; no new bindings are made.
        this.learnVideoLayout = first;
        this.atHomeVideoLayout = second;
        this.courseVideoLayout = third;
    }

    @Override
    @NonNull
    public RoundedRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripleCellBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.firstCell;
            // Found as a plain View because its children are bound by RemoteImageCardBinding2.bind
            // on the next step, not here.
            View first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }
            // Runs right after the null check, so cells are bound one at a time in the order
            // first, second, third.
            RemoteImageCardBinding2 binding_first = RemoteImageCardBinding2.bind(first);

            id = R.id.secondCell;
            View second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }
            RemoteImageCardBinding2 binding_second = RemoteImageCardBinding2.bind(second);

            id = R.id.thirdCell;
            View third = ViewBindings.findChildViewById(rootView, id);
            if (third == null) {
                break missingId;
            }
            RemoteImageCardBinding2 binding_third = RemoteImageCardBinding2.bind(third);

            // R.id.startLabel and R.id.endLabel are bound as RoundedTextView here, while other
            // layouts bind them as TextView. The type only has to match within this tree.
            id = R.id.startLabel;
            RoundedTextView labelLeft = ViewBindings.findChildViewById(rootView, id);
            if (labelLeft == null) {
                break missingId;
            }

            id = R.id.endLabel;
            RoundedTextView labelRight = ViewBindings.findChildViewById(rootView, id);
            if (labelRight == null) {
                break missingId;
            }

            // The root cast to RoundedRelativeLayout happens only once all five lookups have
            // succeeded.
            return new TripleCellBinding((RoundedRelativeLayout) rootView, binding_first, binding_second, binding_third, labelLeft, labelRight);
        }
        // Example: if firstCell and secondCell exist but thirdCell does not, id is R.id.thirdCell
        // here and that name is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TripleCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripleCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null for addView; bind then runs on the
        // root in both cases.
        View root = inflater.inflate(R.layout.tripleCell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
