/*
 * Loads a URL into a WebView after filling in a stored token, or hands it to an outside app
 * through ACTION_VIEW when it carries a "prad_" or "PRAD_" marker, which is stripped first.
 * setUrlToWebView installs a client so later link taps get the same marker check, turns on
 * JavaScript, then handles the first URL.
 */
package com.zenterio.util

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewUtil {
    companion object {
        private const val OPEN_WITH_BROWSER_TEXT = "prad_"   // 小文字
        private const val OPEN_WITH_BROWSER_CAPITAL_TEXT = "PRAD_"   // 大文字


        /** url 内の "%%token%%" を token に置き換える */
        fun loadURLwithToken(url: String, token: String) : String {
            var urlResult : String = url
            // Every "%%token%%" is replaced; a URL without one is returned unchanged.
            urlResult = url.replace("%%token%%", token)
            return urlResult
        }

        // ================================================================================
        // setUrlToWebView
        // ================================================================================
        @SuppressLint("SetJavaScriptEnabled")
        fun setUrlToWebView(webView: WebView, url : String) {
            webView.webViewClient = object : WebViewClient() {
                // Tapped links skip addToken, so placeholders in them stay as written.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    notifyReproEvent(url)
                    // ブラウザで開く
                    if (WebViewUtil.isToOpenWithBrowser(url)) {
                        val intent = Intent(Intent.ACTION_VIEW, WebViewUtil.uriWithBrowser(url))
                        view.context.startActivity(intent)
                        return true
                    }
                    view.loadUrl(url)
                    return false
                }
            }
            webView.settings.javaScriptEnabled = true

            notifyReproEvent(url)

            // 実行
            val urlSet : String = addToken(url)
            // The check runs on the token-filled URL, so a marker inside the token also sends the
            // page to the browser.
            if (WebViewUtil.isToOpenWithBrowser(urlSet)) {
                // 標準ブラウザーで開く
                val intent = Intent(Intent.ACTION_VIEW, WebViewUtil.uriWithBrowser(urlSet))
                webView.context.startActivity(intent)
            } else {
                webView.loadUrl(urlSet)
            }
        }

        private fun addToken(url : String): String {
            var urlNew = url
            // "@@TOKEN@@" wins: if a URL holds both placeholders, only that one is filled and
            // "%%token%%" stays.
            if (url.contains("@@TOKEN@@")) {
                urlNew =  url.replace("@@TOKEN@@", PrefManager.getToken())
            } else if (url.contains("%%token%%")) {
                urlNew =  url.replace("%%token%%", PrefManager.getToken())
            }
            return urlNew
        }

        // ================================================================================
        // notifyReproEvent
        // 現在は何もしない
        // ================================================================================
        private fun notifyReproEvent(url : String) {
        }


        // ================================================================================
        // isToOpenWithBrowser
        // url に特殊文字列 "prad_", "PRAD_" が含まれている場合は、標準のブラウザで開く
        // ================================================================================
        private fun isToOpenWithBrowser(url : String) : Boolean {
            // Matching is case-sensitive, so "Prad_" matches neither marker.
            return url.contains(OPEN_WITH_BROWSER_TEXT) || url.contains(OPEN_WITH_BROWSER_CAPITAL_TEXT)
        }


        // ================================================================================
        // uriWithBrowser
        // ================================================================================
        private fun uriWithBrowser(url : String) : Uri {
            // Lowercase is tested first, so "x/prad_PRAD_y" becomes "x/PRAD_y". Every copy of the
            // chosen marker is removed, wherever it appears in the URL.
            return if (url.contains(OPEN_WITH_BROWSER_TEXT)) {
                Uri.parse(url.replace(OPEN_WITH_BROWSER_TEXT,""))
            } else if (url.contains(OPEN_WITH_BROWSER_CAPITAL_TEXT)) {
                Uri.parse(url.replace(OPEN_WITH_BROWSER_CAPITAL_TEXT,""))
            } else {
                Uri.parse(url)
            }
        }

    }
}
