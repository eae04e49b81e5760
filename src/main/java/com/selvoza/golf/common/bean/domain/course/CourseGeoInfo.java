/*
 * Pairs each hole of a course with its outline polygon. At construction it counts the entries that
 * are non-null and have a polygon. The count is computed once, and the list is kept as given, so
 * later changes to the list do not update the count.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.geo.GeoPolygon;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

public class CourseGeoInfo implements Serializable {
  private List<HoleGeoInfo> holeGeoInfos;
  private int totalNotNullHoleGeoInfo;

  public CourseGeoInfo(List<HoleGeoInfo> holeGeoInfos) {
    this.holeGeoInfos = holeGeoInfos;
    if (!CollectionUtils.isEmpty(holeGeoInfos)) {
      for (HoleGeoInfo holeGeoInfo : holeGeoInfos) {
        // Null elements and entries without a polygon are skipped: for [A with polygon, null, B
        // without polygon] the count is 1.
        if (holeGeoInfo != null && holeGeoInfo.holePolygon != null) {
          this.totalNotNullHoleGeoInfo++;
        }
      }
    }
  }

  public List<HoleGeoInfo> getHoleGeoInfos() {
    return holeGeoInfos;
  }

  public int getTotalNotNullHoleGeoInfo() {
    return totalNotNullHoleGeoInfo;
  }

  public static class HoleGeoInfo implements Serializable {
    private Hole2 hole;
    private GeoPolygon holePolygon;

    public HoleGeoInfo(Hole2 hole, GeoPolygon holeOutNode) {
      Preconditions.checkNotNull(hole);
      this.hole = hole;
      this.holePolygon = holeOutNode;
    }

    public Hole2 getHole() {
      return hole;
    }

    public GeoPolygon getHolePolygon() {
      return holePolygon;
    }
  }
}
