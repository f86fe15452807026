/*
 * Wraps a WebView and a progress bar from an inflated layout into a page that loads one URL. The
 * constructor configures the WebView and starts loading only when the network is available, so
 * offline the page stays blank. Links clicked in the page load in the same WebView, and a failed
 * main page is replaced with a bundled asset page. release destroys the WebView and clears the
 * field.
 */
package com.example.sohu.readheart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.utils.DensityUtil;

import com.example.sohu.readheart.R;

public class WebPageView {
    private WebView webView;
    private Context context;
    private View rootView;
    private ProgressBar progressBar;
    private String url;

    public WebPageView(Context context, String url) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.wzview_item, null);
        webView = (WebView) rootView.findViewById(R.id.webView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.waitbar);
        this.url = url;
        setupWebView();
    }

    private void setupWebView() {
        // Pages that declare no charset are decoded as UTF-8.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // LOAD_DEFAULT uses cached responses under normal HTTP cache rules.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload also fires for failed subresources; only a failed page itself is
                // replaced with the asset page.
                if (request.isForMainFrame()) {
                    view.loadUrl("file:///android_asset/m1.html");
                }
            }
        });
        // With no network nothing is loaded, and the error page is not shown either.
        if (DensityUtil.isNetworkAvailable(context)) {
            webView.loadUrl(url);
            webView.reload();
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * The null check makes repeated calls harmless; getView still returns the inflated layout
     * afterwards.
     */
    public void release()
    {
        if(webView!=null)
        {
            webView.destroy();
            webView = null;
        }
    }
}
