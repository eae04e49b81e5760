package com.selvoza.golf.common.bean.domain.round;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.user.Gender;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import app.util2.CollectionUtils;
import app.util2.GeoMath;

public class HoleInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final int DEFUALT_PAR = 4;
	
	/**
	 * Some hard-coded fake handicaps, used when course doesn't have its handicap data.
	 * <p>Since we don't fixed hole numbers, these handicap values are used circularly.
	 */
	private final static int[] FAKE_HANDICAPS = new int[] { 
			7, 18, 5, 1, 6, 10, 4, 2, 8,
			12, 17, 14, 3, 11, 16, 13, 15, 9
		};
	
	private final static List<Hole2> fakeHoles;
	static {
		// Built once. The Hole2 objects in this list are shared by every fakeHoles() result.
		fakeHoles = Lists.newArrayListWithCapacity(FAKE_HANDICAPS.length);
		for (int handicap : FAKE_HANDICAPS) {
			Hole2 hole = new Hole2();
			hole.setMenHandicap(handicap);
			hole.setMenPar(DEFUALT_PAR);
			fakeHoles.add(hole);
		}
	}
	
	/**
	 * Get a fake HoleInfo based on hole index.
	 * <p>This fake data contains the following:
	 * <dl>
	 * <li><b>Par: </b>4 for both men and ladies all holes.
	 * <li><b>Handicap: </b>set same to men and ladies, taken from fixed handicap values.
	 * </dl>
	 * 
	 * @param holeIndex is 0-based
	 */
	public static HoleInfo fakeHole(int holeIndex) {
		int handicap = getFakeHandicap(holeIndex);
		return new HoleInfo(DEFUALT_PAR, DEFUALT_PAR, handicap, handicap);
	}
	
	/** Make the given number of fake holes (18 if 0) */
	public static List<HoleInfo> fakeHoles(int numberOfHoles, int startIndex, boolean is9Holes, int menTee_1b, int ladiesTee_1b) {
		// A negative count leaves the list empty.
		if (numberOfHoles == 0) {
			numberOfHoles = 18;
		}
		List<Hole2> holes = Lists.newArrayListWithCapacity(numberOfHoles);
		int fakeHandicapIndex = 0;
		for (; numberOfHoles > 0; --numberOfHoles) {
			if (fakeHandicapIndex >= fakeHoles.size()) {
				fakeHandicapIndex = 0;
			}
			// The same shared Hole2 instances are reused each time the cycle comes round, so 27
			// holes repeat the first 9 handicaps.
			holes.add(fakeHoles.get(fakeHandicapIndex++));
		}
		return fromHoles(holes, startIndex, is9Holes, menTee_1b, ladiesTee_1b);
	}
	
	public static final class HoleHandicapComparator implements Comparator<HoleInfo> {
		
		private Gender gender;
		public HoleHandicapComparator(Gender gender) {
			Preconditions.checkArgument(gender != null && gender != Gender.UNKNOWN);
			this.gender = gender;
		}
		
		@Override
		public int compare(HoleInfo lhs, HoleInfo rhs) {
			// Every gender except FEMALE sorts by the men's handicap.
			if (gender == Gender.FEMALE) {
				return GeoMath.compareInts(lhs.ladiesHandicap, rhs.ladiesHandicap);
			}
			return GeoMath.compareInts(lhs.menHandicap, rhs.menHandicap);
		}
		
	}
	
	/**
	 * Get all HoleInfo for a course, starting from front 9 or back 9, with given tees (for men and ladies).
	 * If course is 18 holes and play-holes are 9, it'll be turned into right 9 holes (front or back).
	 * @return will be null if course data is not valid
	 */
	public static final List<HoleInfo> fromCourse(Club2 club, CourseId courseId, 
			PlayHole holes, String menTeeId, String ladiesTeeId) {
		// BACK_9 starts at course index 9, and every other PlayHole starts at 0.
		return fromCourse(club, courseId, 
				holes == PlayHole.BACK_9 ? 9 : 0,
				holes, menTeeId, ladiesTeeId);
	}
	
	/**
	 * Get all HoleInfo for a course, starting for specified hole index, with given tees (for men and ladies).
	 * If course is 18 holes and play-holes are 9, it'll be turned into right 9 holes (front or back)
	 * from input start hole index.
	 * @param holeIndex 0-based
	 * @return will be null if course data is not valid
	 */
	public static final List<HoleInfo> fromCourse(Club2 club, CourseId courseId,
			int holeIndex, PlayHole holes, String menTeeId, String ladiesTeeId) {
		List<Hole2> courseHoles = club.getCourseHoles(courseId);
		if (!CollectionUtils.isEmptyCollection(courseHoles)) {
			// Element 0 holds the men's tee and element 1 holds the ladies' tee. Both are passed
			// on as 1-based tees.
			int[] iTee = club.getTeeIndexes(menTeeId, ladiesTeeId);
			return HoleInfo.fromHoles(courseHoles, holeIndex, holes.isPlay9Holes(), iTee[0], iTee[1]);
		}
		return null;
	}
	
	/**
	 * Build a HoleInfo from a single hole with given tees. Missing ladies values
	 * fall back to men's values; in strict mode missing men's values get defaults.
	 * 
	 * @param holeIndex 0-based
	 * @param menTee_1b is 1-based
	 * @param ladiesTee_1b is 1-based
	 */
	public static HoleInfo fromHole(Hole2 hole, int holeIndex, int menTee_1b, int ladiesTee_1b, boolean strict) {
		Preconditions.checkNotNull(hole);
		int menPar = hole.getTeeMenPar(menTee_1b);
		if (menPar <= 0 && strict) {
			menPar = DEFUALT_PAR;
		}
		int menHandicap = hole.getTeeMenHandicap(menTee_1b);
		if (menHandicap <= 0 && strict) {
			menHandicap = getFakeHandicap(holeIndex);
		}
		int ladiesPar = hole.getTeeLadiesPar(ladiesTee_1b);
		// Ladies' values fall back after the men's defaults are applied, so in strict mode they
		// inherit those defaults. When not strict, a value of zero or less can remain.
		if (ladiesPar <= 0) {
			ladiesPar = menPar;
		}
		int ladiesHandicap = hole.getTeeLadiesHandicap(ladiesTee_1b);
		if (ladiesHandicap <= 0) {
			ladiesHandicap = menHandicap;
		}
		return new HoleInfo(menPar, ladiesPar, menHandicap, ladiesHandicap, strict);
	}
	
	public static List<HoleInfo> fromHoles(List<Hole2> holes, int holeIndex, boolean is9Holes, 
			int menTee_1b, int ladiesTee_1b) {
		return fromHoles(holes, holeIndex, is9Holes, menTee_1b, ladiesTee_1b, true);
	}
	
	/**
	 * Generate holes from full course holes. It also breaks 18-hole list into 
	 * front 9 or back 9.
	 * 
	 * <p>If given holes are less standard 18 holes,
	 * they'll be put simply in the sequence, starting from given input hole index.
	 * 
	 * @param holes full course holes
	 * @param holeIndex 0-based
	 * @param menTee_1b is 1-based
	 * @param ladiesTee_1b is 1-based
	 * @param is9Holes true to break into front 9 or back 9
	 * @param strict whether require all info of input holes are set.
	 */
	public static List<HoleInfo> fromHoles(List<Hole2> holes, int holeIndex, boolean is9Holes,
			int menTee_1b, int ladiesTee_1b, boolean strict) {
		Preconditions.checkArgument(!CollectionUtils.isEmptyCollection(holes));
		Preconditions.checkArgument(holeIndex < holes.size());
		List<HoleInfo> fullList = holesToHoleInfos(holes, menTee_1b, ladiesTee_1b, strict);
		List<HoleInfo> holeInfos;
		if (is9Holes) {
			// A list shorter than 9 is kept whole. holeIndex cannot reach 9 then, because it must
			// be below the list size.
			int numberOfHoles = (fullList.size() < 9) ?
					fullList.size() : 9;
			int i = 0;
			if (holeIndex >= 9) {
				// A back-half start takes every hole after the ninth, so a 12-hole list gives 3
				// holes here.
				numberOfHoles = fullList.size() - 9;
				i = 9;
			}
			holeInfos = Lists.newArrayListWithCapacity(numberOfHoles);
			for (; numberOfHoles > 0; --numberOfHoles, ++i) {
				holeInfos.add(fullList.get(i));
			}
		} else {
			holeInfos = fullList;
		}
		int numberOfHoles = holeInfos.size();
		List<HoleInfo> results = Lists.newArrayListWithCapacity(holeInfos.size());
		// In 9-hole mode the start index is made relative to the chosen half. For example, with 18
		// holes and holeIndex 12 the back nine (course indexes 9..17) is used, i starts at 3, and
		// the order is holes 12..17 followed by 9..11.
		int i = (is9Holes && holeIndex >= 9) ? holeIndex - 9 : holeIndex; 
		for(; numberOfHoles > 0; --numberOfHoles) {
			// The list is rotated, not truncated: every hole appears exactly once, and the holes
			// before the start index wrap around to the end.
			if (i >= holeInfos.size()) {
				i = 0;
			}
			results.add(holeInfos.get(i));
			++i;
		}
		return results;
	}

	/**
	 * @param strict whether require all info of input holes are set.
	 */
	private static List<HoleInfo> holesToHoleInfos(List<Hole2> holes, int menTee_1b, int ladiesTee_1b, boolean strict) {
		List<HoleInfo> fullList = Lists.newArrayListWithCapacity(holes.size());
		int i = 0;
		for (Hole2 hole : holes) {
			fullList.add(fromHole(hole, i, menTee_1b, ladiesTee_1b, strict));
			++i;
		}
		return fullList;
	}

	/** Flip negated pars back to positive, set other non-positive pars to default values */
	@Server
	public void fixPars() {
		// correct men's > 0
		if (menPar >= -5 && menPar <= -3) {
			menPar = -menPar;
		} else if (menPar <= 0) {
			menPar = DEFUALT_PAR;
		}
		// correct ladies > 0
		if (ladiesPar >= -5 && ladiesPar <= -3) {
			ladiesPar = -ladiesPar;
		} else if (ladiesPar <= 0) {
			ladiesPar = menPar;
		}
	}
	
	private static int getFakeHandicap(int i) {
		// Indexes past the table are not cycled here (index 18 gives 19). Only fakeHoles() below
		// cycles the table.
		return i >= FAKE_HANDICAPS.length ?
				(i + 1) :	// that alone will take care most holes beyond the default 18
				FAKE_HANDICAPS[i];
	}

	private int menPar;
	private int ladiesPar;
	private int menHandicap;
	private int ladiesHandicap;
	
	public HoleInfo(int menPar, int ladiesPar, int menHandicap, int ladiesHandicap) {
		this(menPar, ladiesPar, menHandicap, ladiesHandicap, true);
	}
	
	/**
	 * A non-strict instance may hold zero or negative pars and handicaps.
	 */
	private HoleInfo(int menPar, int ladiesPar, int menHandicap, int ladiesHandicap, boolean strict) {
		if (strict) {
			Preconditions.checkArgument(menPar > 0);
			Preconditions.checkArgument(ladiesPar > 0);
			Preconditions.checkArgument(menHandicap > 0);
			Preconditions.checkArgument(ladiesHandicap > 0);
		}
		this.menPar = menPar;
		this.ladiesPar = ladiesPar;
		this.menHandicap = menHandicap;
		this.ladiesHandicap = ladiesHandicap;
	}
	
	public int getLadiesHandicap() {
		return ladiesHandicap;
	}

	public int getLadiesPar() {
		return ladiesPar;
	}

	public int getMenHandicap() {
		return menHandicap;
	}

	public int getMenPar() {
		return menPar;
	}

	public void setLadiesHandicap(int ladiesHandicap) {
		if (this.ladiesHandicap != ladiesHandicap) {
			this.ladiesHandicap = ladiesHandicap;
		}
	}

	public void setLadiesPar(int ladiesPar) {
		if (this.ladiesPar != ladiesPar) {
			this.ladiesPar = ladiesPar;
		}
	}

	public void setMenHandicap(int menHandicap) {
		if (this.menHandicap != menHandicap) {
			this.menHandicap = menHandicap;
		}
	}

	public void setMenPar(int menPar) {
		if (this.menPar != menPar) {
			this.menPar = menPar;
		}
	}
	
}
