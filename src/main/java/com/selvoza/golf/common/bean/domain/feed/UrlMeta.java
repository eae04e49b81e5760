package com.selvoza.golf.common.bean.domain.feed;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.TopLevelDomainNames;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import app.util2.StringUtils;
import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_8_19)
public class UrlMeta implements Serializable, Validatable {

  private static final String DEFAULT_PROTOCOL = "http://";
  private static final long serialVersionUID = 1L;

  @Since(clientVersion = ClientVersion.VERSION_8_28)
  private String deepLinking;
  private String desc;
  private String imageUrl;
  private String title;
  @NotNull
  private String url;

  @Server
  public UrlMeta(String title, String imageUrl, String desc, String url) {
    this.title = title;
    this.imageUrl = imageUrl;
    this.desc = desc;
    this.url = url;
  }

  @Server
  public static String addProtocolIfNeeded(String urlString) {
    if (isValidUrl(urlString)) {
      return startWithHttpProtocol(urlString) ? urlString : (DEFAULT_PROTOCOL + urlString);
    }
    return null;
  }

  private static boolean endsWithDomainSuffix(String urlString) {
    try {
      URL url = new URL(urlString);
      String host = url.getHost(); // without port
      // The host is split on dots and only its last label is checked, so "a.b.org" checks "org". A
      // single-label host such as "localhost" fails the length test and returns false.
      String[] tokens = host.split("\\.");
      if (tokens.length >= 2) {
        return TopLevelDomainNames.contains(tokens[tokens.length - 1]);
      }
    } catch (MalformedURLException e) {
      // ignore
    }
    return false;
  }

  @Server
  public static boolean isValidUrl(String url) {
    return !Strings.isNullOrEmpty(url) && (startWithHttpProtocol(url) || endsWithDomainSuffix(
        DEFAULT_PROTOCOL + url));
  }

  @Client
  public static String parseLinkFromContent(String content) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
    // Splits on each whitespace character and returns the first token that passes isValidUrl as
    // written, with no protocol added, or null if none does.
    String[] tokens = content.split("\r|\n|\\s");
    for (String token : tokens) {
      String url = StringUtils.trimmed(token);
      if (UrlMeta.isValidUrl(url)) {
        return url;
      }
    }
    return null;
  }

  @Client
  public static List<String> parseLinksFromContent(String content) {
    Preconditions.checkArgument(!Strings.isNullOrEmpty(content));
    String[] tokens = content.split("\r|\n|\\s");
    List<String> result = Lists.newArrayList();
    for (String token : tokens) {
      String url = StringUtils.trimmed(token);
      if (UrlMeta.isValidUrl(url)) {
        result.add(url);
      }
    }
    return result;
  }


  private static boolean startWithHttpProtocol(String url) {
    if (!Strings.isNullOrEmpty(url)) {
      return (url.startsWith("http://") || url.startsWith("https://"));
    }
    return false;
  }

  @Server
  public void fillDefaultValues() {
    // Fill a missing title or desc with the url
    boolean titlesEmpty = Strings.isNullOrEmpty(title), descEmpty = Strings.isNullOrEmpty(desc);
    // Only a one-sided gap is filled: with title "Foo" and no desc, desc becomes the url. When
    // both are empty, nothing changes.
    if (!titlesEmpty && descEmpty) {
      desc = url;
    } else if (titlesEmpty && !descEmpty) {
      title = url;
    }
  }

  public String getDeepLinking() {
    return deepLinking;
  }

  public String getDesc() {
    return desc;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public void setDeepLinking(String deepLinking) {
    this.deepLinking = deepLinking;
  }

  @Override
  public void validate() {
    this.url = Validator.checkNotEmpty("url", this.url, true);
    Validator.checkValid(!Strings.isNullOrEmpty(title) || !Strings.isNullOrEmpty(imageUrl)
                         || !Strings.isNullOrEmpty(desc));
  }

}
