/*
 * Intercepts navigation inside an HTML in-app message WebView. URLs with scheme "repro" are
 * treated as commands from the page, with the host naming the command and the "data" query
 * parameter carrying a JSON payload. Other URLs are handed to an ACTION_VIEW intent. closeDialog
 * dismisses the message, and clickCta may first report a recommendation click and then runs a CTA
 * or dismisses, both through the InAppMessageHost. dialogTapped records whether such a dialog
 * action succeeded, so later dialog commands are ignored.
 */
package io.repro.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.repro.android.message.InAppMessageHost;
import io.repro.android.message.callback.MessageCallback;
import io.repro.android.message.recommendation.RecommendationParams;
import io.repro.android.message.recommendation.RecommendationTracker;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppWebTracker extends WebViewClient {
    /**
     * Set from the boolean that dismiss or handleCtaTap returns. While true, closeDialog and
     * clickCta are ignored; it is reset to false when handling throws.
     */
    private boolean dialogTapped = false;
    private final InAppMessageHost context;
    private final MessageCallback callback;
    private final String messageId;

    public InAppWebTracker(InAppMessageHost context, MessageCallback callback, String messageId){
        this.context = context;
        this.callback = callback;
        this.messageId = messageId;
    }

    /**
     * getString throws JSONException when either key is missing or null; the exception is logged,
     * so no click is tracked but the CTA handling in handleCtaClick still runs.
     */
    private void trackSilverEgg(JSONObject params) {
        try {
            String productId = params.getString("silverEggProd");
            String creativeRef = params.getString("silverEggCref");
            RecommendationTracker.trackRecommendationClick(
                this.callback,
                productId,
                creativeRef,
                this.messageId
            );
        } catch (JSONException ex) {
            DebugLog.log("InAppWebTracker: Could not get silverEggProd or silverEggCref.", ex);
        }
    }

    /**
     * The comparison is case-sensitive, so only the exact scheme "repro" counts as a command.
     */
    private boolean isReproScheme(Uri uri) {
        return "repro".equals(uri.getScheme());
    }

    private boolean isDialogAction(String hostName) {
        return hostName.equals("closeDialog") ||
            hostName.equals("clickCta");
    }

    /**
     * optInt returns -1 when ctaNumber is absent or not convertible, and then the message is
     * dismissed. The error is logged only when no recommendation params are present, so a
     * recommendation-only payload dismisses silently. CTA 1 or 2 maps to host index 0 or 1, while
     * values such as 0 or 3 log an error and dismiss. The host's boolean result is returned as the
     * tap outcome.
     */
    private boolean handleCtaClick(JSONObject params) {
        if (RecommendationParams.containsRecommendation(params)) {
            // should have at least productId (silverEggProd) and creativeRef (silverEggCref)
            if (RecommendationParams.isValidRecommendation(params)) {
                this.trackSilverEgg(params);
            } else {
                Logger.logError("HTML InApp: Received invalid parameters for Silver Egg recommendation. data=" + params.toString());
            }
        }

        int ctaNumber = params.optInt("ctaNumber", -1);
        if (ctaNumber == -1) {
            if (!RecommendationParams.containsRecommendation(params)) {
                Logger.logError("HTML InApp: Received invalid CTA number. data=" + params.toString());
            }
            return this.context.dismiss();
        } else if (ctaNumber == 1 || ctaNumber == 2){
            Logger.logDebug("HTML InApp: CTA " + ctaNumber + " button tapped.");
            return this.context.handleCtaTap(ctaNumber - 1);
        } else {
            Logger.logError("HTML InApp: Received invalid CTA number. data=" + params.toString());
            return this.context.dismiss();
        }
    }

    /**
     * Malformed JSON in data makes the JSONObject constructor throw. The catch-all logs the
     * failure and clears dialogTapped, so a later tap can try again.
     */
    void handleHostCall(String hostName, String data) {
        if (hostName == null) {
            Logger.logVerbose2("InAppWebTracker: Passed host was null.");
            return;
        }

        // Only closeDialog and clickCta are blocked after a successful tap; other host names fall
        // through to the default branch and are ignored there without changing dialogTapped.
        if (isDialogAction(hostName) && dialogTapped) {
            Logger.logVerbose2("InAppWebTracker: Already tapped html in app button.");
            return;
        }

        try {
            boolean dialogAction;
            switch (hostName) {
                case "closeDialog":
                    Logger.logDebug("HTML InApp: Close button tapped.");
                    dialogAction = this.context.dismiss();
                    break;
                case "clickCta":
                    JSONObject params = new JSONObject(data);
                    dialogAction = handleCtaClick(params);
                    break;
                default:
                    Logger.logVerbose2("InAppWebTracker: Passed host name is not supported one, host name: " + hostName);
                    return;
            }
            // A false result from the host leaves the dialog open to another tap.
            dialogTapped = dialogAction;
        } catch (Exception e) {
            DebugLog.log("Failed to call SDK method via WebView", e);
            dialogTapped = false;
        }
    }

    /**
     * Returning true tells the WebView the URL was handled and must not be loaded, even when the
     * repro command was ignored. The String overload below behaves the same for WebViews that call
     * the older callback.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (isReproScheme(uri)) {
            String hostName =  uri.getHost();
            handleHostCall(hostName, uri.getQueryParameter("data"));
        } else {
            try {
                // Non-repro links, including http ones, open in an external activity and load
                // inside this WebView only when no activity can handle them.
                this.context.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
            } catch (ActivityNotFoundException e) {
                // No activity can handle the URL; fall back to the default handling.
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (isReproScheme(uri)) {
            String hostName = uri.getHost();
            handleHostCall(hostName, uri.getQueryParameter("data"));
        } else {
            try {
                this.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // No activity can handle the URL; fall back to the default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
        return true;
    }
}
