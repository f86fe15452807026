package com.example.sohu.readheart.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.example.sohu.readheart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Test
    public void scaleImageViewFollowsTheAspectRatioAndReportsChanges() {
        ScaleImageView view = new ScaleImageView(app);
        final List<Boolean> changes = new ArrayList<>();
        view.setImageChangeListener(changes::add);
        view.setImageBitmap(picture(100, 50));
        assertEquals(false, changes.get(changes.size() - 1));
        view.measure(exactly(400), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
        view.measure(exactly(400), exactly(150));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
        view.setImageBitmap(null);
        assertEquals(true, changes.get(changes.size() - 1));
        try {
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            throw new AssertionError("measured without bounds");
        } catch (IllegalStateException expected) {
        }
    }

    private Bitmap drawRound(RoundImageViewByXfermode view, int size) {
        view.setImageBitmap(picture(size * 2, size));
        view.measure(exactly(size), exactly(size));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundImageViewReadsItsAttributesAndMasksThePicture() {
        FrameLayout parent = new FrameLayout(app);
        RoundImageViewByXfermode card = (RoundImageViewByXfermode) LayoutInflater.from(app)
                .inflate(R.layout.item_image_card, parent, false);
        Bitmap rounded = drawRound(card, 100);
        // measure mode 1: height follows the picture's 2:1 ratio
        assertEquals(50, rounded.getHeight());
        float radius = app.getResources().getDisplayMetrics().density * 8;
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.BLUE, rounded.getPixel((int) radius + 1, 0));
        assertEquals(Color.BLUE, rounded.getPixel(50, 25));

        Bitmap circle = drawRound(new RoundImageViewByXfermode(app, null), 100);
        assertEquals(50, circle.getHeight());
        assertEquals(0, Color.alpha(circle.getPixel(10, 0)));
        assertEquals(Color.BLUE, circle.getPixel(50, 2));
    }

    @Test
    public void webPageViewReleaseDestroysItsWebView() {
        WebPageView page = new WebPageView(app, "http://content.example/m1.html");
        WebView web = (WebView) page.getView().findViewById(R.id.webView);
        page.release();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
