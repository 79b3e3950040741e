// Stand-in for the Repro SDK's http.client.HttpRequest2, written from its caller
// MessageListFetcher: a GET request description built with HttpRequestBuilder.
package io.repro.android.http.client;

public final class HttpRequest2 {

    public enum HttpMethod {
        GET
    }

    final HttpMethod method;
    final String url;
    final Integer connectTimeout;
    final Integer readTimeout;

    private HttpRequest2(HttpRequestBuilder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static final class HttpRequestBuilder {
        private final HttpMethod method;
        private final String url;
        private Integer connectTimeout;
        private Integer readTimeout;

        public HttpRequestBuilder(HttpMethod method, String url) {
            this.method = method;
            this.url = url;
        }

        public HttpRequestBuilder connectTimeout(Integer millis) {
            this.connectTimeout = millis;
            return this;
        }

        public HttpRequestBuilder readTimeout(Integer millis) {
            this.readTimeout = millis;
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(this);
        }
    }
}
