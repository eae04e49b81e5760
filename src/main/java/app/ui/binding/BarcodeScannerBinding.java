/*
 * Binds the views of one inflated barcode-scanner layout into a single object whose fields give
 * typed access to each child. The static inflate overloads inflate the layout and hand its root to
 * bind, which looks up seven required children in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. Two further views are looked up by the
 * constructor itself and sit outside that check. The root must be a RelativeLayout, because bind
 * casts it before construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.raldalin.i8birdies.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so the binding keeps the same view references for its lifetime.
 */
public final class BarcodeScannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DecoratedBarcodeView barcodeView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RoundedRelativeLayout overlayLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final WebView webView;

    /**
     * This view and layoutTitleBar are not passed in like the other seven. The constructor finds
     * them by searching the root, so bind's missing-view check does not cover them.
     */
    @NonNull
    public final View layoutMyQR;

    @NonNull
    public final View layoutTitleBar;

    private BarcodeScannerBinding(@NonNull RelativeLayout rootView,
            @NonNull DecoratedBarcodeView barcodeView, @NonNull ImageView imageView,
            @NonNull RoundedRelativeLayout overlayLayout, @NonNull Space spacer,
            @NonNull RelativeLayout contentLayout, @NonNull TextView statusText,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.layoutMyQR = ViewBindings.findChildViewById(rootView, R.id.layoutMyQR);
        this.layoutTitleBar = ViewBindings.findChildViewById(rootView, R.id.layoutTitleBar);
        this.barcodeView = barcodeView;
        this.imageView = imageView;
        this.overlayLayout = overlayLayout;
        this.spacer = spacer;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BarcodeScannerBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup fails it still holds the missing
        // view's id. For example, if the scanner view is found but the image is not, id ends as
        // resIdBarcodeImage and the exception names that view.
        int id = ResourceIds2.resIdBarcodeView;
        DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
        if (barcodeView != null) {
            id = ResourceIds2.resIdBarcodeImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = ResourceIds2.resIdBarcodeOverlay;
                RoundedRelativeLayout overlayLayout =
                        (RoundedRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (overlayLayout != null) {
                    id = ResourceIds2.resIdBarcodeSpacer;
                    Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
                    if (spacer != null) {
                        id = ResourceIds2.resIdBarcodeContent;
                        RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            id = ResourceIds2.resIdBarcodeStatus;
                            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (statusText != null) {
                                id = ResourceIds2.resIdBarcodeWebView;
                                WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                                if (webView != null) {
                                    // The cast assumes the layout's root is a RelativeLayout. Any
                                    // other root type fails here with a ClassCastException, even
                                    // after every child was found.
                                    return new BarcodeScannerBinding(
                                            (RelativeLayout) rootView,
                                            barcodeView,
                                            imageView,
                                            overlayLayout,
                                            spacer,
                                            contentLayout,
                                            statusText,
                                            webView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null. The numeric id is turned into
        // its resource name so the message identifies the view in the layout.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the result is a detached view tree whose root gets
        // no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a given parent only supplies layout params during
        // inflation. Attaching is done separately below.
        View root = inflater.inflate(ResourceIds3.resIdBarcodeScannerLayout, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws only after the root has already
        // been added to the parent.
        return bind(root);
    }
}
