/*
 * Robolectric tests for the app's own views. ScaleImageView must size itself by the picture's
 * aspect ratio and report each image change. RoundImageViewByXfermode must read its attributes and
 * scale the drawable it draws. WebPageView.release must destroy its WebView. The helpers picture
 * and exactly build a solid bitmap of a given size and an EXACTLY measure spec.
 */
package com.example.sohu.readheart.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.example.sohu.readheart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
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
        // The listener receives a boolean for each change. The test reads only the last value,
        // which is false after a bitmap and true after null.
        view.setImageChangeListener(changes::add);
        view.setImageBitmap(picture(100, 50));
        assertEquals(false, changes.get(changes.size() - 1));
        // A 100x50 picture has a 2:1 ratio, so an exact width of 400 gives a height of 200 within
        // the 1000 limit.
        view.measure(exactly(400), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
        // An exact height of 150 wins over the exact width: 150 * 2 gives a width of 300, not 400.
        view.measure(exactly(400), exactly(150));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
        FrameLayout parent = new FrameLayout(app);
        // The parent is placed inside another FrameLayout so the view sits under two ancestors.
        // MeasureSpec.UNSPECIFIED is 0, which is the spec for UNSPECIFIED with size 0, so a height
        // of 100 gives a width of 200.
        new FrameLayout(app).addView(parent);
        parent.addView(view);
        view.measure(MeasureSpec.UNSPECIFIED, exactly(100));
        assertEquals(200, view.getMeasuredWidth());
        view.setImageBitmap(null);
        assertEquals(true, changes.get(changes.size() - 1));
        try {
            // With no picture and no bound in either direction, measure must throw
            // IllegalStateException. The AssertionError is not caught, because the catch only
            // takes IllegalStateException.
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            throw new AssertionError("measured without bounds");
        } catch (IllegalStateException expected) {
        }
    }

    /** Lays the view out at width 100 over a 200x100 picture, draws it, and gives the picture's drawn bounds. */
    private static Rect drawRound(RoundImageViewByXfermode view, int heightSpec) {
        view.setImageBitmap(picture(200, 100));
        view.measure(exactly(100), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Drawing onto a 100x100 canvas runs the draw pass, and the drawable's bounds are read
        // afterwards.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        return view.getDrawable().getBounds();
    }

    @Test
    public void roundImageViewReadsItsAttributesAndShapesThePicture() throws Exception {
        // The card layout: a rounded rectangle of radius 8dp, sized by the picture's 2:1 ratio.
        RoundImageViewByXfermode card = (RoundImageViewByXfermode) LayoutInflater.from(app)
                .inflate(R.layout.item_image_card, new FrameLayout(app), false);
        // Although the height spec is exactly 80, the card measures 50, keeping the picture's 2:1
        // ratio at width 100, and the drawable is drawn at 100x50.
        assertEquals(new Rect(0, 0, 100, 50), drawRound(card, exactly(80)));
        assertEquals(50, card.getMeasuredHeight());
        // radius is private, so it is read by reflection. It must equal 8dp in pixels, rounded,
        // which is 12 at a density of 1.5.
        Field radius = RoundImageViewByXfermode.class.getDeclaredField("radius");
        radius.setAccessible(true);
        assertEquals(Math.round(8 * app.getResources().getDisplayMetrics().density), radius.getInt(card));

        // A circle measured as laid out: the picture's short side fills the width.
        RoundImageViewByXfermode circle = new RoundImageViewByXfermode(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.measureMode, "0").addAttribute(R.attr.shape, "circle").build());
        // For the circle, the picture's short side of 100 matches the width of 100, so the 200x100
        // picture keeps its size and the exact height of 80 is kept.
        assertEquals(new Rect(0, 0, 200, 100), drawRound(circle, exactly(80)));
        assertEquals(80, circle.getMeasuredHeight());
    }

    @Test
    public void webPageViewReleaseDestroysItsWebView() {
        // release must call destroy on the WebView that the page inflated.
        WebPageView page = new WebPageView(app, "http://content.example/m1.html");
        WebView web = (WebView) page.getView().findViewById(R.id.webView);
        page.release();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
