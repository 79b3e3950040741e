// Stand-in for the Repro SDK's http.client.HttpClient, written from its caller
// MessageListFetcher. The analytics service is not reached from this build: every request fails
// with an IOException, which the caller treats as "no message list".
package io.repro.android.http.client;

import java.io.IOException;

import io.repro.android.http.response.HttpResponse;

public final class HttpClient {

    public HttpResponse execute(HttpRequest2 request, long timeoutMillis) throws IOException {
        throw new IOException("Repro stand-in: no network, " + request.method + " " + request.url + " was not sent");
    }
}
