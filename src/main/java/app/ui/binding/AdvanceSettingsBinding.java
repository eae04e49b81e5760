/*
 * Holds typed references to the views of the advanced-settings layout, whose root is a
 * ConstraintLayout. Callers either use an inflate overload, which builds the layout and then calls
 * bind, or pass an already inflated root to bind directly. bind looks up fifteen child views and
 * two section views one after another and stops at the first id it cannot find, throwing with that
 * id's resource name. The private constructor runs only when every lookup succeeds. Each section
 * view is wrapped in its own IconRowBinding, so its inner views are reached through firstSection
 * and secondSection.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.betting.setting.ObservableScrollView;
import com.raldalin.i8birdies.scoring.roundsettings.view.AdvanceSettingsView;
import com.raldalin.i8birdies.scoring.roundsettings.view.GpsModeView;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Every field is final and set once in the private constructor, so if the view tree is replaced, a
 * new binding has to be built through bind or inflate.
 */
public final class AdvanceSettingsBinding implements ViewBinding
{
    /**
     * Kept private and exposed through getRoot. bind casts the passed view to ConstraintLayout, so
     * a root of another class fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdvanceSettingsView advanceSettingsView;

    @NonNull
    public final TextView captionText;

    /**
     * Read from ViewIds.emptyView, the same id constant that ImprovementTrendBinding and
     * TabbedPagerBinding2 look up for their DefaultView.
     */
    @NonNull
    public final DefaultView emptyView;

    /**
     * Read from ViewIds.settingsHeaderButton and cast to RoundedTextView.
     */
    @NonNull
    public final RoundedTextView headerButton;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final GpsModeView gpsModeView;

    @NonNull
    public final ImageView iconView;

    /**
     * A nested binding, not a view: its root is the view found under ViewIds.settingsFirstSection.
     */
    @NonNull
    public final IconRowBinding firstSection;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView firstText;

    /**
     * Cast to the app's ObservableScrollView, so that class's own members are reachable without a
     * further cast.
     */
    @NonNull
    public final ObservableScrollView scrollView;

    /**
     * A nested binding rooted at the view found under ViewIds.settingsSecondSection.
     */
    @NonNull
    public final IconRowBinding secondSection;

    @NonNull
    public final RoundedTextView thirdButton;

    @NonNull
    public final RoundedTextView firstButton;

    @NonNull
    public final RoundedTextView secondButton;

    @NonNull
    public final TextView secondText;

    /**
     * Private, so instances come only from bind, which passes only views it has found. The
     * parameter order differs from the field declaration order, so a new view has to be added to
     * the parameter list, the assignments and the call in bind together.
     */
    private AdvanceSettingsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AdvanceSettingsView advanceSettingsView,
      @NonNull RoundedTextView headerButton,
      @NonNull FrameLayout frameContainer,
      @NonNull ImageView iconView,
      @NonNull TextView captionText,
      @NonNull LinearLayout linearContainer,
      @NonNull TextView labelText,
      @NonNull RoundedTextView firstButton,
      @NonNull RoundedTextView secondButton,
      @NonNull DefaultView emptyView,
      @NonNull RoundedTextView thirdButton,
      @NonNull GpsModeView gpsModeView,
      @NonNull ObservableScrollView scrollView,
      @NonNull TextView firstText,
      @NonNull TextView secondText,
      @NonNull IconRowBinding firstSection,
      @NonNull IconRowBinding secondSection
    )
    {
        this.rootView = rootView;
        this.advanceSettingsView = advanceSettingsView;
        this.headerButton = headerButton;
        this.frameContainer = frameContainer;
        this.iconView = iconView;
        this.captionText = captionText;
        this.linearContainer = linearContainer;
        this.labelText = labelText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.emptyView = emptyView;
        this.thirdButton = thirdButton;
        this.gpsModeView = gpsModeView;
        this.scrollView = scrollView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
    }

    @NonNull
    public static AdvanceSettingsBinding bind(@NonNull View rootView)
    {
        // id is reassigned before each lookup and left unchanged when a lookup succeeds, so after
        // a null result it still holds the failing id. For example, if settingsIconView is absent,
        // the first three lookups succeed, id becomes settingsIconView, that check fails, every
        // enclosing if falls through and the throw below names settingsIconView.
        int id = ViewIds.advanceSettingsView;
        // findChildViewById searches the views below the root. If the view under that id has
        // another class, the cast throws ClassCastException instead of giving null.
        AdvanceSettingsView advanceSettingsView = (AdvanceSettingsView) ViewBindings.findChildViewById(rootView, id);
        if (advanceSettingsView != null) {
            id = ViewIds.settingsHeaderButton;
            RoundedTextView headerButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerButton != null) {
                id = ViewIds.settingsFrameContainer;
                FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (frameContainer != null) {
                    id = ViewIds.settingsIconView;
                    ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconView != null) {
                        id = ViewIds.settingsCaptionText;
                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            id = ViewIds.settingsLinearContainer;
                            LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (linearContainer != null) {
                                id = ViewIds.settingsLabelText;
                                TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (labelText != null) {
                                    id = ViewIds.settingsFirstButton;
                                    RoundedTextView firstButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (firstButton != null) {
                                        id = ViewIds.settingsSecondButton;
                                        RoundedTextView secondButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (secondButton != null) {
                                            id = ViewIds.emptyView;
                                            DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
                                            if (emptyView != null) {
                                                id = ViewIds.settingsThirdButton;
                                                RoundedTextView thirdButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (thirdButton != null) {
                                                    id = ViewIds.gpsModeView;
                                                    GpsModeView gpsModeView = (GpsModeView) ViewBindings.findChildViewById(rootView, id);
                                                    if (gpsModeView != null) {
                                                        id = ViewIds.settingsScrollView;
                                                        ObservableScrollView scrollView = (ObservableScrollView) ViewBindings.findChildViewById(rootView, id);
                                                        if (scrollView != null) {
                                                            id = ViewIds.settingsFirstText;
                                                            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (firstText != null) {
                                                                id = ViewIds.settingsSecondText;
                                                                TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (secondText != null) {
                                                                    id = ViewIds.settingsFirstSection;
                                                                    // Fetched as a plain View because only
                                                                    // IconRowBinding.bind works with the section's inner
                                                                    // structure. The first section is bound before the
                                                                    // second one is looked up.
                                                                    View firstSectionView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (firstSectionView != null) {
                                                                        IconRowBinding firstSection = IconRowBinding.bind(firstSectionView);
                                                                        id = ViewIds.settingsSecondSection;
                                                                        View secondSectionView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (secondSectionView != null) {
                                                                            IconRowBinding secondSection = IconRowBinding.bind(secondSectionView);
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null. The root is cast to ConstraintLayout
                                                                            // here, after its children have been found.
                                                                            return new AdvanceSettingsBinding(
                                                                              (ConstraintLayout) rootView,
                                                                              advanceSettingsView,
                                                                              headerButton,
                                                                              frameContainer,
                                                                              iconView,
                                                                              captionText,
                                                                              linearContainer,
                                                                              labelText,
                                                                              firstButton,
                                                                              secondButton,
                                                                              emptyView,
                                                                              thirdButton,
                                                                              gpsModeView,
                                                                              scrollView,
                                                                              firstText,
                                                                              secondText,
                                                                              firstSection,
                                                                              secondSection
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
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed null check falls through to here with id still set to the lookup that
        // failed. getResourceName turns that numeric id into a readable resource name for the
        // message.
        String resName = rootView.getResources().getResourceName(id);
        // Thrown rather than returned, so a caller gets either a fully filled binding or an
        // exception, never a partly filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static AdvanceSettingsBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Inflates with no parent, so the root gets no layout parameters from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdvanceSettingsBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parentViewGroup,
      boolean parentAttachable
    )
    {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent. A non-null parent is used only to generate the root's layout parameters.
        View rootView = inflater.inflate(
          LayoutIds.advanceSettings,
          parentViewGroup,
          false
        );
        // Attaching is done by hand after inflation. parentViewGroup must be non-null when
        // parentAttachable is true, because addView is called on it.
        if (parentAttachable) {
            parentViewGroup.addView(rootView);
        }
        // bind runs after attaching, so with parentAttachable true a missing view throws while the
        // root is already a child of parentViewGroup.
        return bind(rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        // Returns the same ConstraintLayout that bind received; this is the view to place on
        // screen.
        return rootView;
    }
}
