package com.selvoza.golf.common.bean.domain.geo;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

/**
 * A polygon defined by its geo point vertices.
 * 
 */
public class GeoPolygon implements Serializable, GeoShape {

   private static final long serialVersionUID = 1L;

   private List<GeoPoint> vertices;

   /**
    * Initialize with at least three points as vertices
    */
   public GeoPolygon(final GeoPoint v1, final GeoPoint v2, final GeoPoint v3, final GeoPoint... vs) {
      Preconditions.checkNotNull(v1);
      Preconditions.checkNotNull(v2);
      Preconditions.checkNotNull(v3);
      // A mutable list, so the extra vertices can be appended to it.
      this.vertices = Lists.newArrayList(v1, v2, v3);
      for (final GeoPoint v : vs) {
         Preconditions.checkNotNull(v);
         this.vertices.add(v);
      }
   }

   public List<GeoPoint> getVertices() {
      return vertices;
   }

   /**
    * Initialize with a list of vertices
    */
   public GeoPolygon(final List<GeoPoint> vertiecs) {
      // Only non-emptiness is checked here, not the null or three-vertex rules of the other
      // constructor. The caller's list is kept as given.
      Preconditions.checkArgument(!CollectionUtils.isEmpty(vertiecs));
      this.vertices = vertiecs;
   }
}
