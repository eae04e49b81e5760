/*
 * Shows the feed of one feed folder. newInstance stores the folder in the arguments under
 * "FEED_FOLDER". onInitialize reads it back, uses its name as the title, picks the folder layout
 * and the FOLDER type, and hands the folder to the base fragment.
 */
package com.raldalin.i8birdies.feed.fragment;

import android.os.Bundle;
import android.view.View;

import com.selvoza.framework.LayoutIds;

import com.selvoza.golf.common.bean.domain.feed.FeedFolder;

import titlebar.TitlebarItem;

public class FolderFeedFragment extends BaseFeedFragment {

  public static FolderFeedFragment newInstance(FeedFolder feedFolder) {
    FolderFeedFragment fragment = new FolderFeedFragment();
    Bundle arguments = new Bundle();
    arguments.putSerializable("FEED_FOLDER", feedFolder);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected void onInitialize(Bundle bundle) {
    super.onInitialize(bundle);
    // This needs the fragment to have been created through newInstance with a non-null folder,
    // since getName() is called on the result directly.
    FeedFolder feedFolder = (FeedFolder)getArguments().getSerializable("FEED_FOLDER");
    setTitleWithItems(feedFolder.getName(), TitlebarItem.DEFAULT_ITEMS);
    setLayoutRes(LayoutIds.folderFeed);
    setFeedType(FeedType.FOLDER);
    setFeedFolder(feedFolder);
  }

  @Override
  protected void initViews(View contentView, Bundle bundle) {
    super.initViews(contentView, bundle);
  }
}
