/*
 * Returns one page of homework in two shapes. The deprecated flat list is kept for clients older
 * than VERSION_15_0. The newer list groups homework into date-keyed entries. The constructor fills
 * both lists, and the page token goes to BasePageResponseData.
 */
package com.selvoza.golf.common.bean.request.golfschool;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.golfschool.Homework;
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkId;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

/**
 * Return a homework list.
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_14_31)
public class GetHomeworkListResponseData extends BasePageResponseData {

	/**
	 * Read only through the deprecated getter, for clients before VERSION_15_0.
	 */
	@DeprecatedSince(clientVersion = ClientVersion.VERSION_15_0)
	@Deprecated
	private List<Homework> homeworks;
	
	@Since(clientVersion = ClientVersion.VERSION_15_0)
	private List<HomeworksEntry> homeworksEntries;
	
	/**
	 * Groups the homework for one date. It exposes that date as its page timestamp and its last
	 * homework's id as its page entity id.
	 */
	@Since(clientVersion = ClientVersion.VERSION_15_0)
	public static class HomeworksEntry implements Serializable, PageEntity<HomeworkId> {
		
		private long date;
		private List<Homework> homeworks;
		
		public HomeworksEntry(final long date, final List<Homework> homeworks) {
			this.date = date;
			this.homeworks = homeworks;
		}
		
		public long getDate() {
			return date;
		}
		
		public List<Homework> getHomeworks() {
			return homeworks;
		}
		
		/**
		 * Returns the group's date, so paging by time uses the date shared by the group, not each
		 * homework's own time.
		 */
		@Override
		public long getTimestamp() {
			return date;
		}

		/**
		 * Uses the last homework in the list. For example, [h1, h2, h3] yields h3's id. A null or
		 * empty list returns null instead of throwing.
		 */
		@Override
		public HomeworkId getPageEntityId() {
			if (CollectionUtils.isEmpty(homeworks)) {
				return null;
			}
			
			return homeworks.get(homeworks.size() - 1).getId();
		}
	}
	
	/**
	 * Both lists are stored as given, and either may be null. The server decides which one a
	 * client reads.
	 */
	public GetHomeworkListResponseData(final String pageToken,
			final List<HomeworksEntry> homeworksEntries, final List<Homework> homeworks) {
		super(pageToken);
		
		this.homeworksEntries = homeworksEntries;
		this.homeworks = homeworks;
	}

	/**
	 * Use getHomeworksEntries instead
	 */
	@Deprecated
	public List<Homework> getHomeworks() {
		return homeworks;
	}

	public List<HomeworksEntry> getHomeworksEntries() {
		return homeworksEntries;
	}
}
