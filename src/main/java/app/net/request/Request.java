/*
 * Holds an immutable request of a URL and a header set, made through Builder: addHeader collects
 * headers into a d_2.b_2, setUrl rejects null, and build requires a URL before copying both into a
 * new Request.
 */
package app.net.request;

import io.grpc.okhttp.internal.d_2;

/**
 * An HTTP request made of a URL and headers.
 */
public final class Request {

  private final HttpUrl url;
  private final d_2 headers;

  private Request(Builder builder) {
    this.url = builder.url;
    this.headers = builder.headersBuilder.c();
  }

  public d_2 headers() {
    return headers;
  }

  public HttpUrl url() {
    return url;
  }

  /**
   * Only the URL appears in the string; the headers are left out.
   */
  @Override public String toString() {
    return "Request"
             + "{url="
             + url
             + '}';
  }

  public static class Builder {
    private HttpUrl url;
    private d_2.b_2 headersBuilder;

    public Builder() {
      this.headersBuilder = new d_2.b_2();
    }

    public Builder addHeader(String name, String value) {
      headersBuilder.f(name, value);
      return this;
    }

    public Request build() {
      if (url == null) {
        throw new IllegalStateException("url == null");
      }
      return new Request(this);
    }

    public Builder setUrl(HttpUrl url) {
      if (url == null) {
        throw new IllegalArgumentException("url == null");
      }
      this.url = url;
      return this;
    }
  }
}
