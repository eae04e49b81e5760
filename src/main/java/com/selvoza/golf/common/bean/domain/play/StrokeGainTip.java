/*
 * Holds the text of one strokes-gained tip: a title and content, which must be non-null but may be
 * empty, plus an optional button name and url, which may be null. Only url can change after
 * construction, through setUrl.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_7_9)
public class StrokeGainTip implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;

    private String content;

    private String buttonName; // optional

    private String url; // optional

    public StrokeGainTip(String title, String content, String buttonName, String url) {
        super();
        Preconditions.checkNotNull(title); // allow empty.
        Preconditions.checkNotNull(content); // allow empty.
        this.title = title;
        this.content = content;
        this.buttonName = buttonName;
        this.url = url;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only setter, and it replaces url with any value, including null.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
