package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedFrameLayout;

public final class RoundedFrameBinding2 implements ViewBinding
{
    @NonNull
    private final RoundedFrameLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    /**
     * Read from ViewIds.infoText, the same id that EditFieldBinding stores as labelText.
     */
    @NonNull
    public final TextView subtitleText;

    private RoundedFrameBinding2(
      @NonNull RoundedFrameLayout rootView,
      @NonNull ImageView iconView,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText
    )
    {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static RoundedFrameBinding2 bind(@NonNull View rootView)
    {
        // id follows each lookup, so the error names the view that was actually missing. For
        // example, a missing frameTitleText leaves id at that value when the second check fails.
        int id = ViewIds.frameIconView;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = ViewIds.frameTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.infoText;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    // The root is cast to RoundedFrameLayout only after all three children have
                    // been found.
                    return new RoundedFrameBinding2(
                      (RoundedFrameLayout) rootView,
                      iconView,
                      titleText,
                      subtitleText
                    );
                }
            }
        }

        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static RoundedFrameBinding2 inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundedFrameBinding2 inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parentViewGroup,
      boolean parentAttachable
    )
    {
        // attachToRoot is false, so a non-null parent only supplies layout parameters and the
        // layout's own root is returned.
        View rootView = inflater.inflate(
          LayoutIds.roundedFrame,
          parentViewGroup,
          false
        );
        // parentViewGroup must be non-null when parentAttachable is true.
        if (parentAttachable) {
            parentViewGroup.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public RoundedFrameLayout getRoot()
    {
        return rootView;
    }
}
