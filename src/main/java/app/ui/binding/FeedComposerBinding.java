/*
 * Gives typed access to a large feed-composer layout whose root is a FrameLayout. inflate builds
 * the layout and passes the root to bind, which looks up each required view in a fixed order,
 * builds nested bindings for the two included layouts, and throws on the first view that cannot be
 * found. When every lookup succeeds, the constructor receives those views and also resolves a
 * second group of ids under the same root without checking them. Some of those lookups, such as
 * the two footer layouts, become nested bindings only when their view exists and are left null
 * otherwise.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.feed.view.MentionEditText;
import com.raldalin.i8birdies.view.SlideButton;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RemoteImageView;

public final class FeedComposerBinding implements ViewBinding {
    /**
     * Root returned by getRoot; every lookup the constructor makes searches beneath this frame.
     */
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * Fields from badgeText through footerAction are the views bind requires; each has been found
     * and null-checked before the constructor runs, and the constructor sets them only from its
     * arguments.
     */
    @NonNull
    public final RoundedTextView badgeText;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final LinearLayout actionRow;
    @NonNull
    public final View divider;
    @NonNull
    public final RoundedTextView captionText;
    @NonNull
    public final ImageView thumbnailOne;
    @NonNull
    public final ImageView thumbnailTwo;
    @NonNull
    public final RoundedTextView countText;
    @NonNull
    public final RoundedTextView likeText;
    @NonNull
    public final LinearLayout commentRow;
    @NonNull
    public final RoundedLinearLayout tagContainer;
    @NonNull
    public final SlideButton slideButton;
    /**
     * Holds a binding object rather than a view: bind finds the view with id mentionInput and
     * builds it with MentionInputBinding.bind.
     */
    @NonNull
    public final MentionInputBinding mentionInput;
    /**
     * Likewise a nested binding, made by LinearPairBinding2.bind from the view with id linearPair.
     */
    @NonNull
    public final LinearPairBinding2 linearPair;
    @NonNull
    public final RoundedTextView shareText;
    @NonNull
    public final RoundedFrameLayout mediaFrame;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final RoundedFrameLayout mediaFrameTwo;
    @NonNull
    public final TextView authorText;
    /**
     * MentionEditText is a custom type, so a view with this id of any other class fails at the
     * assignment in bind rather than being skipped.
     */
    @NonNull
    public final MentionEditText commentInput;
    @NonNull
    public final RoundedTextView sendText;
    @NonNull
    public final LinearLayout replyRow;
    @NonNull
    public final TextView replyText;
    @NonNull
    public final LinearLayout moreRow;
    @NonNull
    public final RoundedLinearLayout optionsPanel;
    @NonNull
    public final RoundedLinearLayout extraPanel;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final RoundedTextView hintAction;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final RoundedTextView footerAction;

    /**
     * Fields from addPositionTv through startDateTv are set in the constructor by direct lookups
     * under the root; bind does not look for these ids, so whether they are present is never
     * checked.
     */
    @NonNull
    public final TextView addPositionTv;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final View bottomShadowView;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final ImageView clearNameIm;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final ImageView deleteIm;

    @NonNull
    public final TextView deleteTv;

    @NonNull
    public final TextView endDateTv;

    @NonNull
    public final View filtersContentLayout;

    @NonNull
    public final RemoteImageView image;

    @NonNull
    public final View maxNumberLayout;

    @NonNull
    public final TextView maxNumberTv;

    @NonNull
    public final View maxNumberTypeLayout;

    @NonNull
    public final TextView nextTv;

    @NonNull
    public final TextView ruleEditTv;

    @NonNull
    public final View ruleLayout;

    @NonNull
    public final TextView ruleNameTv;

    @NonNull
    public final LinearLayout ruleTabLayout;

    @NonNull
    public final View ruleTipLayout;

    @NonNull
    public final TextView ruleTitleTv;

    @NonNull
    public final View sheetBinding;

    @NonNull
    public final TextView startDateTv;

    /**
     * Not annotated and set to whatever the lookup returns, so it is null when the tree has no
     * ruleContentLayout view.
     */
    public final LinearLayout ruleContentLayout;


    /**
     * Null when no footerEditableLayout view exists; otherwise a MentionInputBinding built from
     * that view.
     */
    public final MentionInputBinding footerEditableLayout;



    /**
     * Null when no footerNotEditableLayout view exists; otherwise a LinearPairBinding2 built from
     * that view.
     */
    public final LinearPairBinding2 footerNotEditableLayout;




    /**
     * A plain view reference, null when the layout has no photoLayout.
     */
    public final LinearLayout photoLayout;

    /**
     * Parameters follow the order in which bind finds the views. The unchecked group is resolved
     * here from frameLayout rather than passed in, so the only caller, bind, has to supply just
     * the verified set.
     */
    private FeedComposerBinding(@NonNull FrameLayout frameLayout,
                                @NonNull RoundedTextView badgeText, @NonNull ImageView firstIcon,
                                @NonNull ImageView secondIcon, @NonNull LinearLayout actionRow,
                                @NonNull View view, @NonNull RoundedTextView captionText,
                                @NonNull ImageView imageView,
                                @NonNull ImageView thumbnailTwo, @NonNull RoundedTextView countText,
                                @NonNull RoundedTextView likeText, @NonNull LinearLayout commentRow,
                                @NonNull RoundedLinearLayout tagContainer,
                                @NonNull SlideButton slideButton, @NonNull MentionInputBinding mentionInputBinding,
                                @NonNull LinearPairBinding2 linearPairBinding2,
                                @NonNull RoundedTextView shareText,
                                @NonNull RoundedFrameLayout mediaFrame, @NonNull TextView dateText,
                                @NonNull RoundedFrameLayout mediaFrameTwo,
                                @NonNull TextView authorText, @NonNull MentionEditText commentInput,
                                @NonNull RoundedTextView sendText, @NonNull LinearLayout replyRow,
                                @NonNull TextView replyText, @NonNull LinearLayout moreRow,
                                @NonNull RoundedLinearLayout optionsPanel,
                                @NonNull RoundedLinearLayout extraPanel, @NonNull TextView hintText,
                                @NonNull RoundedTextView hintAction,
                                @NonNull TextView footerText, @NonNull RoundedTextView footerAction) {
        // The unchecked lookups come first but read nothing the later assignments set, so their
        // position among the assignments does not change the result.
        this.photoLayout = ViewBindings.findChildViewById(frameLayout, R.id.photoLayout);
        // The id is looked up twice, once to test for presence and once to get the view, so that
        // an absent included layout gives null instead of passing null to LinearPairBinding2.bind.
        this.footerNotEditableLayout = ViewBindings.findChildViewById(frameLayout, R.id.footerNotEditableLayout) == null ? null
                : LinearPairBinding2.bind(ViewBindings.findChildViewById(frameLayout, R.id.footerNotEditableLayout));
        // Same two-step pattern for the editable footer: MentionInputBinding.bind runs only when
        // the view exists.
        this.footerEditableLayout = ViewBindings.findChildViewById(frameLayout, R.id.footerEditableLayout) == null ? null
                : MentionInputBinding.bind(ViewBindings.findChildViewById(frameLayout, R.id.footerEditableLayout));
        this.ruleContentLayout = ViewBindings.findChildViewById(frameLayout, R.id.ruleContentLayout);
        this.rootFrame = frameLayout;
        // These lookups store null for any id missing from the tree; none of them throws on
        // absence, unlike the lookups in bind.
        this.addPositionTv = ViewBindings.findChildViewById(frameLayout, R.id.addPositionTv);
        this.bottomLayout = ViewBindings.findChildViewById(frameLayout, R.id.bottomLayout);
        this.bottomShadowView = ViewBindings.findChildViewById(frameLayout, R.id.bottomShadowView);
        this.cancelTv = ViewBindings.findChildViewById(frameLayout, R.id.cancelTv);
        this.clearNameIm = ViewBindings.findChildViewById(frameLayout, R.id.clearNameIm);
        this.closeIm = ViewBindings.findChildViewById(frameLayout, R.id.closeIm);
        this.deleteIm = ViewBindings.findChildViewById(frameLayout, R.id.deleteIm);
        this.deleteTv = ViewBindings.findChildViewById(frameLayout, R.id.deleteTv);
        this.endDateTv = ViewBindings.findChildViewById(frameLayout, R.id.endDateTv);
        this.filtersContentLayout = ViewBindings.findChildViewById(frameLayout, R.id.filtersContentLayout);
        this.image = ViewBindings.findChildViewById(frameLayout, R.id.image);
        this.maxNumberLayout = ViewBindings.findChildViewById(frameLayout, R.id.maxNumberLayout);
        this.maxNumberTv = ViewBindings.findChildViewById(frameLayout, R.id.maxNumberTv);
        this.maxNumberTypeLayout = ViewBindings.findChildViewById(frameLayout, R.id.maxNumberTypeLayout);
        this.nextTv = ViewBindings.findChildViewById(frameLayout, R.id.nextTv);
        this.ruleEditTv = ViewBindings.findChildViewById(frameLayout, R.id.ruleEditTv);
        this.ruleLayout = ViewBindings.findChildViewById(frameLayout, R.id.ruleLayout);
        this.ruleNameTv = ViewBindings.findChildViewById(frameLayout, R.id.ruleNameTv);
        this.ruleTabLayout = ViewBindings.findChildViewById(frameLayout, R.id.ruleTabLayout);
        this.ruleTipLayout = ViewBindings.findChildViewById(frameLayout, R.id.ruleTipLayout);
        this.ruleTitleTv = ViewBindings.findChildViewById(frameLayout, R.id.ruleTitleTv);
        this.sheetBinding = ViewBindings.findChildViewById(frameLayout, R.id.sheetBinding);
        this.startDateTv = ViewBindings.findChildViewById(frameLayout, R.id.startDateTv);
        // The rest of the constructor copies the verified arguments one to one; divider and
        // thumbnailOne come from the parameters named view and imageView.
        this.badgeText = badgeText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.actionRow = actionRow;
        this.divider = view;
        this.captionText = captionText;
        this.thumbnailOne = imageView;
        this.thumbnailTwo = thumbnailTwo;
        this.countText = countText;
        this.likeText = likeText;
        this.commentRow = commentRow;
        this.tagContainer = tagContainer;
        this.slideButton = slideButton;
        this.mentionInput = mentionInputBinding;
        this.linearPair = linearPairBinding2;
        this.shareText = shareText;
        this.mediaFrame = mediaFrame;
        this.dateText = dateText;
        this.mediaFrameTwo = mediaFrameTwo;
        this.authorText = authorText;
        this.commentInput = commentInput;
        this.sendText = sendText;
        this.replyRow = replyRow;
        this.replyText = replyText;
        this.moreRow = moreRow;
        this.optionsPanel = optionsPanel;
        this.extraPanel = extraPanel;
        this.hintText = hintText;
        this.hintAction = hintAction;
        this.footerText = footerText;
        this.footerAction = footerAction;
    }

    /**
     * Returns the same FrameLayout that bind received and cast, not a copy or a wrapper.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootFrame;
    }

    @NonNull
    public static FeedComposerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root stays detached and gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedComposerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater size the root for parent
        // while still returning the root itself; with true, the inflater would return parent and
        // bind would search and cast the wrong view.
        View view = inflater.inflate(R.layout.resIdFeedComposer, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent fails here with NullPointerException before
            // any view is bound.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FeedComposerBinding bind(@NonNull View rootView) {

        // id always holds the view currently sought, so the throw at the end can report it; for
        // example, a root without shareText leaves every later lookup undone and the message names
        // R.id.shareText.
        int id = R.id.badgeText;
        // findChildViewById is generic, so the type comes from the local variable; a view with
        // this id but of another class throws ClassCastException at the assignment instead of
        // giving null.
        RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText != null) {
            id = R.id.icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon != null) {
                id = R.id.icon;
                ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
                if (secondIcon != null) {
                    id = R.id.actionRow;
                    LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
                    if (actionRow != null) {
                        id = R.id.divider;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = R.id.captionText;
                            RoundedTextView captionText = ViewBindings.findChildViewById(rootView, id);
                            if (captionText != null) {
                                id = R.id.thumbnailOne;
                                ImageView thumbnailOne = ViewBindings.findChildViewById(rootView, id);
                                if (thumbnailOne != null) {
                                    id = R.id.thumbnailTwo;
                                    ImageView thumbnailTwo = ViewBindings.findChildViewById(rootView, id);
                                    if (thumbnailTwo != null) {
                                        id = R.id.countText;
                                        RoundedTextView countText = ViewBindings.findChildViewById(rootView, id);
                                        if (countText != null) {
                                            id = R.id.likeText;
                                            RoundedTextView likeText = ViewBindings.findChildViewById(rootView, id);
                                            if (likeText != null) {
                                                id = R.id.commentRow;
                                                LinearLayout commentRow = ViewBindings.findChildViewById(rootView, id);
                                                if (commentRow != null) {
                                                    id = R.id.tagContainer;
                                                    RoundedLinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
                                                    if (tagContainer != null) {
                                                        id = R.id.slideButton;
                                                        SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
                                                        if (slideButton != null) {
                                                            id = R.id.mentionInput;
                                                            // This view is not stored as it is; it is handed on
                                                            // to make a nested binding before id moves to
                                                            // linearPair, so if MentionInputBinding.bind throws,
                                                            // its exception leaves this method in place of the
                                                            // missing-view message built at the end.
                                                            View mentionInputRoot = ViewBindings.findChildViewById(rootView, id);
                                                            if (mentionInputRoot != null) {
                                                                // Included layouts are bound through their own binding classes.
                                                                MentionInputBinding mentionInput = MentionInputBinding.bind(mentionInputRoot);
                                                                id = R.id.linearPair;
                                                                View linearPairRoot = ViewBindings.findChildViewById(rootView, id);
                                                                if (linearPairRoot != null) {
                                                                    // Same order as for mentionInput: the linear pair's
                                                                    // own binding is made before shareText is looked up,
                                                                    // so any exception from that bind propagates as is.
                                                                    LinearPairBinding2 linearPair = LinearPairBinding2.bind(linearPairRoot);
                                                                    id = R.id.shareText;
                                                                    RoundedTextView shareText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (shareText != null) {
                                                                        // From here to the end, each step again stores the
                                                                        // found view directly, with no nested binding.
                                                                        id = R.id.mediaFrame;
                                                                        RoundedFrameLayout mediaFrame = ViewBindings.findChildViewById(rootView, id);
                                                                        if (mediaFrame != null) {
                                                                            id = R.id.dateText;
                                                                            TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (dateText != null) {
                                                                                id = R.id.mediaFrameTwo;
                                                                                RoundedFrameLayout mediaFrameTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                if (mediaFrameTwo != null) {
                                                                                    id = R.id.authorText;
                                                                                    TextView authorText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (authorText != null) {
                                                                                        // The assignment casts to MentionEditText, so this
                                                                                        // check only separates a missing view from a present
                                                                                        // one; a view of the wrong type has already thrown.
                                                                                        id = R.id.commentInput;
                                                                                        MentionEditText commentInput = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (commentInput != null) {
                                                                                            id = R.id.roundedLabel;
                                                                                            RoundedTextView sendText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (sendText != null) {
                                                                                                id = R.id.replyRow;
                                                                                                LinearLayout replyRow = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (replyRow != null) {
                                                                                                    id = R.id.replyText;
                                                                                                    TextView replyText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (replyText != null) {
                                                                                                        id = R.id.moreRow;
                                                                                                        LinearLayout moreRow = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (moreRow != null) {
                                                                                                            id = R.id.optionsPanel;
                                                                                                            RoundedLinearLayout optionsPanel = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (optionsPanel != null) {
                                                                                                                id = R.id.extraPanel;
                                                                                                                RoundedLinearLayout extraPanel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (extraPanel != null) {
                                                                                                                    id = R.id.hintText;
                                                                                                                    TextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (hintText != null) {
                                                                                                                        id = R.id.hintAction;
                                                                                                                        RoundedTextView hintAction = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (hintAction != null) {
                                                                                                                            id = R.id.footerText;
                                                                                                                            TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (footerText != null) {
                                                                                                                                id = R.id.footerAction;
                                                                                                                                RoundedTextView footerAction = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (footerAction != null) {
                                                                                                                                    // Reached only when every lookup above found its
                                                                                                                                    // view. The root must be a FrameLayout, or this cast
                                                                                                                                    // throws ClassCastException after all of the lookups
                                                                                                                                    // have succeeded.
                                                                                                                                    return new FeedComposerBinding((FrameLayout) rootView, badgeText, firstIcon, secondIcon, actionRow, divider, captionText, thumbnailOne, thumbnailTwo, countText, likeText, commentRow, tagContainer, slideButton, mentionInput, linearPair, shareText, mediaFrame, dateText, mediaFrameTwo, authorText, commentInput, sendText, replyRow, replyText, moreRow, optionsPanel, extraPanel, hintText, hintAction, footerText, footerAction);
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

        // id now holds the first required view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName returns the full package:type/entry form, so the message names both the
        // package and the id entry that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
