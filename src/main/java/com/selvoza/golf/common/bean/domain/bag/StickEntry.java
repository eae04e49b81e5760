/*
 * Bundles a stick with its brand and model, plus a display name derived once from the stick's
 * type, number and loft angle. The order field is a plain position value that stays 0 until
 * setOrder is called.
 */
package com.selvoza.golf.common.bean.domain.bag;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_13_12)
public class StickEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	@Server
	public static List<Stick> extractSticks(Collection<StickEntry> stickEntries) {
	    // Empty input yields null rather than an empty list, so callers must check for null.
	    if (CollectionUtils.isEmpty(stickEntries)) {
	        return null;
	    }
	    
		List<Stick> sticks = Lists.newArrayListWithCapacity(stickEntries
				.size());
		for (StickEntry stickEntry : stickEntries) {
            sticks.add(stickEntry.getStick());
		}

		return sticks;
	}

	private String name;

	private int order;

	private Stick stick;

	private StickBrand stickBrand;
	private StickModel stickModel;

	/**
	 * Brand and model are stored unchecked and may be null.
	 */
	public StickEntry(Stick stick, StickBrand stickBrand, StickModel stickModel) {
	    this.stick = stick;
	    this.stickBrand = stickBrand;
	    this.stickModel = stickModel;
	    // Computed only here, so later changes to the stick do not update the name; a null stick
	    // fails on getType.
	    this.name = Stick.getStickName(stick.getType(), stick.getNumber(), stick.getLoftAngle());
	}

	public String getName() {
		return name;
	}

	public int getOrder() {
		return order;
	}

	public Stick getStick() {
		return stick;
	}

    public StickBrand getStickBrand() {
        return stickBrand;
    }

    public StickModel getStickModel() {
        return stickModel;
    }

    public void setOrder(int order) {
		this.order = order;
	}
}
