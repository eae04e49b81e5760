/*
 * Premium-intro message that has no categories and a server-side display order. Both constructors
 * pass a fresh empty category list to the parent, one of them also passing a CTA link URL.
 * restoreServerFields first restores the parent's server fields from a stored copy, then copies
 * the order too.
 */
package com.selvoza.golf.common.bean.domain.premiumintro;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

@Entity(database = "premiumintro", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_15_26)
public class LatestFeatureMessage extends PremiumIntroMessage
{
    /**
     * No constructor sets this, so it stays 0 until setOrder or restoreServerFields gives it a
     * value.
     */
    @Server
    private int order;

    /*
     * Operations ---------------------------------------------------------------------------------
     */

    public LatestFeatureMessage(String title, String brief, UserId authorId,
        long publishTimestamp, String url)
    {
        super(title, brief, authorId, publishTimestamp, Lists.newArrayList(), url);
    }

    public LatestFeatureMessage(String title, String brief, UserId authorId,
        long publishTimestamp, String url, String ctaLinkUrl)
    {
        super(
            title, brief, authorId, publishTimestamp, Lists.newArrayList(), url, ctaLinkUrl);
    }

    /*
     * Accessors ----------------------------------------------------------------------------------
     */

    @Server
    public int getOrder()
    {
        return order;
    }

    @Server
    public void setOrder(int order)
    {
        this.order = order;
    }

    /**
     * Overloads the parent version; the order is taken from the stored object, replacing whatever
     * this instance held.
     */
    public void restoreServerFields(LatestFeatureMessage internalObject)
    {
        super.restoreServerFields(internalObject);
        order = internalObject.getOrder();
    }

    /**
     * Adds no checks; the parent's validate also forces the author to the premium-intro editor id.
     */
    @Override
    public void validate()
    {
        super.validate();
    }
}
