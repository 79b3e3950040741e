// Stand-in for the Repro SDK's network.http.HttpRequest2, written from its caller FileUploader: a
// POST request description built with HttpRequestBuilder.
package io.repro.android.network.http;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequest2 {

    public enum HttpMethod {
        POST
    }

    final HttpMethod method;
    final String url;
    final Map<String, String> headers;
    final Map<String, String> contentHeaders;
    final String body;
    final int connectTimeout;
    final int readTimeout;

    private HttpRequest2(HttpRequestBuilder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.contentHeaders = builder.contentHeaders;
        this.body = builder.body;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static final class HttpRequestBuilder {
        private final HttpMethod method;
        private final String url;
        private Map<String, String> headers = new HashMap<String, String>();
        private Map<String, String> contentHeaders = new HashMap<String, String>();
        private String body = "";
        private int connectTimeout;
        private int readTimeout;

        public HttpRequestBuilder(HttpMethod method, String url) {
            this.method = method;
            this.url = url;
        }

        public HttpRequestBuilder setHeaders(Map<String, String> headers) {
            this.headers = new HashMap<String, String>(headers);
            return this;
        }

        public HttpRequestBuilder setContentHeaders(Map<String, String> contentHeaders) {
            this.contentHeaders = new HashMap<String, String>(contentHeaders);
            return this;
        }

        public HttpRequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public HttpRequestBuilder setConnectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public HttpRequestBuilder setReadTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(this);
        }
    }
}
