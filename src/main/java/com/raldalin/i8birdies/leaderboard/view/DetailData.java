/*
 * Serializable base for detail payloads, whose subclasses expand their fields into a list of
 * serializable rows through toItemDatas.
 */
package com.raldalin.i8birdies.leaderboard.view;

import java.io.Serializable;
import java.util.List;

public abstract class DetailData<ITEM_DATA extends Serializable> implements Serializable {
	protected static final long serialVersionUID = 1L;
	
	public abstract List<ITEM_DATA> toItemDatas();
}
