/*
 * Robolectric tests for the movie tab (R.id.rb1) and the article tab (R.id.rb3), each a ViewPager
 * of ten WebView pages. checkPages checks the URL each page loads and the URL that sharing hands
 * out for the current page. Other tests cover a device without a network and the WebViewClient's
 * handling of failed loads. The static helpers page and sharedText read a page's WebView and the
 * text a share click sends.
 */
package com.example.sohu.readheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    static WebView page(Fragment fragment, int index) {
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.viewpager);
        // Children are counted from the end, which assumes every page is a child, added from last
        // to first. With ten children, page 0 is child 9.
        return (WebView) pager.getChildAt(pager.getChildCount() - 1 - index).findViewById(R.id.webView);
    }

    /** Each of the tab's ten pages loads its own URL; share hands the URL of the page on screen. */
    private void checkPages(int tabId, String prefix) {
        MainActivity main = MainActivityTest.start();
        Fragment fragment = MainActivityTest.pick(main, tabId);
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.viewpager);
        assertEquals(10, pager.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            // Page i loads the prefix followed by i + 1, so page 0 of the movie tab loads m1.html.
            assertEquals("http://content.example/" + prefix + (i + 1) + ".html",
                    shadowOf(page(fragment, i)).getLastLoadedUrl());
        }
        // The second line of the shared text must be the URL of the page on screen. After the
        // pager moves to index 3, that line must become page 4's URL.
        assertEquals("http://content.example/" + prefix + "1.html", sharedText(main, fragment).split("\n")[1]);
        pager.setCurrentItem(3);
        assertEquals("http://content.example/" + prefix + "4.html", sharedText(main, fragment).split("\n")[1]);
    }

    static String sharedText(MainActivity main, Fragment fragment) {
        // Clicking share must start an ACTION_CHOOSER. The ACTION_SEND intent the chooser wraps is
        // found under EXTRA_INTENT.
        fragment.getView().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void moviePagesLoadAndShare() {
        checkPages(R.id.rb1, "m");
    }

    @Test
    public void articlePagesLoadAndShare() {
        checkPages(R.id.rb3, "w");
    }

    @Test
    public void offlinePagesLoadNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline. It is set before the activity starts, so
        // page 0 must never load a URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        Fragment fragment = MainActivityTest.pick(MainActivityTest.start(), R.id.rb1);
        assertNull(shadowOf(page(fragment, 0)).getLastLoadedUrl());
    }

    @Test
    public void failedLoadFallsBackToTheAssetPage() throws Exception {
        Fragment fragment = MainActivityTest.pick(MainActivityTest.start(), R.id.rb3);
        WebView web = page(fragment, 2);
        // -2 is the value of WebViewClient.ERROR_HOST_LOOKUP, and the description matches a DNS
        // failure.
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        FailedRequest picture = new FailedRequest();
        // An error on a request that is not for the main frame must leave the page on w3.html.
        picture.mainFrame = false;
        // The test calls the client the page installed directly, because Robolectric loads nothing
        // by itself.
        shadowOf(web).getWebViewClient().onReceivedError(web, picture, error);
        assertEquals("http://content.example/w3.html", shadowOf(web).getLastLoadedUrl());
        // An error on the main frame must load the bundled asset m1.html, even on the article tab.
        shadowOf(web).getWebViewClient().onReceivedError(web, new FailedRequest(), error);
        assertEquals("file:///android_asset/m1.html", shadowOf(web).getLastLoadedUrl());
        // read returns -1 at end of stream, so a value above zero means the asset exists and its
        // first byte is not zero.
        assertTrue(web.getContext().getAssets().open("m1.html").read() > 0);
    }

    /**
     * A minimal WebResourceRequest for w3.html. It is a main-frame GET unless mainFrame is set to
     * false.
     */
    static class FailedRequest implements WebResourceRequest {
        boolean mainFrame = true;

        public Uri getUrl() {
            return Uri.parse("http://content.example/w3.html");
        }

        public boolean isForMainFrame() {
            return mainFrame;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }
}
