/*
 * Binds the green_live layout, exposing eight required child views and six more that are looked up
 * with no check. inflateInto attaches the layout's views into a caller-supplied parent and binds
 * that parent, so the binding's root is the caller's container. bind resolves the required views
 * in order and throws on the first missing id. The private constructor then looks up the other six
 * itself against the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.Green2DLiveView;
import com.raldalin.i8birdies.scoring.strokegained.widget.WindControlView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.raldalin.i8birdies.round.summary.ImproveSuggestionToolsView;
import android.widget.TextView;

public final class GreenLiveBinding implements ViewBinding {
    /**
     * Holds whatever view bind received. Through inflateInto that is the parent, so getRoot
     * returns the caller's own container and not a view from the layout.
     */
    @NonNull private final View rootView;

    @NonNull public final Green2DLiveView liveView;

    @NonNull public final RoundedTextView titleText;

    @NonNull public final DrawableCenterTextView valueText;

    @NonNull public final RoundedTextView subtitleText;

    @NonNull public final RoundedLinearLayout panelLayout;

    @NonNull public final RoundedTextView footerText;

    @NonNull public final WindControlView windControl;

    @NonNull public final RoundedImageView iconImage;

    @NonNull
    public final Green2DLiveView green3DLayout;

    @NonNull
    public final RoundedTextView ivPremium;

    @NonNull
    public final View switchGreen;

    @NonNull
    public final LinearLayout toolsLayout;

    @NonNull
    public final TextView toolsView;

    @NonNull
    public final View zoomView;

    private GreenLiveBinding(@NonNull View rootView, @NonNull Green2DLiveView liveView,
            @NonNull RoundedTextView titleText, @NonNull DrawableCenterTextView valueText,
            @NonNull RoundedTextView subtitleText, @NonNull RoundedLinearLayout panelLayout,
            @NonNull RoundedTextView footerText, @NonNull WindControlView windControl,
            @NonNull RoundedImageView iconImage) {
        this.rootView = rootView;
        // These six are resolved here against rootView rather than in bind. A view that is absent
        // from the layout therefore never raises the missing-view exception; the field just gets
        // whatever findChildViewById returns.
        this.green3DLayout = ViewBindings.findChildViewById(rootView, R.id.green3DLayout);
        this.ivPremium = ViewBindings.findChildViewById(rootView, R.id.ivPremium);
        this.switchGreen = ViewBindings.findChildViewById(rootView, R.id.switchGreen);
        this.toolsLayout = ViewBindings.findChildViewById(rootView, R.id.toolsLayout);
        this.toolsView = ViewBindings.findChildViewById(rootView, R.id.toolsView);
        this.zoomView = ViewBindings.findChildViewById(rootView, R.id.zoom_view);
        this.liveView = liveView;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.panelLayout = panelLayout;
        this.footerText = footerText;
        this.windControl = windControl;
        this.iconImage = iconImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GreenLiveBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check fails fast with the message "parent" before inflation, because the
        // parent itself becomes the root passed to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the layout's views to parent and
        // returns parent. The result is ignored and parent is bound directly.
        inflater.inflate(R.layout.green_live, parent);
        return GreenLiveBinding.bind(parent);
    }

    @NonNull
    public static GreenLiveBinding bind(@NonNull View root) {
        // Remembers the id being looked up so a missing view can be reported by name.
        int id;
        // Labeled block: a failed lookup breaks out with id naming the view that was not found,
        // bypassing the return.
        missingId: {
            id = R.id.green_live_view;
            Green2DLiveView liveView = (Green2DLiveView) ViewBindings.findChildViewById(root, id);
            if (liveView == null) {
                break missingId;
            }

            id = R.id.green_live_title;
            RoundedTextView titleText = (RoundedTextView) ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.green_live_value;
            DrawableCenterTextView valueText = (DrawableCenterTextView) ViewBindings.findChildViewById(root, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.green_live_subtitle;
            RoundedTextView subtitleText = (RoundedTextView) ViewBindings.findChildViewById(root, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.green_live_panel;
            RoundedLinearLayout panelLayout = (RoundedLinearLayout) ViewBindings.findChildViewById(root, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.green_live_footer;
            RoundedTextView footerText = (RoundedTextView) ViewBindings.findChildViewById(root, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.green_live_wind_control;
            WindControlView windControl = (WindControlView) ViewBindings.findChildViewById(root, id);
            if (windControl == null) {
                break missingId;
            }

            id = R.id.green_live_icon;
            RoundedImageView iconImage = (RoundedImageView) ViewBindings.findChildViewById(root, id);
            if (iconImage == null) {
                break missingId;
            }

            // root is passed on as a plain View with no cast, so any container type works as the
            // root.
            return new GreenLiveBinding(root, liveView, titleText, valueText, subtitleText,
                    panelLayout, footerText, windControl, iconImage);
        }
        // The resource name of the first missing id goes into the NullPointerException message.
        // For example, a missing wind control reports green_live_wind_control.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
