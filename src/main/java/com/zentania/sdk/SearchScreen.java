package com.zentania.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

// the sidebar's search screen: a field for a query or URL above the search page; what is typed in
// and every link followed in the page go to the UrlListener
class SearchScreen extends LinearLayout implements BackHandlerView {
    static final String SEARCH_PAGE = "https://www.google.com/";
    static final String SEARCH_URL = "https://www.google.com/search?q=";

    interface UrlListener {
        void openUrl(String url);
    }

    private final Analytics analytics;
    final EditText searchField;
    final WebView webView;
    private UrlListener urlListener;

    SearchScreen(Context context, Analytics analytics) {
        super(context);
        this.analytics = analytics;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setHint("Search or type URL");
        searchField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        searchField.setImeOptions(EditorInfo.IME_ACTION_GO);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) { // a hardware Enter comes down and up
                    submit(view.getText().toString().trim());
                }
                return true;
            }
        });
        addView(searchField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView = new WebView(context);
        webView.setWebChromeClient(new SilentChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openUrl(url);
                return true;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    void setNavigationListener(UrlListener listener) {
        urlListener = listener;
    }

    // a URL goes on as a full URL, anything else as a search
    private void submit(String text) {
        if (text.length() > 0) {
            boolean isUrl = Patterns.WEB_URL.matcher(text).matches();
            analytics.trackEvent("User", "Search Screen Navigate", isUrl ? "Url" : "Query");
            openUrl(isUrl ? URLUtil.guessUrl(text) : SEARCH_URL + Uri.encode(text));
        }
    }

    private void openUrl(String url) {
        if (urlListener != null) {
            urlListener.openUrl(url);
        }
    }

    void onShow() {
        if (webView.getUrl() == null) {
            webView.loadUrl(SEARCH_PAGE);
        }
    }

    void onHide() {
        ViewUtils.hideSoftKeyboard(getContext(), searchField);
        searchField.setText("");
    }

    void refresh() {
        requestLayout();
    }

    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
