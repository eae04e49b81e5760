/*
 * Common holder for a ranking: the caller's own entry and the list of entries. Both references are
 * stored exactly as passed, with no null check or copy. Only the list can be replaced later,
 * through setEntries.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry;

import java.io.Serializable;
import java.util.List;

@Since(11)
public abstract class BaseRanking implements Serializable {
	private static final long serialVersionUID = 1L;

	protected BaseEntry myEntry;

	protected List<BaseEntry> entries;

	public BaseRanking(BaseEntry myEntry, List<BaseEntry> entries) {
		this.myEntry = myEntry;
		this.entries = entries;
	}

	public List<BaseEntry> getEntries() {
		return entries;
	}

	public BaseEntry getMyEntry() {
		return myEntry;
	}

	public void setEntries(List<BaseEntry> entries) {
		this.entries = entries;
	}
}
