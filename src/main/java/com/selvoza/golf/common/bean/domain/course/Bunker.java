/*
 * Holds one hazard on a hole: an id fixed at construction, plus a position, hole, hazard type and
 * two carry distances that can be set later. Until they are set, type, geoPoint and holeId are
 * null and both carries are 0.0.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

public class Bunker implements WithId<BunkerId> {
    
	/**
	 * A null id fails here with NullPointerException, and there is no id setter, so the id never
	 * changes after construction.
	 */
	public Bunker(BunkerId id) {
		Preconditions.checkNotNull(id);
		this.id = id;
	}

	public static enum Type {
        UNKOWN,
        BUNKER,
        WATER,
        DOGLEG
    };
    
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }
    
    public HoleId getHoleId() {
        return holeId;
    }

    public Type getType() {
        return type;
    }

    /**
     * Carries are plain doubles with no unit, range or sign check in either the getters or the
     * setters.
     */
    public double getXCarry() {
        return xCarry;
    }
    
    public double getYCarry() {
        return yCarry;
    }
    
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }
    
    public void setHoleId(HoleId holeId) {
        this.holeId = holeId;
    }

    public void setType(Type type) {
        this.type = type;
    }
    
    public void setXCarry(double xCarry) {
        this.xCarry = xCarry;
    }

    public void setYCarry(double yCarry) {
        this.yCarry = yCarry;
    }

	@Override
	public BunkerId getId() {
		
		return id;
	}
    
    private GeoPoint geoPoint;
    private HoleId holeId;
    private Type type;
    private double xCarry;
    private double yCarry;
    private BunkerId id;
}
