/*
 * Shows one club's media as a swipeable pager with a matching thumbnail strip, loaded page by page
 * from the server. initViews reads the club id and an optional local media id from the intent and
 * requests the first page. Reaching the last thumbnail while a next-page cursor exists appends the
 * next page. The nextPage cursor, totalCount and the two adapters are shared by the fetch
 * callbacks, the menu actions and the event handler. Each of these keeps the pager and the
 * thumbnail list holding the same items. The menu lets the owner share, edit, save or delete
 * media, and lets other users save or report it. New media posted through the event bus is
 * inserted at the front of the gallery.
 */
package com.raldalin.i8birdies.clubprofile.gallery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.Lists;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.event.EventBus;
import com.selvoza.golf.common.bean.domain.BaseLocalId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.ClubMedia;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.request.course.GetClubMediasRequestData;
import com.selvoza.golf.common.bean.request.course.GetClubMediasResponseData;
import com.selvoza.golf.common.bean.request.course.ReportClubMediaRequestData;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData;
import com.raldalin.i8birdies.MediaDownloader;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.api.ApiCallback2;
import com.raldalin.i8birdies.api.ApiRequestFactory;
import com.raldalin.i8birdies.dialog.DialogClickListener;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.ClubMediaManager;
import com.raldalin.i8birdies.manager.RoundMediaManager;
import com.raldalin.i8birdies.manager.SessionManager;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.round.gallery.BaseRoundGalleryActivity;
import com.raldalin.i8birdies.round.scoring.photo.GalleryPagerAdapter;
import com.raldalin.i8birdies.share.ShareActivity;
import com.raldalin.i8birdies.share.model.SharClubGalley;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.VideoUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MenuPopup;
import com.selvoza.framework.StringIds;
import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.util.CollectionUtil;

import media.GalleryItem;
import mediagallery.PageChangeDispatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import clubgallery.ClubGalleryAdapter;
import clubgallery.ClubGalleryItem;
import clubgallery.ClubThumbnailAdapter;


public class ClubMediaGalleryActivity extends BaseRoundGalleryActivity implements
    EventBus.EventListener {

  /**
   * Stores the club id under "CLUB_ID", which initViews reads back. This path sets no
   * "LOCAL_CLUB_MEDIA_ID", so localClubMediaId stays null and scrollToLocalMedia does nothing.
   */
  public static void start(Context context, @NonNull ClubId clubId) {
    Intent intent = new Intent(context, ClubMediaGalleryActivity.class);
    intent.putExtra("CLUB_ID", clubId);
    context.startActivity(intent);
  }
  
  private ClubId clubId;
  /**
   * Media to bring into view after the first page loads; null skips scrollToLocalMedia.
   */
  private BaseLocalId localClubMediaId;
  private ClubGalleryAdapter galleryAdapter;
  /**
   * Despite its name, this adapter backs thumbnailList, not the pager. Its items are always set
   * from galleryAdapter's list.
   */
  private ClubThumbnailAdapter mediaPagerAdapter;
  
  /**
   * Server paging cursor; null means the last page has been fetched, and both hasNextPage and
   * isLastPage test only this.
   */
  private String nextPage;
  /**
   * Set in fetchFirstPage, decremented by a delete and incremented by a created-media event.
   */
  private int totalCount;
  /**
   * Blocks a second next-page request while one is in flight; both callbacks clear it.
   */
  private boolean loadingMore;
  /**
   * Wraps pageChangeListener. The fetch callbacks detach it while swapping items and attach it
   * again afterwards.
   */
  private PageChangeDispatcher pageChangeDispatcher;
  
  /**
   * Sends at most the first 9 items. For example, 12 media gives subList(0, 9), copied by
   * Lists.newArrayList into a new list for the bundle. When CollectionUtil.isEmpty reports the
   * list empty, no event is posted.
   */
  private void postMediaUpdatedEvent(List<ClubMedia> media, int number) {
    if (CollectionUtil.isEmpty(media)) {
      return;
    }
    MyIntentExtra.ListWrapper wrapper =
        new MyIntentExtra.ListWrapper<>(Lists.newArrayList(
            media.size() > 9
                ? media.subList(0, 9) : media));
    Bundle bundle = new Bundle();
    bundle.putSerializable("EVENT_BUNDLE_CLUB_MEDIA_LIST", wrapper);
    bundle.putInt("EVENT_BUNDLE_CLUB_MEDIA_NUMBER", number);
    EventBus.Registry.post("EVENT_CLUB_MEDIA_UPDATED", bundle);
  }
  
  /**
   * position is the pager position taken when Delete was tapped. A which of 0 only dismisses the
   * dialog; any other button deletes.
   */
  private void confirmDeleteMedia(final ClubGalleryItem galleryItem, final int position) {
    if (galleryItem == null) {
      return;
    }
    DialogUtil.showConfirmDialog(this, StringIds.delete_media_title, StringIds.delete_media_message,
        StringIds.delete, new DialogClickListener() {

          @Override
          public void onClick(Dialog dialog, int which) {
            dialog.dismiss();
            if (which == 0) {
              return;
            }
            doDeleteRoundMedia(position);
          }
          
          private void doDeleteRoundMedia(int position) {
            if (galleryAdapter == null || mediaPagerAdapter == null) {
              return;
            }
            // removeItem returns the gallery position to show next, or -1 when nothing is left,
            // which switches the screen to its empty state.
            int toGallery = galleryAdapter.removeItem(mediaPager, galleryItem, position);
            mediaPagerAdapter.removeItem(galleryItem);
            totalCount--;
            if (toGallery == -1) {
              setEmpty(true);
              onGalleryEmpty();
            } else {
              refreshViews();
              showItem(galleryAdapter.toItemIndex(toGallery));
            }
            // The local manager is updated after both adapters and the count, in both branches.
            ClubMediaManager.removeMedia(galleryItem.getClubMedia());
          }
        });
  }
  
  private void openEditMedia(ClubMedia media) {
    ClubMediaEditActivity.launchForEdit(this, media);
  }
  
  
  /**
   * Sends the current cursor, which is null on the first call because the field starts unset. The
   * default view shows progress and errors through ApiCallback2.
   */
  private void fetchFirstPage() {
    ApiRequest request =
        ApiRequestFactory.create(new GetClubMediasRequestData(clubId, nextPage));
    final DefaultView defaultView =
        (DefaultView) findViewById(ViewIds.default_view);
    ApiCallback2 callback = new ApiCallback2(getRequestOwner(), defaultView) {

      @Override
      protected void onSuccess(ApiRequest request, ApiResponse response) {
        showDefaultView(defaultView, false);
        // Read before nextPage is overwritten, so it reflects the cursor this request used rather
        // than the response.
        final boolean wasLastPage = isLastPage();
        GetClubMediasResponseData data =
            (GetClubMediasResponseData) response.getApiResponseData();
        ClubGalleryItem.cacheNameCards(data.getNameCards());
        nextPage = data.getNextPage();
        // XOR flips it, so showItem below gets position 0 when more pages exist and position 1
        // when everything is loaded.
        final int galleryPosition = hasNextPage() ? 1 : 0;
        // Detached so page changes caused by replacing the items don't reach onPageSelected and
        // start a next-page load or showItem mid-update.
        mediaPager.removeOnPageChangeListener(pageChangeDispatcher);
        List<ClubMedia> responseMedia = data.getClubMedias();
        // Replaces the server page with the merged list in the count. With total 30, a 10-item
        // page and 2 merged local items, totalCount = 30 - 10 + 12 = 32.
        totalCount = data.getTotal()
            - (responseMedia == null ? 0 : responseMedia.size());
        List<ClubMedia> media = ClubMediaManager.mergeLocalMedia(clubId, responseMedia);
        totalCount += (media == null ? 0 : media.size());
        postMediaUpdatedEvent(media, totalCount);
        galleryAdapter.setItems(ClubGalleryItem.fromClubMedias(media));
        // Gives thumbnails the gallery's own item list, so positions match between the two views.
        mediaPagerAdapter.setItems(galleryAdapter.getItems());
        thumbnailList.stopScroll();
        pageChangeDispatcher.setAllLoaded(!hasNextPage());
        galleryAdapter.setAllLoaded(!hasNextPage());
        galleryAdapter.setHasMore(hasNextPage());
        mediaPagerAdapter.setHasMore(hasNextPage());
        // Only a callback that began with a null cursor and got non-empty media shows items (load
        // state 1). Every other case takes the empty branch with state 2; a failure sets state 3.
        if (wasLastPage && !CollectionUtil.isEmpty(media)) {
          showItem(galleryAdapter.toItemIndex(galleryPosition ^ 1));
          galleryAdapter.showPosition(mediaPager, galleryPosition ^ 1);
          setLoadState(1);
          scrollToLocalMedia();
        } else {
          setEmpty(true);
          onGalleryEmpty();
          setLoadState(2);
        }
        mediaPager.addOnPageChangeListener(pageChangeDispatcher);
      }

      @Override
      protected void onFailure(ApiRequest request, AbsException e) {
        super.onFailure(request, e);
        showDefaultView(defaultView, true);
        setLoadState(3);
      }
    };
    ApiClient.INSTANCE.execute(request, callback);
    }
  
  /**
   * Always the exact opposite of isLastPage.
   */
  private boolean hasNextPage() {
    return nextPage != null;
  }
  
  private boolean isLastPage() {
    return (nextPage == null);
  }

  @Override
  public int getTotalCount() {
    return totalCount;
  }

  @Override
  protected String getGallerySubtitle() {
    ClubBrief2 club = ClubManager.INSTANCE.getClubBrief(clubId);
    return club != null ? club.getName() : "";
  }

  @Override
  protected String getGalleryTitle() {
    return AppUtil.getString(StringIds.club_gallery_title);
  }

  /**
   * Takes the item's own index, not the pager position. A negative index gives an empty title;
   * index 4 shows number 5.
   */
  @Override
  protected String getItemTitle(int position) {
    int index = mediaPagerAdapter.getItem(position).getIndex();
    if (index < 0) {
      return "";
    }
    return AppUtil.formatString(StringIds.gallery_item_number, index + 1);
  }
  
  private void reloadMedia() {
    reloadGallery();
  }

  private void onHelpClick(View v) {
    DialogUtil.showHelp(this, "course_profile");
  }
  
  private void onMenuButtonClick(final View clickedView) {
    showMediaMenu(clickedView);
  }
  
  /**
   * galleryItem, the one shown when the menu opened, decides photo versus video. The save itself
   * uses whichever item is current now.
   */
  private void onCoverClick(ClubGalleryItem galleryItem, View v) {
    MenuPopup.dismiss();
    if (galleryAdapter == null) {
      return;
    }
    if (galleryItem.getImage() != null) {
      saveImage(getCurrentGalleryItem());
    } else {
      saveVideo(getCurrentGalleryItem());
    }
  }
  
  private void onReportClick(View v) {
    MenuPopup.dismiss();
    if (galleryAdapter == null) {
      return;
    }
    // Reads the item at the pager's current position through getItemAt, not getCurrentGalleryItem.
    ClubGalleryItem item = (ClubGalleryItem) galleryAdapter.getItemAt(mediaPager.getCurrentItem());
    reportMedia(item.getClubMedia());
  }
  
  /**
   * Appends the next page instead of replacing items, and passes no default view, so failures
   * don't show the error view.
   */
  private void loadNextPage() {
    if (loadingMore) {
      return;
    }
    loadingMore = true;
    ApiRequest request =
        ApiRequestFactory.create(new GetClubMediasRequestData(clubId, nextPage));
    ApiCallback2 callback = new ApiCallback2() {

          @Override
          protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetClubMediasResponseData data =
                (GetClubMediasResponseData) response.getApiResponseData();
            ClubGalleryItem.cacheNameCards(data.getNameCards());
            nextPage = data.getNextPage();
            boolean hasMore = hasNextPage();
            // Media count before the append. With 20 items, the pager goes to 20 if more pages
            // remain and to 21 after the last page, the same +1 offset used elsewhere once all is
            // loaded.
            int galleryPosition = galleryAdapter.getMediaCount();
            mediaPager.removeOnPageChangeListener(pageChangeDispatcher);
            List<ClubMedia> media = data.getClubMedias();
            galleryAdapter.addItems(ClubGalleryItem.fromClubMedias(media));
            mediaPagerAdapter.setItems(galleryAdapter.getItems());
            pageChangeDispatcher.setAllLoaded(!hasNextPage());
            galleryAdapter.setAllLoaded(!hasNextPage());
            galleryAdapter.setHasMore(hasNextPage());
            mediaPagerAdapter.setHasMore(hasNextPage());
            showItem(galleryAdapter.toItemIndex(hasMore ? galleryPosition : galleryPosition + 1));
            galleryAdapter.showPosition(
                mediaPager, hasMore ? galleryPosition : (galleryPosition + 1));
            mediaPager.addOnPageChangeListener(pageChangeDispatcher);
            loadingMore = false;
          }

          @Override
          protected void onFailure(ApiRequest request, AbsException e) {
            super.onFailure(request, e);
            loadingMore = false;
          }
        };
    ApiClient.INSTANCE.execute(request, callback);
  }

  /**
   * Sends only the media's local id. A toast confirms success; failure is left to ApiCallback2's
   * own onFailure.
   */
  private void reportMedia(ClubMedia media) {
    ApiRequest request =
        ApiRequestFactory.create(new ReportClubMediaRequestData(media.getLocalId()));
    ApiClient.INSTANCE.execute(request, new ApiCallback2() {

          @Override
          protected void onSuccess(ApiRequest request, ApiResponse response) {
            ToastUtil.show(StringIds.report_sent);
          }
        });
  }

  /**
   * After showMedia moves the pager, the thumbnail index picks the title item. It uses +1 when all
   * pages are loaded, matching loadNextPage; an id missing from the thumbnails stops here.
   */
  private void scrollToLocalMedia() {
    if (localClubMediaId == null) {
      return;
    }
    galleryAdapter.showMedia(mediaPager, localClubMediaId);
    int galleryIndex = mediaPagerAdapter.indexOf(localClubMediaId);
    if (galleryIndex == -1) {
      return;
    }
    showItem(galleryAdapter.toItemIndex(hasNextPage() ? galleryIndex : (galleryIndex + 1)));
  }

  /**
   * Ownership is decided only when the media has a user id equal to the current session user; a
   * null user id gives the save/report menu.
   */
  private void showMediaMenu(View clickedView) {
    final ClubGalleryItem item = (ClubGalleryItem) getCurrentGalleryItem();
    if (item == null) {
      return;
    }
    // Own media can be shared, edited and deleted; other media can only be saved or reported
    if (item.getClubMedia().getUserId() != null &&
        SessionManager.INSTANCE.isCurrentUser(item.getClubMedia().getUserId())) {
      List<MenuPopup.Item> menItemList = new ArrayList<MenuPopup.Item>(4);
      menItemList.add(new MenuPopup.Item(getString(StringIds.share), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MenuPopup.dismiss();
          if (galleryAdapter == null) {
              ToastUtil.show(StringIds.gallery_not_ready);
            return;
          }
          final GalleryItem galleryItem = getCurrentGalleryItem();
          if (galleryItem == null) {
            return;
          }
          // Sharing waits until the upload has finished.
          if (RoundMediaManager.isUploading(galleryItem)) {
            ToastUtil.show(StringIds.media_uploading);
            return;
          }
          getLoadingIndicator().show();
          final boolean isImage = !RoundMediaManager.isVideo(galleryItem);
          String imagePath = isImage ? VideoUtil.toImagePath(galleryItem.getImage())
              : VideoUtil.toVideoPath(galleryItem.getVideo());
          // Downloads the photo or the video file. The Float callback hides the indicator; the
          // text callback hides it and opens sharing with the club id, media id and returned text.
          MediaDownloader.download(imagePath, isImage, value -> hideLoading(value), null,
              text -> shareMedia(galleryItem, text));
        }

        private Unit shareMedia(GalleryItem galleryItem, String text) {
          getLoadingIndicator().hide();
          ShareActivity.Companion.start(ClubMediaGalleryActivity.this,
              new SharClubGalley(clubId, galleryItem.getMediaId(), text));
          return null;
        }

        private Unit hideLoading(Float aFloat) {
          getLoadingIndicator().hide();
          return null;
        }
      }));
          
      menItemList.add(new MenuPopup.Item(getString(StringIds.edit), new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          MenuPopup.dismiss();
          if (galleryAdapter == null) {
            return;
          }
          ClubGalleryItem item = (ClubGalleryItem) getCurrentGalleryItem();
          if (item == null) {
            return;
          }
          openEditMedia(item.getClubMedia());
        }
      }));
      // Save video is offered only for items holding a video; owners get no photo-save entry.
      if (item.getVideo() != null) {
        menItemList.add(new MenuPopup.Item(
            getString(StringIds.save_video), new View.OnClickListener() {

                  @Override
                  public void onClick(View v) {
                    MenuPopup.dismiss();
                    if (galleryAdapter == null) {
                      return;
                    }
                    saveVideo(getCurrentGalleryItem());
                  }
                }));
      }
      menItemList.add(new MenuPopup.Item(getString(StringIds.delete), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              MenuPopup.dismiss();
              if (galleryAdapter == null) {
                return;
              }
              ClubGalleryItem galleryItem = (ClubGalleryItem) getCurrentGalleryItem();
              // Passes the pager's current position, which doDeleteRoundMedia hands to
              // galleryAdapter.removeItem.
              confirmDeleteMedia(galleryItem, mediaPager.getCurrentItem());
            }
          }));
      MenuPopup.show(clickedView, menItemList);
    } else {
      List<MenuPopup.Item> menuItemList = new ArrayList<MenuPopup.Item>(2);
      // The label follows the item type, but both labels lead to onCoverClick, which chooses the
      // save path itself.
      menuItemList.add(new MenuPopup.Item(
          getString(item.getImage() != null ? StringIds.save_photo
              : StringIds.save_video),
          v -> onCoverClick(item, v)));
      menuItemList.add(new MenuPopup.Item(
          getString(StringIds.report), v -> onReportClick(v)));
      MenuPopup.show(clickedView, menuItemList);
    }
  }

  /**
   * super runs first so menuButton, titleBar and the adapters can be used. clubId must be read
   * before setClubId and fetchFirstPage, which both use it.
   */
  @Override
  protected void initViews(Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    
    menuButton.setOnClickListener(view -> onMenuButtonClick(view));
    titleBar.findViewById(ViewIds.help_button).setOnClickListener(view -> onHelpClick(
          view));
    
    clubId = (ClubId) getIntent().getSerializableExtra("CLUB_ID");
    localClubMediaId =
        (BaseLocalId) getIntent().getSerializableExtra("LOCAL_CLUB_MEDIA_ID");
    getThumbnailAdapter().setOnItemClickListener((view, position) -> onItemClick(view, position));
    ((ClubThumbnailAdapter) getThumbnailAdapter()).setClubId(clubId);
    fetchFirstPage();
    // Registered after the first fetch starts; onDestroy removes the same registration.
    EventBus.Registry.register("EVENT_CLUB_MEDIA_MUTATED", this);
  }

  /**
   * Only request code 7 with RESULT_OK is handled. The returned CLUB_MEDIA replaces the matching
   * item in both adapters, and the title is refreshed for the current pager position.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 7) {
      if (resultCode == RESULT_OK) {
        ClubMedia media =
            (ClubMedia) data.getSerializableExtra("CLUB_MEDIA");
        ClubGalleryItem galleryItem = new ClubGalleryItem(media);
        galleryAdapter.replaceItem(galleryItem);
        mediaPagerAdapter.replaceItem(galleryItem);
        refreshViews();
        showItem(galleryAdapter.toItemIndex(mediaPager.getCurrentItem()));
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.Registry.unregister("EVENT_CLUB_MEDIA_MUTATED", this);
  }
  
  

  /**
   * Acts only on create mutators with a non-null media and both adapters present; other mutations
   * are ignored.
   */
  @Override
  public void onEvent(String event, Bundle args) {
    if (event.equals("EVENT_CLUB_MEDIA_MUTATED")) {
      ClubMedia clubMedia =
          (ClubMedia) args.getSerializable("EVENT_BUNDLE_CLUB_MEDIA");
      UpdateClubMediasRequestData.ClubMediaMutator mutator =
          (UpdateClubMediasRequestData.ClubMediaMutator) args.getSerializable(
              "EVENT_BUNDLE_CLUB_MEDIA_MUTATOR");
      if (clubMedia != null && galleryAdapter != null
          && mediaPagerAdapter != null
          && mutator instanceof UpdateClubMediasRequestData.CreateClubMediaMutator) {
        int position = 0;
        ClubGalleryItem galleryItem = new ClubGalleryItem(clubMedia);
        boolean wasEmpty =
            galleryAdapter.getItems() == null
            || galleryAdapter.getItems().isEmpty();
        // New media always goes to position 0 in both adapters. The pager moves to the position
        // insertItem returns.
        int galleryPosition = galleryAdapter.insertItem(mediaPager, galleryItem, position);
        mediaPagerAdapter.insertItem(galleryItem, position);
        mediaPager.setCurrentItem(galleryPosition);
        // An empty gallery also leaves its empty state and shows the first item.
        if (wasEmpty) {
          showItem(0);
          setEmpty(false);
          setLoadState(1);
        }
        // Counted in every handled case, including the empty one.
        totalCount++;
      }
    }
  }

  /**
   * Only images open the editor for new media; other picked types get no action here.
   */
  @Override
  protected void onMediaPicked(String remoteMediaUuid) {
    if (isMediaType(MediaType.IMG, remoteMediaUuid)) {
      ClubMediaEditActivity.launchForNewImage(
          ClubMediaGalleryActivity.this, remoteMediaUuid, clubId);
    }
  }

  @Override
  protected boolean isRoundGallery() {
    return false;
  }

  /**
   * The pager reports page changes only through pageChangeDispatcher, which is why the fetch
   * callbacks detach the dispatcher and not the listener itself.
   */
  @Override
  protected void initAdapters() {
    pageChangeListener =
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrollStateChanged(int position) {
          }
    
          @Override
          public void onPageScrolled(int positioning, float positionOffset,
              int positionOffsetPixels) {
          }
    
          @Override
          public void onPageSelected(int position) {
            // Selecting the last thumbnail slot, e.g. position 20 of 21 thumbnails, loads more
            // while a cursor exists. Any other selection updates the title through the adapter's
            // index mapping.
            if (position + 1 == getThumbnailAdapter().getItemCount()
                && hasNextPage()) {
              loadNextPage();
            } else {
              ClubGalleryAdapter adapter =
                  (ClubGalleryAdapter) mediaPager
                      .getAdapter();
              showItem(adapter.toItemIndex(position));
            }
          }
        };
    pageChangeDispatcher = new PageChangeDispatcher(mediaPager);
    pageChangeDispatcher.setPageChangeListener(pageChangeListener);
    mediaPagerAdapter = new ClubThumbnailAdapter(this);
    thumbnailList.setAdapter(mediaPagerAdapter);
    // The retry action reloads the gallery through reloadMedia.
    galleryAdapter = new ClubGalleryAdapter(this, null);
    galleryAdapter.setOnRetryListener(() -> reloadMedia());
    mediaPager.addOnPageChangeListener(pageChangeDispatcher);
    mediaPager.setAdapter(galleryAdapter);
  }

  /**
   * After the base update, shows the official badge at the title's right edge for official media.
   * Resource 0 clears it.
   */
  @Override
  protected void showItem(int item) {
    super.showItem(item);
    ClubGalleryItem galleryItem = (ClubGalleryItem) getCurrentGalleryItem();
    if (galleryItem == null) {
      return;
    }
    titleView.setCompoundDrawablesWithIntrinsicBounds(
        0, 0, galleryItem.getClubMedia().isOfficial() ? R.drawable.ic_official : 0, 0);
  }

  /**
   * Thumbnail position maps to pager position. With position 3, the pager shows 3 while pages
   * remain and 4 once all are loaded. Tapping the last thumbnail with a cursor loads more instead.
   */
  private void onItemClick(View v, int position) {
    int galleryPosition = position + 1;
    if (galleryPosition == getThumbnailAdapter().getItemCount()
        && hasNextPage()) {
      loadNextPage();
    } else {
      showItem(galleryAdapter.toItemIndex(hasNextPage() ? position
          : galleryPosition));
      mediaPager.setCurrentItem(
          hasNextPage() ? position : galleryPosition,
          true);
    }
  }
}
