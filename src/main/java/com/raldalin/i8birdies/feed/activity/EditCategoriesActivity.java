/*
 * Lets the user choose which explore categories are selected and reorder the selected ones, then
 * queues the choice for upload on back press. On init, loadCategories fills two shared lists,
 * selectedCategories and unselectedCategories, from a running or pending
 * UpdateExploreCategoryPrefTask if one exists, otherwise from a server request. buildItems
 * flattens both lists into header and category rows for the adapter. Each row click changes the
 * shared lists and then rebuilds the whole adapter list. onBackPressed wraps both lists in a new
 * task for UploadManager.
 */
package com.raldalin.i8birdies.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import titlebar.TitlebarItem;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.selvoza.golf.common.bean.request.explore.GetUserExploreCategoryPreferenceRequestData;
import com.selvoza.golf.common.bean.request.explore.GetUserExploreCategoryPreferenceResponseData;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ProgressApiCallback;
import com.raldalin.i8birdies.feed.view.CategoryItemView;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.manager.upload.UpdateExploreCategoryPrefTask;
import com.raldalin.i8birdies.round.BaseEventActivity;
import com.raldalin.i8birdies.view.MyListView;
import com.annimon.stream.Stream;
import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class EditCategoriesActivity extends BaseEventActivity {

	/**
	 * A row of the flattened list: either a header that has only a title and a null category, or a
	 * category row that carries its selected flag; rows are made only through of and header.
	 */
	public static class CategoryItem {
		private ExploreCategory category;
		private boolean selected;
		private boolean header;
		private String title;

		private CategoryItem(ExploreCategory category, boolean selected, boolean header, String title) {
			this.category = category;
			this.selected = selected;
			this.header = header;
			this.title = title;
		}

		public static CategoryItem of(ExploreCategory category, boolean selected) {
			return new CategoryItem(category, selected, false, null);
		}

		public static CategoryItem header(String title) {
			return new CategoryItem(null, false, true, title);
		}

		public ExploreCategory getCategory() {
			return category;
		}

		public boolean isSelected() {
			return selected;
		}

		public boolean isHeader() {
			return header;
		}
	}

	class CategoryAdapter extends MyListView.ItemAdapter<CategoryItem> {
		public CategoryAdapter(Activity activity) {
			super(activity);
		}

		// view type 0 is a section header, 1 is a category row
		@Override
		public int getItemViewType(int position) {
			CategoryItem item = (CategoryItem) getItem(position);
			if (item != null && item.isHeader()) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * A selected category moves to the unselected list unless it is mandatory, in which case
		 * the lists stay unchanged but the list is still rebuilt. An unselected category is
		 * appended, so it becomes the last in the selected order.
		 */
		private void onSelectClick(CategoryItem item, ExploreCategory category, View view) {
			if (item.isSelected()) {
				if (!category.isMandatory()) {
					unselectedCategories.add(category);
					selectedCategories.remove(category);
				}
			} else {
				selectedCategories.add(category);
				unselectedCategories.remove(category);
			}
			// The whole list is rebuilt rather than patched, so headers and first/last flags stay
			// consistent; for example, selecting the only unselected category also removes the
			// unselected header.
			this.setList(buildItems());
		}

		private void onMoveUpClick(ExploreCategory category, View view) {
			moveUp(category);
			setList(buildItems());
		}

		private void onMoveDownClick(ExploreCategory category, View view) {
			moveDown(category);
			setList(buildItems());
		}
		
		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = null;
			CategoryItem item = (CategoryItem) getItem(position);
			int viewType = getItemViewType(position);

			// A recycled view is reused only if its tag is a holder; the adapter reports two view
			// types, so ListView passes back only a view of the same type as this position.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			} else {
				switch (viewType) {
				case 0:
					HeaderViewHolder hHolder = new HeaderViewHolder(context);
					view = hHolder.textView;
					holder = hHolder;
					break;
				case 1:
					CategoryItemView cView = new CategoryItemView(context);
					view = cView;
					ItemViewHolder cHolder = new ItemViewHolder();
					holder = cHolder;
					cHolder.itemView = cView;
					break;
				default:
					throw new RuntimeException("Unsupported type");
				}
				view.setTag(holder);
			}
			// Listeners are set again on every bind because row views are recycled, so each lambda
			// must capture the item and category shown now.
			final CategoryAdapter categoryAdapter = this;
			switch (viewType) {
			case 0:
				HeaderViewHolder hHolder = (HeaderViewHolder) holder;
				hHolder.textView.setText(item.title);
				break;
			case 1:
				ItemViewHolder cHolder = (ItemViewHolder) holder;
				CategoryItemView itemView = cHolder.itemView;
				
				final ExploreCategory category = item.category;
				// First and last are found by comparing ids with the two ends of
				// selectedCategories, not by position in the adapter.
				itemView.bind(item, isFirstCategory(category), isLastCategory(category));
				itemView.getIvAddDel().setOnClickListener(view2 -> categoryAdapter.onSelectClick(item, category, view2));
				itemView.getLayoutMoveUp().setOnClickListener(view2 -> categoryAdapter.onMoveUpClick(category, view2));
				itemView.getLayoutMoveDown().setOnClickListener(view2 -> categoryAdapter.onMoveDownClick(category, view2));
				
				break;
			}
			return view;
		}
	}
	
	interface ViewHolder {
		
	}
	
	/**
	 * The inflated header layout's root is cast to TextView and is used directly as the row view.
	 */
	private static class HeaderViewHolder implements ViewHolder {
		final TextView textView;
		
		HeaderViewHolder(Context context) {
			textView = (TextView) LayoutInflater.from(context).inflate(LayoutIds.HEADER_ITEM, null, false);
		}
	}
	
	private static class ItemViewHolder implements ViewHolder {
		public CategoryItemView itemView;
	}

	private MyListView listView;
	private CategoryAdapter adapter;

	/**
	 * The order of this list is both the display order and the order submitted on back press. Both
	 * lists stay null until loaded and are shared by the click handlers, buildItems and the move
	 * methods.
	 */
	private List<ExploreCategory> selectedCategories;
	private List<ExploreCategory> unselectedCategories;

	private void loadCategories() {
		UploadManager uploadManager = UploadManager.INSTANCE;
		// A running or pending task holds edits that have not been uploaded yet, so its lists are
		// used instead of a new server fetch. If both exist, the running task is used.
		UpdateExploreCategoryPrefTask runningTask = (UpdateExploreCategoryPrefTask) uploadManager.getRunningTask(UpdateExploreCategoryPrefTask.class);
		UpdateExploreCategoryPrefTask pendingTask = (UpdateExploreCategoryPrefTask) uploadManager.getPendingTask(UpdateExploreCategoryPrefTask.class);

		if (runningTask != null || pendingTask != null) {
			selectedCategories = (runningTask != null) ? runningTask.getSelectedExploreCategories()
					: pendingTask.getSelectedExploreCategories();
			unselectedCategories = (runningTask != null) ? runningTask.getUnselectedExploreCategories()
					: pendingTask.getUnselectedExploreCategories();
			adapter.setList(buildItems());
		} else {

			GetUserExploreCategoryPreferenceRequestData requestData = new GetUserExploreCategoryPreferenceRequestData();

			// If onSuccess never runs, both lists stay null and onBackPressed submits nothing.
			ApiErrorHandler.send(requestData, new ProgressApiCallback(this.getLoadingProgress(), adapter) {

				@Override
				protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
					GetUserExploreCategoryPreferenceResponseData data = (GetUserExploreCategoryPreferenceResponseData) apiResponse.getApiResponseData();
					selectedCategories = data.getSelectedExploreCategories();
					unselectedCategories = data.getUnSelectedExploreCategories();
					adapter.setList(buildItems());
				}
			});
		}
	}

	/**
	 * Null lists are first replaced with empty ones, so after any call both are non-null. A header
	 * is added only for a non-empty list. Example: selected [A, B] and unselected [] give [header,
	 * A (selected), B (selected)].
	 */
	private List<CategoryItem> buildItems() {
		List<CategoryItem> items = Lists.newArrayList();

		if (selectedCategories == null) {
			selectedCategories = Lists.newArrayList();
		}
		if (unselectedCategories == null) {
			unselectedCategories = Lists.newArrayList();
		}

		if (!CollectionUtil.isEmpty(selectedCategories)) {
			items.add(CategoryItem.header(getString(StringIds.SELECTED_CATEGORIES_TITLE)));
			Stream.of(selectedCategories).forEach(category -> addSelectedItem(items, category));
		}
		if (!CollectionUtil.isEmpty(unselectedCategories)) {
			items.add(CategoryItem.header(getString(StringIds.UNSELECTED_CATEGORIES_TITLE)));
			Stream.of(unselectedCategories).forEach(category -> addUnselectedItem(items, category));
		}

		return items;
	}
	
	/**
	 * Returns false when nothing is selected; otherwise it compares ids, so a different instance
	 * with the same id still counts as first.
	 */
	private boolean isFirstCategory(ExploreCategory category) {
		if (!CollectionUtil.isEmpty(selectedCategories)) {
			return selectedCategories.get(0).getId().equals(category.getId());
		} else {
			return false;
		}
	}
	
	private boolean isLastCategory(ExploreCategory category) {
		if (!CollectionUtil.isEmpty(selectedCategories)) {
			return selectedCategories.get(selectedCategories.size() - 1).getId().equals(category.getId());
		} else {
			return false;
		}
	}

	private static void addSelectedItem(List<CategoryItem> items, ExploreCategory category) {
		items.add(CategoryItem.of(category, true));
	}

	private static void addUnselectedItem(List<CategoryItem> items, ExploreCategory category) {
		items.add(CategoryItem.of(category, false));
	}
	
	/**
	 * Swaps the category with its successor unless it is already last. Example: [A, B, C] with A
	 * gives index 0, slot 0 becomes B and slot 1 becomes A, so the result is [B, A, C].
	 */
	private void moveDown(ExploreCategory category) {
		if (!isLastCategory(category)) {
			int index = selectedCategories.indexOf(category);
			ExploreCategory tmpCategory = selectedCategories.get(index + 1);
			selectedCategories.set(index, tmpCategory);
			selectedCategories.set(index + 1, category);
		}
	}
	
	/**
	 * Mirror of moveDown: swaps with the predecessor unless already first. Example: [A, B, C] with
	 * C gives [A, C, B].
	 */
	private void moveUp(ExploreCategory category) {
		if (!isFirstCategory(category)) {
			int index = selectedCategories.indexOf(category);
			ExploreCategory tmpCategory = selectedCategories.get(index - 1);
			selectedCategories.set(index, tmpCategory);
			selectedCategories.set(index - 1, category);
		}
	}

	@Override
	public void onBackPressed() {
		// The null check skips the upload only when buildItems has never run. Once loading fills
		// the lists, even empty lists are submitted as a new task.
		if (selectedCategories != null && unselectedCategories != null) {
			UploadManager.INSTANCE.submit(new UpdateExploreCategoryPrefTask(selectedCategories, unselectedCategories));
		}		
		super.onBackPressed();
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setTitleBar(getString(StringIds.EDIT_CATEGORIES_TITLE), TitlebarItem.BACK);
		this.setContentView(LayoutIds.EDIT_CATEGORIES);

		listView = (MyListView) this.findViewById(ViewIds.LIST_VIEW);
		// The adapter must exist before loadCategories, which calls adapter.setList synchronously
		// when a queued task supplies the lists.
		adapter = new CategoryAdapter(this);
		listView.setAdapter(adapter);

		loadCategories();
	}
}
