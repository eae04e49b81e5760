/*
 * Binds the search_bar layout, whose root must be a RoundedLinearLayout. bind requires four
 * children, an ImageView, a RoundedTextView, an EditText and a TextView. It throws a
 * NullPointerException with the name of the first missing ID. The constructor looks up four more
 * views, closeIm, confirm, score and searchTv, without requiring them. inflate and its
 * one-argument overload create the layout and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * Filled from roundedLabel. imageView comes from leadingImage and textView from subtitleView.
     */
    @NonNull
    public final RoundedTextView roundedText;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView closeIm;

    /**
     * Typed as plain View. This field and the ones for closeIm, score and searchTv hold null when
     * their IDs are absent from the layout.
     */
    @NonNull
    public final View confirm;

    @NonNull
    public final EditText score;

    @NonNull
    public final TextView searchTv;

    private SearchBarBinding(@NonNull RoundedLinearLayout rootView, @NonNull ImageView imageView,
            @NonNull RoundedTextView roundedText, @NonNull EditText editText, @NonNull TextView textView) {
        this.rootView = rootView;
        // These run after bind has cast the root, and each one searches the whole subtree under
        // it.
        this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
        this.confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
        this.score = ViewBindings.findChildViewById(rootView, R.id.score);
        this.searchTv = ViewBindings.findChildViewById(rootView, R.id.searchTv);
        this.imageView = imageView;
        this.roundedText = roundedText;
        this.editText = editText;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the full form with no parent, so attaching never happens and parent is never
        // dereferenced.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent supplies only layout parameters, and bind receives
        // the layout root.
        View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null but attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // id is stored before each lookup, so a break leaves it at the first missing view for the
        // message below.
        missingId: {
            id = R.id.leadingImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.roundedLabel;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The RoundedLinearLayout cast runs only once all four required children are found.
            return new SearchBarBinding((RoundedLinearLayout) rootView, imageView, roundedText, editText, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
