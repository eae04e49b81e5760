/*
 * Holds typed references to the views of the daily quiz layout, a quiz view and an image under a
 * ConstraintLayout root. inflate creates the layout detached, adds it to the parent when z is
 * true, and passes the root to bind. bind looks up both children and throws if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.school.iq.view.DailyQuizView;
import com.raldalin.i8birdies.R;

public final class DailyQuizBinding implements ViewBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final DailyQuizView quiz;

    @NonNull
    private final ConstraintLayout rootView;

    private DailyQuizBinding(@NonNull ConstraintLayout constraintLayout, @NonNull DailyQuizView dailyQuizView, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.quiz = dailyQuizView;
        this.image = imageView;
    }

    @NonNull
    public static DailyQuizBinding bind(@NonNull View view) {
        // id is reassigned before each lookup. So if the quiz view is found but the image is not,
        // the exception names quiz_image.
        int id = R.id.daily_quiz_view;
        DailyQuizView dailyQuizView = (DailyQuizView) ViewBindings.findChildViewById(view, id);
        if (dailyQuizView != null) {
            id = R.id.quiz_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                return new DailyQuizBinding((ConstraintLayout) view, dailyQuizView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DailyQuizBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.daily_quiz, viewGroup, false);
        // viewGroup must be non-null when z is true, since addView is called on it. The cast in
        // bind also requires the root to be a ConstraintLayout.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
