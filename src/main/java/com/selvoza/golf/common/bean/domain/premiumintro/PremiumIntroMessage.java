/*
 * Explore message for the premium-intro feed that can carry per-country text overrides.
 * addOrUpdateI18ns keeps one I18nContent per country by dropping any entry for that country before
 * appending the new one. The getters that take a country look up that entry and fall back to the
 * base field when there is no entry or its field is null or empty. toMessage(CountryId) builds a
 * feed Message from the localized text and the shared fields. The author id is forced to the
 * premium-intro editor id both in setMessageIdForCreate and in validate.
 */
package com.selvoza.golf.common.bean.domain.premiumintro;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.explore.ExploreCategoryId;
import com.selvoza.golf.common.bean.domain.explore.ExploreMessage;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.MediaInfo;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

import app.util2.CollectionUtils;

@Entity(database = "premiumintro", replicaSet = "feed")
@Server
@Since(clientVersion = ClientVersion.VERSION_7_2)
public class PremiumIntroMessage extends ExploreMessage
{
    /**
     * Per-country override of the message text; the country is required, while any text field may
     * be null or empty, which makes the matching getter use the base value.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_30)
    public static class I18nContent
    {
        // @formatter:off
        private CountryId countryId;

        private String title;
        private String brief;
        private String ctaButtonName;
        private String htmlContent;
        private String content;
        // @formatter:on

        public I18nContent(CountryId countryId, String title, String brief, String ctaButtonName,
            String htmlContent, String content)
        {
            Preconditions.checkNotNull(countryId);
            this.countryId = countryId;
            this.title = title;
            this.brief = brief;
            this.ctaButtonName = ctaButtonName;
            this.htmlContent = htmlContent;
            this.content = content;
        }

        public String getBrief()
        {
            return brief;
        }

        public String getContent()
        {
            return content;
        }

        public CountryId getCountryId()
        {
            return countryId;
        }

        public String getCtaButtonName()
        {
            return ctaButtonName;
        }

        public String getHtmlContent()
        {
            return htmlContent;
        }

        public String getTitle()
        {
            return title;
        }
    }

    /**
     * Null until the first addOrUpdateI18ns call; when filled only through that method it holds at
     * most one entry per country.
     */
    private List<I18nContent> i18nContents;

    @Since(clientVersion = ClientVersion.VERSION_9_0)
    private ImageId icon;

    /*
     * Operations ---------------------------------------------------------------------------------
     */

    public PremiumIntroMessage(String title, String brief, UserId authorId,
        long publishTimestamp, List<ExploreCategoryId> categoryIds, String url)
    {
        super(title, brief, authorId, publishTimestamp, categoryIds, url);
    }

    public PremiumIntroMessage(String title, String brief, UserId authorId,
        long publishTimestamp, List<ExploreCategoryId> categoryIds, String url, String ctaLinkUrl)
    {
        super(title, brief, authorId, publishTimestamp, categoryIds, url, ctaLinkUrl);
    }

    /**
     * Replaces rather than edits: adding country A twice leaves one entry with the second values,
     * now placed at the end of the list.
     */
    public void addOrUpdateI18ns(CountryId countryId, String title, String brief,
        String ctaButtonName, String htmlContent, String content)
    {
        Preconditions.checkNotNull(countryId);

        if (i18nContents == null)
        {
            i18nContents = Lists.newArrayList();
        }
        // Removing first keeps countries unique; without it getI18nContent would keep returning
        // the older entry, as it returns the first match.
        i18nContents.removeIf(i -> i.getCountryId().equals(countryId));
        i18nContents
            .add(new I18nContent(countryId, title, brief, ctaButtonName, htmlContent, content));
    }

    /*
     * Accessors ----------------------------------------------------------------------------------
     */

    @Client
    public String getBrief(CountryId countryId)
    {
        // An empty override counts as absent: an entry with brief "" still returns the base brief.
        I18nContent i18nContent = getI18nContent(countryId);
        if (i18nContent == null || Strings.isNullOrEmpty(i18nContent.getBrief()))
        {
            return getBrief();
        }
        return i18nContent.getBrief();
    }

    @Client
    public String getContent(CountryId countryId)
    {
        I18nContent i18nContent = getI18nContent(countryId);
        if (i18nContent == null || Strings.isNullOrEmpty(i18nContent.getContent()))
        {
            return getContent();
        }
        return i18nContent.getContent();
    }

    @Client
    public String getCtaButtonName(CountryId countryId)
    {
        I18nContent i18nContent = getI18nContent(countryId);
        if (i18nContent == null || Strings.isNullOrEmpty(i18nContent.getCtaButtonName()))
        {
            return getCtaButtonName();
        }
        return i18nContent.getCtaButtonName();
    }

    @Client
    public String getHtmlContent(CountryId countryId)
    {
        I18nContent i18nContent = getI18nContent(countryId);
        if (i18nContent == null || Strings.isNullOrEmpty(i18nContent.getHtmlContent()))
        {
            return getHtmlContent();
        }
        return i18nContent.getHtmlContent();
    }

    /**
     * Linear search returning the first entry whose country equals the argument; a null country or
     * a null or empty list gives null, which sends every country-aware getter to the base value.
     */
    public I18nContent getI18nContent(CountryId countryId)
    {
        if (countryId == null || CollectionUtils.isEmpty(i18nContents))
        {
            return null;
        }

        for (I18nContent i18nContent : i18nContents)
        {
            if (countryId.equals(i18nContent.getCountryId()))
            {
                return i18nContent;
            }
        }
        return null;
    }

    public ImageId getIcon()
    {
        return icon;
    }

    @Client
    public String getTitle(CountryId countryId)
    {
        I18nContent i18nContent = getI18nContent(countryId);
        if (i18nContent == null || Strings.isNullOrEmpty(i18nContent.getTitle()))
        {
            return getTitle();
        }
        return i18nContent.getTitle();
    }

    /**
     * After the parent restore, the author id is copied from the stored object as well.
     */
    public void restoreServerFields(PremiumIntroMessage internalObject)
    {
        super.restoreServerFields(internalObject);
        setAuthorId(internalObject.getAuthorId());
    }

    public void setIcon(ImageId icon)
    {
        this.icon = icon;
    }

    /**
     * A newly created message is always authored by the premium-intro editor id, whatever author
     * it held before.
     */
    @Override
    public void setMessageIdForCreate(MessageId messageId)
    {
        super.setMessageIdForCreate(messageId);
        setAuthorId(UserId.PREMIUM_INTRO_EDITOR_ID);
    }

    /**
     * Delegates with the PREMIUM_INTRO topic type and no country, so no override is used.
     */
    @Override
    public Message toMessage()
    {
        return toMessage(Message.Topic.Type.PREMIUM_INTRO);
    }

    /**
     * With a null or unknown country, the title, brief and CTA name are the base values, since
     * getI18nContent returns null.
     */
    public Message toMessage(CountryId countryId)
    {
        Message.Topic topic = new Message.Topic(Message.Topic.Type.PREMIUM_INTRO, getBrief(countryId));
        // The image wins over the video; only one media item is attached to the topic.
        if (getImageInfo() != null)
        {
            topic.setMediaInfo(new MediaInfo(getImageInfo()));
        }
        else if (getVideoInfo() != null)
        {
            topic.setMediaInfo(new MediaInfo(getVideoInfo()));
        }
        topic.setTitle(getTitle(countryId));
        topic.setCategoryIds(getCategoryIds());
        topic.setUrl(getUrl());
        topic.setEnableCTAButton(isEnableCTAButton());
        topic.setCtaButtonName(getCtaButtonName(countryId));
        topic.setCtaLinkUrl(getCtaLinkUrl());
        topic.setHideForNonPremiumUser(isHideForNonPremiumUser());
        topic.setHideForPremiumUser(isHideForPremiumUser());

        // The local id pairs the author with the message id's string, so a message id must already
        // be set, as getMessageId().getId() is dereferenced.
        Message message = new Message(
            getMessageId(), new LocalMessageId(getAuthorId(), getMessageId().getId()),
            getAuthorId(), topic);
        // Decided from the finished message, so it must come after the topic is fully built.
        message.setCanBeForwarded(Message.canBeForwarded(message));
        message.setReplyDisabled(isReplyDisabled());
        // The feed timestamp is the publish time, not the creation time.
        message.setTimestamp(getPublishTimestamp());
        return message;
    }

    /*
     * Validatable --------------------------------------------------------------------------------
     */

    @Override
    public void validate()
    {
        // The author is set before the parent's checks run, so they see the editor id whatever the
        // client sent.
        setAuthorId(UserId.PREMIUM_INTRO_EDITOR_ID);
        super.validate();
    }
}
