// Stand-in for the Repro SDK's network.http.HttpClient, written from its caller FileUploader. An
// analytics upload is a no-op here: nothing is sent, and the answer is 204 No Content, so the
// uploader drops the file as handled.
package io.repro.android.network.http;

import java.io.IOException;

import io.repro.android.Logger;
import io.repro.android.network.response.HttpResponse;

public final class HttpClient {

    public HttpResponse execute(HttpRequest2 request, long timeoutMillis) throws IOException {
        Logger.logVerbose2("Repro stand-in: " + request.method + " " + request.url + " ("
                + request.body.length() + " chars) not sent; uploads are a no-op.");
        return new HttpResponse(204);
    }
}
