package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.improve.aicoach.result.ImprovementTrendView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class ImprovementTrendBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final RoundedTextView primaryText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout relativeContainer;

    @NonNull
    public final RoundedTextView secondaryText;

    /**
     * Found under ViewIds.mainPanel and cast here to RoundedLinearLayout; TabbedPagerBinding2
     * reads the same id constant as a TabLayout.
     */
    @NonNull
    public final RoundedLinearLayout trendCard;

    /**
     * Found under ViewIds.improvementTrendView and typed as the app's ImprovementTrendView.
     */
    @NonNull
    public final ImprovementTrendView trendView;

    @NonNull
    public final RoundedTextView tertiaryText;

    /**
     * This field and the six after it are filled inside the constructor rather than passed in by
     * bind.
     */
    @NonNull
    public final ImageView backIm;

    /**
     * Typed as a plain View, so a caller needs a cast to use layout-specific methods.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final RoundedTextView downTheLineTabTv;

    @NonNull
    public final RoundedTextView faceOnTabTv;

    @NonNull
    public final TextView historyTv;

    @NonNull
    public final TextView nextTv;

    @NonNull
    public final DefaultView retryView;

    /**
     * Takes only the ten views that bind has checked; the other seven fields are looked up inside.
     */
    private ImprovementTrendBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView iconImage,
      @NonNull LinearLayout container,
      @NonNull RoundedTextView primaryText,
      @NonNull RoundedTextView secondaryText,
      @NonNull TextView captionText,
      @NonNull RoundedTextView tertiaryText,
      @NonNull DefaultView emptyView,
      @NonNull RoundedLinearLayout trendCard,
      @NonNull RelativeLayout relativeContainer,
      @NonNull ImprovementTrendView trendView
    )
    {
        this.rootView = rootView;
        // findChildViewById is generic, so the target type comes from the field's declared type. A
        // view of a different class fails at the assignment with ClassCastException.
        this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.downTheLineTabTv = ViewBindings.findChildViewById(rootView, R.id.downTheLineTabTv);
        this.faceOnTabTv = ViewBindings.findChildViewById(rootView, R.id.faceOnTabTv);
        this.historyTv = ViewBindings.findChildViewById(rootView, R.id.historyTv);
        this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.iconImage = iconImage;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.captionText = captionText;
        this.tertiaryText = tertiaryText;
        this.emptyView = emptyView;
        this.trendCard = trendCard;
        this.relativeContainer = relativeContainer;
        this.trendView = trendView;
    }

    @NonNull
    public static ImprovementTrendBinding bind(@NonNull View rootView)
    {
        // id records each lookup in turn, so the throw at the end names the view that was actually
        // missing.
        int id = ViewIds.trendIconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ViewIds.trendContainer;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.trendPrimaryText;
                RoundedTextView primaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                if (primaryText != null) {
                    id = ViewIds.trendSecondaryText;
                    RoundedTextView secondaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryText != null) {
                        id = ViewIds.trendCaptionText;
                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            id = ViewIds.trendTertiaryText;
                            RoundedTextView tertiaryText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                            if (tertiaryText != null) {
                                id = ViewIds.emptyView;
                                DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
                                if (emptyView != null) {
                                    id = ViewIds.mainPanel;
                                    RoundedLinearLayout trendCard = (RoundedLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (trendCard != null) {
                                        id = ViewIds.trendRelativeContainer;
                                        RelativeLayout relativeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (relativeContainer != null) {
                                            id = ViewIds.improvementTrendView;
                                            ImprovementTrendView trendView = (ImprovementTrendView) ViewBindings.findChildViewById(rootView, id);
                                            if (trendView != null) {
                                                // The root is cast to LinearLayout only after all
                                                // ten views have been found.
                                                return new ImprovementTrendBinding(
                                                  (LinearLayout) rootView,
                                                  iconImage,
                                                  container,
                                                  primaryText,
                                                  secondaryText,
                                                  captionText,
                                                  tertiaryText,
                                                  emptyView,
                                                  trendCard,
                                                  relativeContainer,
                                                  trendView
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed check falls through to here, with id still set to the failed lookup.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static ImprovementTrendBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImprovementTrendBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parentViewGroup,
      boolean parentAttachable
    )
    {
        View rootView = inflater.inflate(
          LayoutIds.improvementTrend,
          parentViewGroup,
          false
        );
        // parentViewGroup must be non-null when parentAttachable is true, since addView is called
        // on it.
        if (parentAttachable) {
            parentViewGroup.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }
}
