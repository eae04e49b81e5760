package com.raldalin.i8birdies.round.gallery;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.LoadingHint;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.round.BaseRoundActivity;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.util.ImageUtils;
import com.raldalin.i8birdies.util.ToastUtil;
import app.resources.MediaFilesKt;
import app.resources.ResourceIds4;
import kotlin.Unit;
import com.selvoza.framework.ViewIds;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;

import java.io.File;
import java.net.URLConnection;

import media.GalleryItem;

/**
 * A full-screen media pager with a thumbnail strip and a header showing the current item's title
 * and the gallery's subtitle. The pager holds one leading page before the media pages, so media
 * index i is page i + 1. A round gallery gets its round through the round base (the
 * EXTRA_NAME_LOCAL_ROUND_ID / EXTRA_NAME_SCORING_CONTEXT extras); other galleries pass none.
 * Screens override the one name they use of each hook.
 */
public abstract class BaseRoundGalleryActivity extends BaseRoundActivity {

    /** The media pager; mediaPager is the same view. */
    protected ViewPager viewPager;
    protected ViewPager mediaPager;
    /** The thumbnail strip; navigationList is the same view. */
    protected RecyclerView thumbnailList;
    protected RecyclerView navigationList;
    /** The title bar's right button; actionButton is the same view. */
    protected ImageButton moreButton;
    protected ImageButton actionButton;
    protected ImageButton menuButton;
    /** The header over the pager; titleBar is the same view, titleView its title. */
    protected View headerView;
    protected View titleBar;
    protected TextView titleView;
    protected View emptyView;

    /** Media index of the shown page: the pager position minus the leading page. */
    protected int currentIndex;
    protected Object currentItem;
    /** 1 loaded, 2 empty, 3 failed, as the screens set it; 0 before any load. */
    protected int loadState;
    protected int titleBarMode;

    private AlertDialog infoDialog;

    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            onGalleryPageSelected(position);
        }
    };

    @Override
    protected void readSavedState(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.activity_round_gallery);
        viewPager = findViewById(ViewIds.pager);
        mediaPager = viewPager;
        thumbnailList = findViewById(R.id.thumbnail_list);
        navigationList = thumbnailList;
        thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        moreButton = findViewById(ViewIds.titleRightButton);
        actionButton = moreButton;
        menuButton = moreButton;
        headerView = findViewById(ViewIds.header);
        titleBar = headerView;
        titleView = headerView.findViewById(ViewIds.header_title);
        emptyView = findViewById(ViewIds.empty_view);
        initAdapters();
        initViews(savedInstanceState);
    }

    /** Runs once the adapters are set up. */
    protected void initViews(Bundle savedInstanceState) {
    }

    /** False for galleries that are not of a round: they load no round. */
    protected boolean isRoundGallery() {
        return true;
    }

    @SuppressWarnings("unchecked")
    protected BaseMediaAdapter<GalleryItem> getThumbnailAdapter() {
        return (BaseMediaAdapter<GalleryItem>) thumbnailList.getAdapter();
    }

    /** The number of media in the gallery; by default, the thumbnails. */
    public int getTotalCount() {
        return getThumbnailAdapter() == null ? 0 : getThumbnailAdapter().getItemCount();
    }

    /** The shown item, when it is a gallery item. */
    protected GalleryItem getCurrentGalleryItem() {
        return currentItem instanceof GalleryItem ? (GalleryItem) currentItem : null;
    }

    protected LoadingHint getLoadingIndicator() {
        return getLoadingDialog();
    }

    // ---- adapters: called once the views exist

    protected void initAdapters() {
        initGallery();
    }

    protected void initGallery() {
        setUpAdapters();
    }

    protected void setUpAdapters() {
    }

    // ---- round loading (round galleries only)

    @Override
    protected void loadRoundWithView(LocalRoundId localRoundId) {
        if (isRoundGallery()) {
            onRoundLoaded(localRoundId);
        }
    }

    /** The round is not stored locally: load it, with the default view for progress and retry. */
    protected void onRoundLoaded(LocalRoundId localRoundId) {
        loadRound(localRoundId, getDefaultView());
    }

    @Override
    protected void onContextReady(ScoringContext context) {
        super.onContextReady(context);
        onScoringContextReady(context);
    }

    protected void onScoringContextReady(ScoringContext scoringContext) {
    }

    @Override
    protected void onEvent(String event, Bundle data) {
        super.onEvent(event, data);
        onEventReceived(event, data);
    }

    protected void onEventReceived(String event, Bundle bundleData) {
    }

    // ---- titles and permissions

    protected String getTitleText(int mediaIndex) {
        return getTitleAt(mediaIndex);
    }

    protected String getTitleAt(int position) {
        return getHoleTitle(position);
    }

    protected String getHoleTitle(int holePosition) {
        return getItemTitle(holePosition);
    }

    protected String getItemTitle(int position) {
        return "";
    }

    protected String getSubtitleText() {
        return getSubtitle();
    }

    protected String getSubtitle() {
        return getCourseTitle();
    }

    protected String getCourseTitle() {
        return getGallerySubtitle();
    }

    protected String getGallerySubtitle() {
        return "";
    }

    /** The screen's title, over the item titles; empty keeps the title as it is. */
    protected String getGalleryTitle() {
        return "";
    }

    protected boolean isDeleteEnabled() {
        return canDelete();
    }

    protected boolean canDelete() {
        return !isReadOnly();
    }

    protected boolean isShareEnabled() {
        return canShare();
    }

    protected boolean canShare() {
        return true;
    }

    protected boolean isReadOnly() {
        return false;
    }

    protected boolean hasAddPermission() {
        return false;
    }

    /**
     * Shows the header (any mode but 0) with the current titles, the right button when sharing
     * or deleting is allowed, and the add button when adding is.
     */
    protected void setTitleBarMode(int mode) {
        titleBarMode = mode;
        headerView.setVisibility(mode != 0 ? View.VISIBLE : View.GONE);
        moreButton.setVisibility(isShareEnabled() || isDeleteEnabled() ? View.VISIBLE : View.GONE);
        View addButton = headerView.findViewById(ViewIds.add_media_button);
        if (addButton != null) {
            addButton.setVisibility(hasAddPermission() ? View.VISIBLE : View.GONE);
        }
        refreshTitles();
    }

    protected void setupToolbar(int mode) {
        setTitleBarMode(mode);
    }

    protected void refreshTitles() {
        TextView subtitle = headerView.findViewById(R.id.header_subtitle);
        String galleryTitle = getGalleryTitle();
        if (galleryTitle != null && !galleryTitle.isEmpty()) {
            setTitle(galleryTitle);
        }
        if (titleView != null) {
            titleView.setText(currentIndex >= 0 ? getTitleText(currentIndex) : "");
        }
        if (subtitle != null) {
            subtitle.setText(getSubtitleText());
        }
    }

    // ---- the pager

    @SuppressWarnings("unchecked")
    protected GalleryPageSource<Object> getGalleryAdapter() {
        return (GalleryPageSource<Object>) viewPager.getAdapter();
    }

    protected GalleryPageSource<Object> galleryAdapter() {
        return getGalleryAdapter();
    }

    private void onGalleryPageSelected(int position) {
        currentIndex = position - 1;
        GalleryPageSource<Object> adapter = getGalleryAdapter();
        if (adapter != null) {
            updateCurrentMedia(adapter.getGalleryItem(position));
        }
        if (currentIndex >= 0 && currentIndex < thumbnailList.getAdapter().getItemCount()) {
            thumbnailList.scrollToPosition(currentIndex);
        }
    }

    /** Makes the item the shown one and refreshes the header for it. */
    protected void updateCurrentMedia(Object item) {
        currentItem = item;
        refreshTitles();
    }

    protected void onItemSelected(Object item) {
        updateCurrentMedia(item);
    }

    protected void showItem(Object item) {
        updateCurrentMedia(item);
    }

    /** Makes the item at this media index the current one. */
    protected void showItem(int itemIndex) {
        currentIndex = itemIndex;
        updateCurrentMedia(getThumbnailAdapter().getItem(itemIndex));
    }

    /** A tap on a page closes the gallery, through onBackPressed so results are set. */
    protected void onPagerClick() {
        onBackPressed();
    }

    protected void refreshViews() {
        refreshTitles();
    }

    protected void onItemTapped() {
        onPagerClick();
    }

    // ---- states

    protected void showDefaultView(DefaultView defaultView, boolean show) {
        if (defaultView != null) {
            defaultView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The empty view replaces the pager and the thumbnails. */
    protected void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(show ? View.GONE : View.VISIBLE);
        thumbnailList.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** Nothing is shown any more: no current item, empty title. */
    protected void onMediasEmpty() {
        currentIndex = -1;
        updateCurrentMedia(null);
    }

    protected void setEmpty(boolean empty) {
        showEmptyView(empty);
    }

    protected void onGalleryEmpty() {
        onMediasEmpty();
    }

    protected void setLoadState(int state) {
        loadState = state;
    }

    /** Loads the screen again from its intent. */
    protected void refreshPage() {
        recreate();
    }

    protected void reloadGallery() {
        refreshPage();
    }

    /** What shows the progress of the gallery's requests. */
    @Override
    public ProgressIndicator getRequestOwner() {
        return getProgressView();
    }

    /** Saves the item's picture to the device's album. */
    protected void saveImage(GalleryItem item) {
        if (item == null) {
            return;
        }
        ImageUtils.INSTANCE.saveImageToAlbum(this, item.getImageId(), item.isAnimated());
    }

    /** Downloads the item's video and saves it to the device's album; a failed download is told in a toast. */
    protected void saveVideo(GalleryItem item) {
        if (item == null) {
            return;
        }
        MediaFilesKt.downloadVideo(item.getVideoId(), null,
                error -> {
                    ToastUtil.showToastResource(ResourceIds4.saveVideoFailedMessage);
                    return Unit.INSTANCE;
                },
                path -> {
                    ImageUtils.INSTANCE.saveVideoToAlbum(this, path);
                    return Unit.INSTANCE;
                });
    }

    /** Shows the item's title and description over the gallery; hideOverlays closes it. */
    protected void showMediaInfo(GalleryItem item) {
        hideOverlays();
        infoDialog = new AlertDialog.Builder(this)
                .setTitle(item.getTitle())
                .setMessage(item.getDescription())
                .show();
    }

    protected void hideOverlays() {
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideOverlays();
        super.onDestroy();
    }

    // ---- media brought in by the camera or the pickers

    /** A file is usable when it exists and is not empty. */
    protected boolean isMediaValid(MediaType mediaType, String filePath) {
        return filePath != null && new File(filePath).length() > 0;
    }

    /** Whether the file's name marks it as an image (IMG) or a video (VIDEO). */
    protected boolean isMediaType(MediaType mediaType, String filePath) {
        String mime = filePath == null ? null : URLConnection.guessContentTypeFromName(filePath);
        if (mime == null) {
            return false;
        }
        return mediaType == MediaType.IMG ? mime.startsWith("image/") : mediaType == MediaType.VIDEO && mime.startsWith("video/");
    }

    @Override
    protected void notifyMediaPicked(String path) {
        super.notifyMediaPicked(path);
        onCameraResult(path);
        onMediaPicked(path);
    }

    @Override
    protected void onVideoCaptured(String file) {
        super.onVideoCaptured(file);
        onVideoResult(file);
    }

    @Override
    protected void onPickedMedia(String path) {
        super.onPickedMedia(path);
        onGalleryResult(path);
    }

    /** A photo, taken or picked. */
    protected void onCameraResult(String imageFilePath) {
    }

    /** A photo, taken or picked (the same moment as onCameraResult). */
    protected void onMediaPicked(String path) {
    }

    /** A recorded video. */
    protected void onVideoResult(String videoFilePath) {
    }

    /** A video picked from the device gallery. */
    protected void onGalleryResult(String filePath) {
    }
}
