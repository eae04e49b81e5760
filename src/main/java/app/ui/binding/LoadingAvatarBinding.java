/*
 * Binds the views of the loading avatar layout, which is inflated straight into a caller-supplied
 * parent, so the parent itself becomes the root. inflate adds the layout's children to the parent
 * and then hands the parent to bind. bind requires eight views by id in a fixed order and throws
 * on the first one missing. The constructor stores those eight and also looks up three further
 * views by id without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.view.ShadowLayout;
import com.raldalin.i8birdies.R;

public final class LoadingAvatarBinding implements ViewBinding {

    @NonNull
    public final RemoteAvatarImageView avatar;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView detail;

    @NonNull
    public final TextView extra;

    @NonNull
    public final Group group;

    @NonNull
    public final TextView name;

    /**
     * Returned by getRoot. After inflate this is the parent passed in, not a view created by the
     * layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ShadowLayout shadow;

    @NonNull
    public final LoadingTextView loadingText;

    @NonNull
    public final ShadowLayout content;

    @NonNull
    public final LoadingTextView loadingFlag;

    @NonNull
    public final TextView tvText;

    private LoadingAvatarBinding(@NonNull View rootView, @NonNull Barrier barrier, @NonNull ShadowLayout shadowLayout, @NonNull RemoteAvatarImageView remoteAvatarImageView, @NonNull LoadingTextView loadingTextView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull Group group) {
        this.rootView = rootView;
        // These three lookups have no presence check, unlike those in bind. Each field holds
        // whatever findChildViewById returns for that id under the root, which is null when no
        // descendant carries it.
        this.content = ViewBindings.findChildViewById(rootView, R.id.content);
        this.loadingFlag = ViewBindings.findChildViewById(rootView, R.id.loadingFlag);
        this.tvText = ViewBindings.findChildViewById(rootView, R.id.tvText);
        this.barrier = barrier;
        this.shadow = shadowLayout;
        this.avatar = remoteAvatarImageView;
        this.loadingText = loadingTextView;
        this.name = textView;
        this.detail = textView2;
        this.extra = textView3;
        this.group = group;
    }

    @NonNull
    public static LoadingAvatarBinding bind(@NonNull View view) {
        // Each nested check reassigns id before its lookup, so the exception below names exactly
        // the first view not found. For example, if the barrier and the ShadowLayout are present
        // but avatar_image is absent, id still holds avatar_image when control falls through.
        int id = R.id.content_barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.primary_view;
            ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(view, id);
            if (shadowLayout != null) {
                id = R.id.avatar_image;
                RemoteAvatarImageView remoteAvatarImageView = (RemoteAvatarImageView) ViewBindings.findChildViewById(view, id);
                if (remoteAvatarImageView != null) {
                    id = R.id.loading_text;
                    LoadingTextView loadingTextView = (LoadingTextView) ViewBindings.findChildViewById(view, id);
                    if (loadingTextView != null) {
                        id = R.id.name_text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.detail_text;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.extra_text;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = R.id.info_group;
                                    Group group = (Group) ViewBindings.findChildViewById(view, id);
                                    if (group != null) {
                                        return new LoadingAvatarBinding(view, barrier, shadowLayout, remoteAvatarImageView, loadingTextView, textView, textView2, textView3, group);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the saved id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LoadingAvatarBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The null check backs up the annotation at run time, raising NullPointerException with
        // the message parent instead of failing inside the inflater.
        if (viewGroup != null) {
            // The two-argument inflate attaches the inflated content to viewGroup. bind then
            // searches the parent's subtree rather than a fresh root.
            layoutInflater.inflate(R.layout.loading_avatar, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
