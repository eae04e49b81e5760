package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

/**
 * Like LabeledTextBinding, the root is any View. With inflateInto it is the caller's parent.
 */
public final class TitleSubtitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    private TitleSubtitleBinding(@NonNull View rootView, @NonNull RoundedTextView badge,
            @NonNull TextView subtitleText, @NonNull TextView detailText) {
        this.rootView = rootView;
        this.badge = badge;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Adds title_subtitle's views to parent and binds parent. getRoot then returns that parent,
     * not a new view.
     */
    @NonNull
    public static TitleSubtitleBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at runtime. This makes a null parent fail here
        // with a clear message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This overload attaches the inflated content to parent as part of the inflate call.
        inflater.inflate(R.layout.title_subtitle, parent);
        return bind(parent);
    }

    @NonNull
    public static TitleSubtitleBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is badge, subtitle, detail. Only the first missing one is reported.
        missingId: {
            id = R.id.badge;
            RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // No cast is done, so bind works on any root that contains the three IDs.
            return new TitleSubtitleBinding(rootView, badge, subtitleText, detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /** The same as inflateInto, under the name its callers use. */
  @NonNull
  public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflateInto(inflater, parent);
  }
}
