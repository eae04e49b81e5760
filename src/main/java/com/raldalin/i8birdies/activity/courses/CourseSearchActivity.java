/*
 * Searches clubs by keyword with paged requests and returns to the caller through startForResult.
 * A new keyword from the search bar resets keyword and page, and requestSearch asks for the
 * current page. SearchCallback drops replies for a keyword that is no longer current; otherwise it
 * fills the list and advances the page. Loading more from the list repeats the request for the
 * next page. When the last page arrives, a hint row offering a search by address is attached, as a
 * header if nothing was found and as a footer otherwise.
 */
package com.raldalin.i8birdies.activity.courses;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.request.course.SearchClub2sRequestData;
import com.selvoza.golf.common.bean.request.course.SearchClub2sResponseData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.adapter.ClubAdapter;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.SearchBarView;
import com.raldalin.i8birdies.view.titlebar.SearchResultView;

public class CourseSearchActivity extends BaseActivity {
    
    /**
     * Started for a result with request code 1.
     */
    public static void start(BaseActivity from) {
        from.startForResult(new Intent(from, CourseSearchActivity.class), 1);
    }

    ClubAdapter adapter;
    MyListView listView;
    private View footerView;
    /**
     * The trimmed keyword now searched; replies are matched against it.
     */
    String keyword;
    String pendingKeyword;
    /**
     * The index of the next page to request; 0 means the next reply replaces the list.
     */
    int page;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.activity_tmp_search);
        setupViews();
    }
    
    private void setupViews() {
        SearchBarView searchBar = (SearchBarView) findViewById(R.id.search_bar);
        SearchResultView searchResult = (SearchResultView) findViewById(R.id.result);
        searchResult.setBackgroundColor(Color.WHITE);
        searchBar.setSearchResultView(searchResult);

        adapter = new ClubAdapter(this);
        listView = searchResult.createListView(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setCallback(new ListCallback(this));

        searchBar.setOnSearchBarListener(new InviteCallback(this));
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setSearchHintResId(R.string.club_hint);
        searchBar.showKeyboard();
        AppUtil.hideKeyboardFor(this, searchBar.findViewById(R.id.edit_text));
    }
    
    /**
     * Only the first page uses the screen's loading controller; later pages pass no indicator and
     * rely on the list's own loading state. When the request is not sent, that state and the hint
     * row are cleared.
     */
    final void requestSearch(String keyword) {
        Log.i("onSearchKeywordChanged", "start request, key:" + keyword + ", page:" + page);

        boolean requested = ApiClient.request(new SearchClub2sRequestData(keyword, page),
                new SearchCallback(this, 0 < page ? null : getLoadingController(), adapter, keyword));
        if (!requested) {
            listView.hideLoading();
            removeFooter();
        }
    }

    /**
     * Keywords of 25 or more characters are cut to 22 plus "...". For example, a 30-character
     * keyword shows as 25 characters, while a 24-character one shows whole. The exact-match hint
     * uses the full keyword.
     */
    final void updateFooterText() {
        if (null == footerView) {
            return;
        }

        String keyword = this.keyword;
        if (25 <= keyword.length()) {
            keyword = keyword.substring(0, 22) + "...";
        }

        String hintText = getString(R.string.search_club_hint, keyword);
        if (AppUtil.isExactMatch(this.keyword)) {
            hintText = getString(R.string.search_club_hint_exact_match, this.keyword);
        }

        TextView text = (TextView) footerView.findViewById(R.id.hint_text);
        text.setText(hintText);
    }

    @SuppressLint("InflateParams")
    private void addFooter(boolean isHeader) {
        removeFooter();

        if (null == footerView) {
            footerView = LayoutInflater.from(this).inflate(R.layout.search_club_hint, null);
            footerView.setOnClickListener(new ProfileType(this));
        }

        if (isHeader) {
            listView.addHeaderView(footerView);
        } else {
            listView.addFooterView(footerView);
        }

        updateFooterText();
    }

    /**
     * The hint may be attached as header or footer, so both are removed.
     */
    final void removeFooter() {
        if (null != footerView) {
            listView.removeHeaderView(footerView);
            listView.removeFooterView(footerView);
        }
    }

    /** A club of the results opens its profile. */
    private static final class ItemClickListener implements AdapterView.OnItemClickListener {
        private final CourseSearchActivity activity;

        ItemClickListener(CourseSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header and footer rows are not ClubBrief2, so tapping them here does nothing.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof ClubBrief2) {
                ClubProfileNewActivity.Companion.startByBrief(activity, (ClubBrief2) item, null);
            }
        }
    }

    /** The footer asks for the next page of the current keyword. */
    private static final class ListCallback implements MyListView.Callback {
        private final CourseSearchActivity activity;

        ListCallback(CourseSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMore() {
            // With no keyword there is nothing to page, so only the loading state is ended.
            if (activity.keyword == null || activity.keyword.isEmpty()) {
                activity.listView.finishLoading();
                return;
            }
            activity.requestSearch(activity.keyword);
        }
    }

    /** Each new keyword starts again from the first page; an empty one clears the results. */
    private static final class InviteCallback implements SearchBarView.OnSearchBarListener {
        private final CourseSearchActivity activity;

        InviteCallback(CourseSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancelClick() {
            activity.finish();
        }

        @Override
        public void onSearch(String keyword, BaseAdapter adapter, MyListView listView) {
            // A null keyword is treated as empty.
            String trimmed = keyword == null ? "" : keyword.trim();
            activity.keyword = trimmed;
            // The page is reset before the request so the first reply replaces the old results.
            activity.page = 0;
            if (trimmed.isEmpty()) {
                activity.adapter.setItems(null);
                activity.removeFooter();
                return;
            }
            activity.requestSearch(trimmed);
        }

        @Override
        public void onSearchBarClick() {
        }
    }

    /**
     * A page of clubs for keyword: dropped when the keyword has changed since. The first page
     * replaces the list, later ones are appended; after the last page the hint to search by
     * address shows, above the list when nothing was found, below it otherwise.
     */
    private static final class SearchCallback extends ApiCallback {
        private final CourseSearchActivity activity;
        private final ClubAdapter adapter;
        private final String keyword;

        SearchCallback(CourseSearchActivity activity, ProgressIndicator progress, ClubAdapter adapter, String keyword) {
            super(progress);
            this.activity = activity;
            this.adapter = adapter;
            this.keyword = keyword;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            // A reply is dropped when the keyword changed while it was in flight. For example, a
            // late reply for "pine" after "pinehurst" was typed is ignored.
            if (!keyword.equals(activity.keyword)) {
                return;
            }
            SearchClub2sResponseData data = response.getApiResponseData();
            if (activity.page == 0) {
                adapter.setItems(data.getClubBriefs());
            } else {
                adapter.appendItems(data.getClubBriefs());
            }
            // The page advances only for replies that were accepted.
            activity.page++;
            activity.listView.setHasMore(data.hasMore());
            if (data.hasMore()) {
                activity.removeFooter();
            } else {
                // No results puts the hint above the empty list; otherwise it goes below the last
                // page.
                activity.addFooter(adapter.getCount() == 0);
            }
        }

        @Override
        protected void onFinish(ApiRequest request, ApiResponse response) {
            // Ending the loading state here, not in onSuccess, keeps it from being skipped by the
            // early return for a stale keyword.
            activity.listView.finishLoading();
        }
    }

    /** The hint searches clubs by the keyword taken as an address or a zip code. */
    private static final class ProfileType implements View.OnClickListener {
        private final CourseSearchActivity activity;

        ProfileType(CourseSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Does nothing while there is no keyword.
            if (activity.keyword != null && !activity.keyword.isEmpty()) {
                ConditionaCourseActivity.startByKeyword(activity, activity.keyword);
            }
        }
    }

}
