/*
 * A serializable record of one privilege points entry: a time value, points, a title and a club
 * id, all held in public mutable fields set by the constructor.
 */
package com.raldalin.i8birdies.data;

import com.selvoza.golf.common.bean.domain.course.ClubId;

import java.io.Serializable;

public class PrivilegeHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	public long time;
	public int points;
	public String title;
	public ClubId clubId;
	
	public PrivilegeHistory(long time, int points, String title, ClubId clubId) {
		this.time = time;
		this.points = points;
		this.title = title;
		this.clubId = clubId;
	}
}
