// Stand-in for the Repro SDK's http.response.HttpResponse, written from its caller
// MessageListFetcher: a status code and the body bytes.
package io.repro.android.http.response;

public final class HttpResponse {
    private final int statusCode;
    private final byte[] body;

    public HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}
