/*
 * Robolectric checks the preview screen against a local MockWebServer: that it shows the picture
 * from its URL and sets it as wallpaper, puts the URL in its share text, falls back to a default
 * picture without a path, and saves a download while a progress overlay shows. It also checks that
 * failed loads show no toast. Background work finishes through await, which idles the main looper
 * between polls so results posted to the main thread can run. Each test enqueues one response per
 * request it expects, in request order, and the server is shut down after every test.
 */
package com.example.sohu.readheart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageScaleActivityTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Polls the condition for up to 10 s, running pending main-looper tasks and sleeping 20 ms
     * between polls, and fails with "timed out" at the deadline.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static byte[] png() {
        // A 40 x 20 red bitmap; the width of 40 later shows that the displayed image came from
        // this body.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private ImageScaleActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageScaleActivity.class);
        // With a null URL no extras are sent, which is the default-picture case; otherwise the
        // extras match the keys ImageCardAdapter sends.
        if (url != null) {
            intent.putExtra("filePath", url).putExtra("num", 9).putExtra("position", 2);
        }
        return Robolectric.buildActivity(ImageScaleActivity.class, intent).setup().get();
    }

    /** Robolectric's own wallpaper shadow needs an Android 16 class on 15: this one keeps the bitmap. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static because Robolectric creates the shadow instances, so the test reads the last
         * bitmap through the class.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = bitmap;
            // Any non-zero id will do for the caller here.
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void previewLoadsThePictureAndSetsItAsWallpaper() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(png())));
        final ImageScaleActivity preview = open(server.url("/x1.jpg").toString());
        final ImageView image = (ImageView) preview.findViewById(R.id.preview);
        await(() -> image.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // A width of 40 shows that the served PNG was decoded, not some other image.
        assertEquals(40, shown.getWidth());
        assertEquals("/x1.jpg", server.takeRequest().getPath());

        // The wallpaper gets the very Bitmap object on screen, so setting it needs no second
        // download.
        preview.findViewById(R.id.wallpaper).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertSame(shown, WallpaperShadow.wallpaper);
    }

    @Test
    public void shareHandsThePictureUrl() {
        ImageScaleActivity preview = open("http://images.example/x3.jpg");
        preview.findViewById(R.id.share).performClick();
        // The chooser wraps the send intent; its second and third text lines both carry the
        // picture URL.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String[] lines = send.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals("http://images.example/x3.jpg", lines[1]);
        assertEquals("http://images.example/x3.jpg", lines[2]);
    }

    @Test
    public void withoutAPathTheDefaultPictureIsUsed() throws Exception {
        // Glide's HTTP loads go to the local server instead of the picture's host.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                        return (url, width, height) -> new HttpUrlFetcher(
                                new GlideUrl(server.url(Uri.parse(url.toStringUrl()).getPath()).toString()));
                    }

                    @Override
                    public void teardown() {
                    }
                });
        // The finally block puts Glide's stock HTTP loader back, because the Glide instance
        // outlives this test and would otherwise keep using a server that is shut down.
        try {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png())));
            ImageView image = (ImageView) open(null).findViewById(R.id.preview);
            await(() -> image.getDrawable() != null);
            // The default picture's path, showing that a missing filePath falls back to that
            // built-in URL.
            assertEquals("/2012/0606/gha/10/11285966_1334673509285.jpg", server.takeRequest().getPath());
        } finally {
            Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                    new HttpUrlGlideUrlLoader.Factory());
        }
    }

    @Test
    public void downloadSavesTheBytesWithProgress() throws Exception {
        // Two identical PNG bodies are queued: the first serves the on-screen load, the second the
        // download.
        byte[] body = png();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png())));
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        ImageScaleActivity preview = open(server.url("/x2.jpg").toString());
        View overlay = preview.findViewById(R.id.wait);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // The click is bracketed in time because the saved file is named after the millisecond
        // when the download starts.
        long before = System.currentTimeMillis();
        preview.findViewById(R.id.download).performClick();
        long after = System.currentTimeMillis();
        // The overlay is shown through the main looper, so it becomes visible only after pending
        // tasks run.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        await(() -> "下载完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // After the completion toast the overlay is hidden again and the percent label reads 100%.
        assertEquals("已下载100%", ((TextView) preview.findViewById(R.id.text_percent)).getText().toString());

        // The file lands in a folder named after the package under external storage, as
        // <millis>.jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "com.example.sohu.readheart").listFiles();
        assertEquals(1, saved.length);
        long millis = Long.parseLong(saved[0].getName().replace(".jpg", ""));
        assertTrue(millis >= before && millis <= after);
        assertArrayEquals(body, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void failedLoadsShowNoToast() throws Exception {
        // One 404 for the on-screen load and one for the download.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(404));
        final ImageScaleActivity preview = open(server.url("/gone.jpg").toString());
        final View overlay = preview.findViewById(R.id.wait);
        preview.findViewById(R.id.download).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // A failed download still hides the overlay again.
        await(() -> overlay.getVisibility() == View.INVISIBLE);
        preview.findViewById(R.id.wallpaper).performClick();
        // No toast appeared during the test: not for the failed download, and not for the
        // wallpaper tap with no picture loaded.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
