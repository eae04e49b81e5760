/*
 * Binds a search bar made of an icon, a text input and a close image inside a rounded linear
 * layout. inflate creates it from the search_bar layout and passes it to bind. bind requires the
 * icon and the input, while closeIm is looked up in the constructor without a check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;

public final class SearchBarBinding2 implements ViewBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    private final RoundedLinearLayout rootLayout;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView closeIm;

    private SearchBarBinding2(@NonNull RoundedLinearLayout roundedLinearLayout,
            @NonNull ImageView imageView, @NonNull EditText editText) {
        this.rootLayout = roundedLinearLayout;
        // Not required by bind. When no child has the closeIm id, this field is null rather than
        // causing an exception.
        this.closeIm = ViewBindings.findChildViewById(roundedLinearLayout, R.id.closeIm);
        this.iconImage = imageView;
        this.searchInput = editText;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static SearchBarBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only shapes layout parameters. With z true, a null parent makes addView throw
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.search_bar, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SearchBarBinding2 bind(@NonNull View view) {
        // i names the id being searched, so a failure reports iconImage when that is absent;
        // otherwise it reports searchInput. The root must be a RoundedLinearLayout or the cast
        // below throws ClassCastException.
        int i = R.id.iconImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.searchInput;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
            if (editText != null) {
                return new SearchBarBinding2((RoundedLinearLayout) view, imageView, editText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
