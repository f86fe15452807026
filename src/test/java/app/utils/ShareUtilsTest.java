/*
 * Robolectric checks that each ShareUtils method starts one chooser wrapping an ACTION_SEND
 * intent, and pins down which subject and which text lines each method sends. The expected text is
 * the given lines joined with "\n". A null image drops its line, and some methods leave the
 * subject null.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private static final String TITLE = "随心阅";
    private static final String TEXT = "我在使用“随心阅”！用心感悟阅读的魅力！";
    private static final String COMMENT = "用心感悟阅读的魅力！";
    private static final String SITE_URL = "http://www.baidu.com";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started activity off the application's queue, so every share call must be
     * followed by exactly one call to this helper.
     */
    private void assertShared(String title, String... lines) {
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(String.join("\n", lines), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachShareHandsItsOwnFields() {
        ShareUtils.shareFull(app, "note", "img");
        // A full share is the fixed text, the note, the image, the site URL, the comment,
        // "DemoSite" and the site URL again.
        assertShared(TITLE, TEXT, "note", "img", SITE_URL, COMMENT, "DemoSite", SITE_URL);
        ShareUtils.shareFull(app, "note", null);
        assertShared(TITLE, TEXT, "note", SITE_URL, COMMENT, "DemoSite", SITE_URL);
        ShareUtils.shareTitleAndImage(app, "note", "img");
        assertShared(TITLE, TEXT, "note", "img");
        // This method sends the given words in place of the fixed text, still under the app title.
        ShareUtils.shareTitleText(app, "words", "img");
        assertShared(TITLE, "words", "img");
        // No subject here, and a null image leaves only the words.
        ShareUtils.shareTextAndImage(app, "words", null);
        assertShared(null, "words");
        ShareUtils.shareTextOnly(app, "words", "img");
        assertShared(null, "words", "img");
        ShareUtils.shareWithSite(app, "note", "img");
        assertShared(TITLE, TEXT, "note", "img", COMMENT, TITLE, SITE_URL);
        // Both arguments are ignored: the text is empty and there is no subject.
        ShareUtils.shareEmpty(app, "words", "img");
        assertShared(null, "");
        // Nothing is left on the queue, so no call above started a second activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
