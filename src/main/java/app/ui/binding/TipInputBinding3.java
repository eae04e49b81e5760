/*
 * Binds the tipInput layout by inflating it straight into a caller-supplied parent and then
 * binding that parent, so getRoot() returns the parent. bind requires a label and a
 * WithTipInputTextView input and throws a NullPointerException naming the first missing id. The
 * constructor separately fetches tvPhone by R.id without any check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.WithTipInputTextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;
import android.widget.EditText;

public final class TipInputBinding3 implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final WithTipInputTextView input;

    @NonNull
    public final WithTipInputTextView tvPhone;

    private TipInputBinding3(@NonNull View rootView,
            @NonNull TextView label,
            @NonNull WithTipInputTextView input) {
        this.rootView = rootView;
        // tvPhone is found here in the constructor by R.id, outside bind's missing-view check.
        this.tvPhone = ViewBindings.findChildViewById(rootView, R.id.tvPhone);
        this.label = label;
        this.input = input;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TipInputBinding3 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is only an annotation, so a null parent is rejected explicitly before
        // inflating, with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, inflate adds the layout to parent, which is why
        // bind is handed parent rather than the inflate result.
        inflater.inflate(R.layout.tipInput, parent);
        return bind(parent);
    }

    @NonNull
    public static TipInputBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.tipInputLabel;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label != null) {
                id = ViewIds.tipInputInput;
                WithTipInputTextView input = (WithTipInputTextView) ViewBindings.findChildViewById(rootView, id);
                if (input != null) {
                    return new TipInputBinding3(rootView, label, input);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
