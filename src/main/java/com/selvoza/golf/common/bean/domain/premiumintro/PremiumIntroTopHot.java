/*
 * Places one premium-intro message, referenced by id, in a sorted list, with flags for hiding it
 * from premium or non-premium users and for hiding its title. The message id is required on
 * creation and must be non-empty in validate; all other fields start at their defaults and change
 * only through setters.
 */
package com.selvoza.golf.common.bean.domain.premiumintro;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Entity(database = "premiumintro", replicaSet = "feed")
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class PremiumIntroTopHot implements Validatable
{
    @Index
    private MessageId messageId;

    /**
     * Independent of the premium flag; both may be true at once.
     */
    @WebServer
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    private boolean hideForNonPremiumUser;

    @WebServer
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    private boolean hideForPremiumUser;

    private boolean hideTitle;

    /**
     * Defaults to 0 until setSort is called, so entries never given a sort value tie at 0.
     */
    @Index
    private int sort;

    /**
     * Nothing here sets this but the setter; it stays 0 otherwise.
     */
    @Server
    private long updateTimestamp;

    public PremiumIntroTopHot(MessageId messageId)
    {
        Preconditions.checkNotNull(messageId);
        this.messageId = messageId;
    }

    public MessageId getMessageId()
    {
        return messageId;
    }

    public int getSort()
    {
        return sort;
    }

    public long getUpdateTimestamp()
    {
        return updateTimestamp;
    }

    public boolean isHideForNonPremiumUser()
    {
        return hideForNonPremiumUser;
    }

    public boolean isHideForPremiumUser()
    {
        return hideForPremiumUser;
    }

    public boolean isHideTitle()
    {
        return hideTitle;
    }

    public void setHideForNonPremiumUser(boolean hideForNonPremiumUser)
    {
        this.hideForNonPremiumUser = hideForNonPremiumUser;
    }

    public void setHideForPremiumUser(boolean hideForPremiumUser)
    {
        this.hideForPremiumUser = hideForPremiumUser;
    }

    public void setHideTitle(boolean hideTitle)
    {
        this.hideTitle = hideTitle;
    }

    public void setSort(int sort)
    {
        this.sort = sort;
    }

    public void setUpdateTimestamp(long updateTimestamp)
    {
        this.updateTimestamp = updateTimestamp;
    }


    /**
     * Only the message id is checked; sort, flags and timestamp may hold any value.
     */
    @Override
    public void validate()
    {
        Validator.checkIdNotEmpty("messageId", messageId);
    }
}
