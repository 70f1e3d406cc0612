/*
 * A WebChromeClient that settles each JavaScript alert, confirm and prompt by cancelling it, and
 * asks for long-running scripts to be interrupted.
 */
package com.zentania.sdk;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A silent chrome client that swallows JS dialogs in the WebView.
 * 
 */
class SilentChromeClient extends WebChromeClient {
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// Cancelling resolves the page's pending call without user input. Returning true keeps the
		// WebView from showing its own dialog.
		result.cancel();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		result.cancel();
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		result.cancel();
		return true;
	}

	@Override
	public boolean onJsTimeout() {
		return true;
	}
}
