// Stand-in for the Repro SDK's network.response.HttpResponse, written from its caller
// FileUploader: only the status code is read.
package io.repro.android.network.response;

public final class HttpResponse {
    private final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
