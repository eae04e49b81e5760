/*
 * Shows the photos and videos attached to one golf round in a pager with a matching thumbnail
 * strip, and lets the user add, edit, share, inspect and delete them. The static start methods
 * pack round, club, course, hole, initial media and sharer into intent extras, which
 * onCreateContent reads back. When the base class delivers the scoring context, media come from
 * local storage for rounds without a server id. Otherwise the local cache is shown first and then
 * refreshed from a server request, whose result is merged with local changes and saved. showMedias
 * fills both adapters from one item list and restores the selection; thumbnail position p
 * corresponds to pager page p + 1. Edits return through onActivityResult and uploads arrive as
 * events; both replace items in place.
 */
package com.raldalin.i8birdies.round.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.selvoza.framework.ContextExt;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.play.GetRoundMediasRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundMediasResponseData;
import com.raldalin.i8birdies.api.ApiRequestFactory;
import com.raldalin.i8birdies.api.ApiCallback2;
import com.raldalin.i8birdies.MediaDownloader;
import com.raldalin.i8birdies.manager.ConfigManager2;
import com.raldalin.i8birdies.manager.RoundMediaManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.share.ShareActivity;
import com.raldalin.i8birdies.share.model.ShareRoundGalley;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.VideoUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MenuPopup;
import com.selvoza.framework.StringIds;


import gallery.RoundMediaItem;
import gallery.RoundGalleryAdapter;
import gallery.GalleryItem;

import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class RoundGalleryActivity extends BaseRoundGalleryActivity {

    /**
     * The scoring context is stored under a literal key that this class never reads back itself.
     * The remaining keys match the ones read in onCreateContent.
     */
    private static Intent buildIntent(Context context, ClubId clubId, LocalRoundId localRoundId,
                                      CourseId courseId, int holeIndex, LocalRoundMediaId mediaId,
                                      UserId sharerId, ScoringContext scoringContext) {
        Intent intent = new Intent(context, RoundGalleryActivity.class);
        intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext);
        intent.putExtra(EXTRA_NAME_LOCAL_ROUND_ID, localRoundId);
        intent.putExtra(CLUB_ID, clubId);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(HOLE_INDEX, holeIndex);
        intent.putExtra(LOCAL_ROUND_MEDIA_ID, mediaId);
        intent.putExtra(SHARER_ID, sharerId);
        return intent;
    }

    public static void startWithBrief(Context context, RoundBrief roundBrief, LocalRoundMediaId mediaId, UserId sharerId) {
        // Opens at hole index 0 with no scoring context, selecting the given media if one is
        // passed.
        context.startActivity(buildIntent(context, roundBrief.clubId, roundBrief.localRoundId, roundBrief.courseId, 0, mediaId, sharerId, null));
    }

    /**
     * Passes no initial media, so restoreSelection falls back to the adapter's initial page or to
     * page 1.
     */
    public static void startWithScoringContext(Context context, ScoringContext scoringContext, int holeIndex, UserId sharerId) {
        Round round = scoringContext.round;
        context.startActivity(buildIntent(context, round.getClubId(), round.getLocalId(), round.getCourseId(), holeIndex, null, sharerId, scoringContext));
    }

    public static void startFromMedia(Context context, RoundMedia roundMedia, ClubId clubId, CourseId courseId, UserId sharerId, ScoringContext scoringContext) {
        // Uses the media's own local round id and local media id, so the gallery opens on that
        // media.
        context.startActivity(buildIntent(context, clubId, roundMedia.getLocalRoundId(), courseId, 0, roundMedia.getLocalId(), sharerId, scoringContext));
    }

    protected static final String EXTRA_NAME_LOCAL_ROUND_ID = "EXTRA_NAME_LOCAL_ROUND_ID";
    public static final String LOCAL_ROUND_MEDIA_ID = "LOCAL_ROUND_MEDIA_ID";
    public static final String CLUB_ID = "CLUB_ID";
    public static final String COURSE_ID = "COURSE_ID";
    private static final String HOLE_INDEX = "HOLE_INDEX";
    private static final String SHARER_ID = "SHARER_ID";


    /**
     * Registered in onCreateContent; the bundle key carries the uploaded RoundMedia as a
     * Serializable.
     */
    private static final String EVENT_ROUND_MEDIA_UPLOADED = "EVENT_ROUND_MEDIA_UPLOADED";
    private static final String EVENT_BUNDLE_ROUND_MEDIA = "EVENT_BUNDLE_ROUND_MEDIA";
    /**
     * Guards onScoringContextReady so media are loaded only once, even if the scoring context is
     * delivered again.
     */
    private boolean dataLoaded;
    /**
     * Computed once in onScoringContextReady and false before that. It drives the extra "add"
     * thumbnail and hasAddPermission.
     */
    private boolean canAddMedia;

    private LocalRoundId localRoundId;
    private LocalRoundMediaId initialMediaId;
    private ClubId clubId;
    private CourseId courseId;
    private int holeIndex;
    private UserId sharerId;

    private RoundGalleryAdapter galleryAdapter;
    private MediaAdapter thumbnailAdapter;
    /**
     * Holds the last server or fallback list. It stays null when a request fails and the round is
     * not stored locally, in which case showMedias returns false.
     */
    private List<RoundMedia> roundMedias;

    @Override
    protected void onRoundLoaded(LocalRoundId localRoundId) {
        DefaultView defaultView = (DefaultView) findViewById(ViewIds.default_view);
        // The default view is shown before loadRound starts, so the screen is not blank while the
        // round loads.
        showDefaultView(defaultView, true);
        loadRound(localRoundId, defaultView);
    }

    @Override
    protected void onEventReceived(String event, Bundle bundleData) {
        super.onEventReceived(event, bundleData);
        if (EVENT_ROUND_MEDIA_UPLOADED.equals(event)) {
            // Only the pager adapter's matching item is replaced here. The thumbnail adapter and
            // the current-media display are left as they are.
            RoundMedia media = (RoundMedia) bundleData.getSerializable(EVENT_BUNDLE_ROUND_MEDIA);
            if (galleryAdapter != null) {
                galleryAdapter.updateItem(new RoundMediaItem(media));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 7, an OK result carries the edited RoundMedia under "ROUND_MEDIA".
            // Both adapters replace that item, then the header is refreshed for the page currently
            // shown. Request code 6 closes the gallery.
            case 7:
                if (resultCode == RESULT_OK) {
                    RoundMedia roundMedia = (RoundMedia) data.getSerializableExtra("ROUND_MEDIA");
                    RoundMediaItem galleryItem = new RoundMediaItem(roundMedia);
                    galleryAdapter.updateItem(galleryItem);
                    thumbnailAdapter.updateItem(galleryItem);
                    hideOverlays();
                    this.updateCurrentMedia(galleryAdapter.getPageItem(viewPager.getCurrentItem()));
                }
                break;
            case 6:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hideOverlays();
    }

    private void editMedia(String filePath, boolean isImage) {
        MediaType mediaType = isImage ? MediaType.IMG : MediaType.VIDEO;
        // The editor opens only if isMediaValid accepts the file for its media type. It receives
        // the current hole index and round.
        if (isMediaValid(mediaType, filePath)) {
            RoundGalleryEditActivity.startNewMediaCapture(this, filePath, isImage, holeIndex, scoringContext.round);
        }
    }

    @Override
    protected void onVideoResult(String videoFilePath) {
        editMedia(videoFilePath, false);
    }

    @Override
    protected void onCameraResult(String imageFilePath) {
        editMedia(imageFilePath, true);
    }

    @Override
    protected void onGalleryResult(String filePath) {
        editMedia(filePath, false);
    }

    @Override
    protected void setUpAdapters() {
        // The pager adapter is created first, because showMedias later feeds its items to the
        // thumbnail adapter. The thumbnail click listener is attached in a posted runnable, so it
        // runs on a later pass of the main thread's queue.
        galleryAdapter = new RoundGalleryAdapter(this, null);
        galleryAdapter.setOnRefreshListener(this::onMediaRefresh);
        viewPager.setAdapter(galleryAdapter);
        thumbnailAdapter = new MediaAdapter(this);
        thumbnailList.setAdapter(thumbnailAdapter);
        viewPager.post(this::setThumbnailClickListener);
    }

    private void setThumbnailClickListener() {
        thumbnailAdapter.setOnItemClickListener(this::onThumbnailClick);
    }

    @Override
    protected boolean isReadOnly() {
        // Requires scoringContext to be set, since it reads the round from it.
        return !RoundUtil.isEditable(scoringContext.round);
    }

    @Override
    protected void onScoringContextReady(ScoringContext scoringContext) {
        // The context is stored before the dataLoaded check, so later deliveries still refresh it
        // without reloading media.
        this.scoringContext = scoringContext;
        if (dataLoaded) {
            return;
        }
        dataLoaded = true;
        this.canAddMedia = !scoringContext.isSharedMode() && RoundUtil.isEditable(scoringContext.round);

        // A round with no server id has only local media. These are shown with usingServer true,
        // so an empty list shows the empty view instead of waiting.
        if (scoringContext.round.getId() == null) {
            showMedias(RoundMediaManager.getLocalMedias(this.localRoundId), true);
        } else {
            loadRoundMedias();
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        moreButton.setOnClickListener(this::onMoreClicked);
        this.headerView.findViewById(ViewIds.add_media_button).setOnClickListener(this::onAddClicked);
        this.localRoundId = (LocalRoundId) getIntent().getSerializableExtra(EXTRA_NAME_LOCAL_ROUND_ID);
        this.clubId = (ClubId) getIntent().getSerializableExtra(CLUB_ID);
        this.courseId = (CourseId) getIntent().getSerializableExtra(COURSE_ID);
        this.initialMediaId = (LocalRoundMediaId) getIntent().getSerializableExtra(LOCAL_ROUND_MEDIA_ID);
        // The hole index defaults to 0 when the extra is absent.
        this.holeIndex = getIntent().getIntExtra(HOLE_INDEX, 0);
        this.sharerId = (UserId) getIntent().getSerializableExtra(SHARER_ID);
        registerEvent(EVENT_ROUND_MEDIA_UPLOADED);
    }

    @Override
    protected String getHoleTitle(int holePosition) {
        // The position indexes the thumbnail adapter. RoundUtil turns the item's stored hole index
        // into the hole number shown for this round.
        GalleryItem mediaPojo = thumbnailAdapter.getItem(holePosition);
        int holeIndex = RoundUtil.getHoleNumber(scoringContext.round, mediaPojo.getHoleIndex());
        return getString(StringIds.hole_number, holeIndex);
    }

    @Override
    protected String getCourseTitle() {
        ClubBrief2 club2 = AppUtil.getClubBrief(clubId);
        // Returns an empty title when no club brief is available for the club id.
        return club2 != null ? AppUtil.getCourseName(clubId, courseId) : "";
    }

    private void loadRoundMedias() {
        // Cached media are shown at once with usingServer false, so an empty cache does not flash
        // the empty view. The progress view below is used only when nothing was cached.
        List<RoundMedia> medias = RoundMediaManager.getLocalMedias(localRoundId);
        if (!CollectionUtil.isEmpty(medias)) {
            showMedias(medias, false);
        }

        //request
        GetRoundMediasRequestData data = new GetRoundMediasRequestData(localRoundId, sharerId);
        ApiRequest request = ApiRequestFactory.create(data);
        DefaultView defaultView = (DefaultView) findViewById(ViewIds.default_view);

        ApiCallback2 cb = new ApiCallback2(CollectionUtil.isEmpty(medias) ? getProgressView() : null, defaultView) {
            @Override
            protected void onFailure(ApiRequest failedRequest, AbsException exception) {
                super.onFailure(failedRequest, exception);
                // On failure, local media are reloaded if the round exists locally. If anything
                // can be shown, the default view is hidden and load state 1 is set; otherwise the
                // default view stays, with load state 3.
                if (ConfigManager2.instance.hasLocalRound(localRoundId)) {
                    roundMedias = RoundMediaManager.getLocalMedias(localRoundId);
                }
                if (showMedias(roundMedias, false)) {
                    showDefaultView(defaultView, false);
                    setLoadState(1);
                } else {
                    showDefaultView(defaultView, true);
                    setLoadState(3);
                }
            }

            @Override
            protected void onSuccess(ApiRequest successRequest, ApiResponse rspData) {
                showDefaultView(defaultView, false);
                GetRoundMediasResponseData responseData = (GetRoundMediasResponseData) rspData.getApiResponseData();
                // The server list is merged with local changes before saving, so pending local
                // edits are kept. The next cached load then sees the merged list.
                roundMedias = responseData.getRoundMedias();
                RoundMediaItem.cacheNameCards(responseData.getNameCards());
                roundMedias = RoundMediaManager.mergeLocalChanges(localRoundId, roundMedias);
                RoundMediaManager.saveMedias(localRoundId, roundMedias);
                showMedias(roundMedias, true);
            }
        };
        ApiClient.instance.send(request, cb);
    }

    /**
     * Returns whether any media were shown. An empty list from the cache (usingServer false)
     * leaves the current content untouched apart from hiding overlays. The page-change listener is
     * detached while items and selection are replaced, so those changes do not fire page
     * callbacks; it is reattached at the end.
     */
    private boolean showMedias(List<RoundMedia> medias, boolean usingServer) {
        hideOverlays();
        if (CollectionUtil.isEmpty(medias)) {
            if (usingServer) {
                showEmptyView(true);
                onMediasEmpty();
                setLoadState(2);
            }
            return false;
        }
        showEmptyView(false);
        viewPager.removeOnPageChangeListener(pageChangeListener);

        List<RoundMediaItem> roundMediaItems = RoundMediaItem.fromMedias(medias);
        galleryAdapter.setItems(roundMediaItems);
        // Any thumbnail scroll in progress is stopped before the thumbnail data is replaced.
        thumbnailList.stopScroll();
        // The thumbnail adapter copies the pager adapter's item list into its own list, so both
        // adapters hold the same item objects.
        thumbnailAdapter.setMedias(galleryAdapter.getItems());
        restoreSelection();
        setLoadState(1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        return true;
    }

    private void confirmDelete(RoundMediaItem galleryItem, int currentPager) {
        DialogUtil.showConfirmDialog(this, StringIds.delete_media_title, StringIds.delete_media_message, StringIds.delete,
                (dialog, which) -> onDeleteConfirmed(galleryItem, currentPager, dialog, which));
    }

    /**
     * A which value of 0 is treated as a cancel. Both adapters drop the item before deleteMedia is
     * called. An index of -1 from removeItem means no items remain, so the empty view is shown.
     */
    private void onDeleteConfirmed(RoundMediaItem galleryItem, int currentPager, Dialog dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            return;
        }
        if (galleryAdapter == null || thumbnailAdapter == null) {
            return;
        }
        int index = galleryAdapter.removeItem(viewPager, galleryItem, currentPager);
        thumbnailAdapter.removeItem(galleryItem);
        if (index == -1) {
            showEmptyView(true);
            onMediasEmpty();
        } else {
            hideOverlays();
            updateCurrentMedia(galleryAdapter.getPageItem(index));
        }
        RoundMediaManager.deleteMedia(galleryItem.getRoundMedia(), clubId, courseId);
    }

    /**
     * Example: with three media and canAddMedia true, the item count is 4. Position 3 opens the
     * media picker, while position 0 shows and scrolls to pager page 1.
     */
    private void onThumbnailClick(View view, int position) {
        // the last thumbnail is the "add media" item
        if (canAddMedia && position == thumbnailAdapter.getItemCount() - 1) {
            DialogUtil.showMediaPicker(this, "round_gallery");
        } else {
            updateCurrentMedia(galleryAdapter.getPageItem(position + 1));
            viewPager.setCurrentItem(position + 1, true);
        }
    }

    private void onMediaRefresh() {
        refreshPage();
    }

    private void shareRoundGallery(GalleryItem gallery, String path) {
        getLoadingDialog().dismiss();
        ShareActivity.Companion.start(this, new ShareRoundGalley(localRoundId, gallery.getId(), path));
    }

    /**
     * Media still uploading cannot be shared. Otherwise a loading dialog stays up while the image
     * or video URL downloads. On success the local path goes to the share screen; onShareCancelled
     * dismisses the dialog.
     */
    private void onShareClicked(View anchor) {
        MenuPopup.dismiss();
        if (galleryAdapter != null && !CollectionUtil.isEmpty(galleryAdapter.getItems())) {
            GalleryItem galleryItem = galleryAdapter.getItem(viewPager.getCurrentItem());
            if (RoundMediaManager.isUploading(galleryItem)) {
                ToastUtil.show(StringIds.media_uploading);
            } else {
                getLoadingDialog().show();
                boolean isImage = !RoundMediaManager.isVideo(galleryItem);
                String url = isImage ? VideoUtil.getImageUrl(galleryItem.getImageId()) : VideoUtil.getVideoUrl(galleryItem.getVideo());
                MediaDownloader.download(url, isImage, this::onShareCancelled, null, (path) -> {
                    shareRoundGallery(galleryItem, path);
                    return null;
                });
            }
        } else {
            ToastUtil.show(StringIds.no_media);
        }
    }

    /**
     * Shaped as a Kotlin function returning Unit to match the download callback; the float
     * argument is not used.
     */
    private Unit onShareCancelled(Float aFloat) {
        getLoadingDialog().dismiss();
        return null;
    }

    private void onEditClicked(View anchor) {
        MenuPopup.dismiss();
        if (galleryAdapter != null && !CollectionUtil.isEmpty(galleryAdapter.getItems())) {
            RoundMediaItem mediaPojo = galleryAdapter.getItem(viewPager.getCurrentItem());
            editRoundMedia(mediaPojo.getRoundMedia());
        }
    }

    private void onInfoClicked(View anchor) {
        MenuPopup.dismiss();
        if (galleryAdapter != null && !CollectionUtil.isEmpty(galleryAdapter.getItems())) {
            RoundMediaItem mediaPojo = galleryAdapter.getItem(viewPager.getCurrentItem());
            showMediaInfo(mediaPojo);
        }
    }

    private void onDeleteClicked(View anchor) {
        MenuPopup.dismiss();
        if (galleryAdapter != null && !CollectionUtil.isEmpty(galleryAdapter.getItems())) {
            RoundMediaItem galleryItem = galleryAdapter.getItem(viewPager.getCurrentItem());
            confirmDelete(galleryItem, viewPager.getCurrentItem());
        }
    }

    private void editRoundMedia(RoundMedia mediaPojo) {
        RoundGalleryEditActivity.startEditMedia(this, scoringContext.round, mediaPojo, true);
    }

    /**
     * With an initial media id, the pager selects that media, and the header uses thumbnail index
     * + 1. For example, thumbnail index 2 maps to page 3. Without one, editable rounds open on the
     * adapter's initial page and read-only rounds on page 1.
     */
    private void restoreSelection() {
        if (galleryAdapter == null || thumbnailAdapter == null) {
            return;
        }

        if (initialMediaId != null) {
            galleryAdapter.selectMedia(viewPager, initialMediaId);
            int index = thumbnailAdapter.indexOf(initialMediaId);
            updateCurrentMedia(galleryAdapter.getPageItem(index + 1));
        } else {
            if (!isReadOnly()) {
                int page = galleryAdapter.getInitialPage();
                galleryAdapter.setCurrentPage(viewPager, page);
                updateCurrentMedia(galleryAdapter.getPageItem(page));
            } else {
                updateCurrentMedia(galleryAdapter.getPageItem(1));
                galleryAdapter.setCurrentPage(viewPager, 1);
            }
        }
    }

    private void onMoreClicked(View anchor) {
        showOptionsMenu(anchor);
    }

    private void showOptionsMenu(View anchor) {
        // Info is offered only for items that have a video; the list capacity of 4 covers every
        // possible entry.
        GalleryItem item = galleryAdapter != null ? galleryAdapter.getItem(viewPager.getCurrentItem()) : null;
        List<MenuPopup.Item> menus = new ArrayList<>(4);
        menus.add(new MenuPopup.Item(getString(StringIds.share), this::onShareClicked));
        menus.add(new MenuPopup.Item(getString(StringIds.edit), this::onEditClicked));
        if (item != null && item.getVideo() != null) {
            menus.add(new MenuPopup.Item(getString(StringIds.info), this::onInfoClicked));
        }
        menus.add(new MenuPopup.Item(getString(StringIds.delete), this::onDeleteClicked));
        MenuPopup.show(anchor, menus);
    }

    private void onAddClicked(View anchor) {
        // Shows a toast and stops when the round is not editable; otherwise it opens the same
        // picker as the "add" thumbnail.
        if (isReadOnly()) {
            ToastUtil.show(StringIds.cannot_add_media);
            return;
        }
        DialogUtil.showMediaPicker(this, "round_gallery");
    }

    @Override
    protected boolean hasAddPermission() {
        return canAddMedia;
    }

    /**
     * An inner class that reads the activity's canAddMedia, so the trailing "add" item appears or
     * disappears with it.
     */
    private class MediaAdapter extends BaseMediaAdapter<RoundMediaItem> {

        MediaAdapter(Context context) {
            super(context);
        }

        @Override
        public RoundMediaItem getItem(int position) {
            return items.get(position);
        }

        /**
         * A null or empty list is ignored and the previous items are kept. Otherwise items become
         * a new list copied from the argument.
         */
        public void setMedias(List<RoundMediaItem> medias) {
            if (!CollectionUtil.isEmpty(medias)) {
                items = Lists.newArrayList(medias);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // one extra item at the end for adding media
            return super.getItemCount() + (canAddMedia ? 1 : 0);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The overlay's visibility is set on every bind because holders are recycled between
            // the "add" slot and media items. Only the "add" slot uses bindAddItem.
            boolean viewAddThumbnail = canAddMedia && position == getItemCount() - 1;
            View vSelectedOverlay = holder.itemView.findViewById(ViewIds.add_media_overlay);
            ContextExt.setVisible(vSelectedOverlay, viewAddThumbnail);
            if (viewAddThumbnail) {
                bindAddItem(holder, position);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }
    }
}
