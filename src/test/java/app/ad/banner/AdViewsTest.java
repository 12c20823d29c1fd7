/*
 * Exercises the banner and native ad views under Robolectric on an SdkActivity. BannerView is
 * shown through the ad manager's container, takes clicks for its AdData, gets its content from a
 * cached bitmap, a downloaded page image or else goes to the error state, and lays itself out from
 * a JSON config. PageView picks a layout by ad type and fills its texts, image ratio and close
 * icon; ConfigReporter sizes itself to fit the screen; AutoSizeTextView shrinks its text to fit
 * the width. Image loads come from a MockWebServer, and the main looper is idled by hand so that
 * posted work runs.
 */
package app.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yx.hglxx.nearme.gamecenter.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.manager.core.AdManager;
import ad.manager.core.AdSlot;
import app.ad.core.widget.AdData;
import app.ad.view.template.banner.PageView;
import app.core.ui.ad.banner.ConfigReporter;
import app.promo.banner.BannerView;
import app.sdk.ad.core.AdState;
import gamesdk.core.module.ui.widget.AutoSizeTextView;
import sdk.SdkActivity;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private Activity activity;
    /**
     * Collects close-listener calls; JUnit makes a new test instance for each test, so it starts
     * empty every time.
     */
    private final List<String> closed = new ArrayList<>();

    @Before
    public void start() {
        // The activity is created, started and resumed, then the main looper is idled so any work
        // posted on startup has run.
        activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MockResponse png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank RGB image of the given size as PNG with ImageIO and serves it as the
        // response body.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return new MockResponse().setBody(new Buffer().write(out.toByteArray()));
    }

    /** Idles the main looper until the image loader's thread has answered. */
    public static void awaitBitmap(AdData ad) throws Exception {
        // Waits at most 500 rounds of 10 ms, about 5 s, and returns quietly on timeout, so a
        // failed load shows up in the assertions that follow.
        for (int i = 0; i < 500 && ad.getBitmap() == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static AdData ad(String type, Bitmap bitmap) {
        // Test ads carry a set bitmap (or null) and a bgColor key, with the fields set directly.
        AdData ad = new AdData(type, "1", "77");
        ad.bitmap = bitmap;
        ad.bgColor = "s145";
        return ad;
    }

    @Test
    public void panelShowsTheAdsViewThroughTheHostAndDismissesWithTheCloseListener() {
        AdData ad = ad(AdSlot.TYPE_NATIVE, null);
        // The ad is loaded through the manager and the looper idled before any panel shows it.
        AdManager.getManager().load(ad);
        idle();
        TextView own = new TextView(activity);
        ad.view = own;
        BannerView panel = new BannerView(activity, ad);
        // The ad's own view is placed inside the panel's imageFrame.
        assertSame(panel.imageFrame, own.getParent());
        panel.setCloseListener(() -> closed.add("closed"));

        panel.onShow(() -> activity);
        // onShow adds the panel to the manager's container for key s114 and moves the ad to the
        // shown state.
        assertSame(AdManager.getManager().getContainerFor("s114"), panel.getParent());
        assertEquals(AdState.STATE_SHOW, ad.getState());
        // its views registered with the loaded material: they take the ad's clicks
        panel.accentView.performClick();
        assertEquals(1, ad.getClicks());
        // a second show while on screen is refused
        panel.onShow(() -> activity);
        assertEquals(1, ad.getShows());

        panel.onDismiss();
        assertNull(panel.getParent());
        assertEquals(0, panel.getChildCount());
        assertEquals(List.of("closed"), closed);
        // Dismissing detaches the panel, empties it, fires the close listener once and returns the
        // ad to idle.
        assertEquals(AdState.STATE_IDLE, ad.getState());
    }

    @Test
    public void panelContentIsTheCachedBitmapElseTheFirstPageUrlElseAnError() throws Exception {
        BannerView cached = new BannerView(activity, ad(AdSlot.TYPE_NATIVE, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        // A bitmap already on the ad is shown at once, in a child with id d1n.
        assertEquals(R.id.d1n, cached.imageFrame.getChildAt(0).getId());

        MockWebServer server = new MockWebServer();
        server.enqueue(png(30, 10));
        AdData paged = ad(AdSlot.TYPE_NATIVE, null);
        // The empty first page is skipped and the URL after it is loaded; a width of 30 proves the
        // image came from the server.
        paged.pages = Arrays.asList("", server.url("/a.png").toString());
        BannerView loading = new BannerView(activity, paged);
        awaitBitmap(paged);
        server.shutdown();
        assertEquals(30, paged.getBitmap().getWidth());
        // shown once loaded
        assertSame(AdManager.getManager().getContainerFor("s114"), loading.getParent());
        assertEquals(AdState.STATE_SHOW, paged.getState());

        AdData empty = ad(AdSlot.TYPE_NATIVE, null);
        new BannerView(activity, empty);
        // With neither a bitmap nor pages, the constructor puts the ad straight into the error
        // state.
        assertEquals(AdState.STATE_ERROR, empty.getState());
    }

    @Test
    public void pageViewPicksItsTemplateByAdTypeAndFillsTextsImageAndCloseIcon() {
        // Pairs of ad type and expected layout; 99 stands for a type the view doesn't know.
        int[][] layouts = {{1, R.layout.m52}, {9, R.layout.sfk}, {15, R.layout.tis}, {99, R.layout.u70}};
        for (int[] layout : layouts) {
            AdData ad = ad(AdSlot.TYPE_NATIVE, Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888));
            ad.adType = layout[0];
            ad.title = "Title";
            ad.desc = "Desc";
            ad.buttonText = "Open";
            PageView page = new PageView(activity, ad);
            assertEquals(layout[1], page.layoutResId);
            // As the code stands, titleView shows the description and subtitleView the title.
            assertEquals("Desc", page.titleView.getText().toString());
            assertEquals("Open", page.actionView.getText().toString());
            // an unknown type is shown as type 3, whose subtitle joins description and title
            assertEquals(layout[0] == 99 ? "Descs48Title" : "Title", page.subtitleView.getText().toString());
            // the image sets the container's ratio, except for types 9 to 17
            assertEquals(layout[0] == 9 || layout[0] == 15 ? 0f : 3f, page.imageContainer.getRatio(), 0.01f);
            assertEquals(View.VISIBLE, page.mediaContainer.getVisibility());
        }

        AdData ad = ad(AdSlot.TYPE_NATIVE, Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888));
        ad.adType = 2;
        ad.displayDelay = 500;
        PageView page = new PageView(activity, ad);
        assertEquals(View.INVISIBLE, page.mediaContainer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // A 500 ms displayDelay keeps the media hidden until the looper's clock has moved forward
        // 500 ms.
        assertEquals(View.VISIBLE, page.mediaContainer.getVisibility());
        page.setCloseListener(() -> closed.add("closed"));
        page.iconView.performClick();
        assertEquals(0, page.getChildCount());
        // Clicking the close icon empties the view and calls the close listener.
        assertEquals(List.of("closed"), closed);
    }

    @Test
    public void bannerViewLaysItselfOutFromItsJsonConfig() {
        AdData ad = ad(AdSlot.TYPE_NATIVE, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        // The config has one rect of four numbers (10, 20, 100, 50), which places the image frame,
        // and a list of two regions, which place the accent and label views.
        ad.setProperty("s17", "{\"s58\":{\"s232\":10,\"s202\":20,\"s101\":100,\"s111\":50},\"s120\":["
                + "{\"s197\":0,\"s164\":0,\"s124\":30,\"s195\":40},{\"s39\":130,\"s48\":0,\"s205\":20,\"s176\":80}]}");
        BannerView panel = new BannerView(activity, ad);
        // the bounding box of both regions and the skin, each child placed in it
        assertLayout(panel, 150, 80, 0, 0);
        assertLayout(panel.accentView, 30, 40, 0, 0);
        assertLayout(panel.labelView, 20, 80, 130, 0);
        assertLayout(panel.imageFrame, 100, 50, 10, 20);
        assertEquals(R.id.v1f, panel.row.getId());
        // The row with id v1f sits inside the image frame.
        assertSame(panel.imageFrame, panel.row.getParent());
    }

    static void assertLayout(View view, int width, int height, int left, int top) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Comparing as one list shows all four values when any of them is wrong.
        assertEquals(Arrays.asList(width, height, left, top),
                Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
    }

    @Test
    public void configuredBannerComesFromItsLayoutOrCodeKeepsOnScreenAndCloses() {
        AdData ad = ad("s12", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        ad.displayType = "s10";
        ad.setProperty("s58", "200");
        ad.setProperty("s107", "300");
        ad.setProperty("s232", "10");
        ad.setProperty("s49", "400");
        ConfigReporter banner = new ConfigReporter(activity, ad);
        // Type s12 inflates a layout, so contentLayout is the view with id dp7 in rootView.
        assertSame(banner.rootView.findViewById(R.id.dp7), banner.contentLayout);
        // too tall for the 470 px screen: the width becomes what is left below the top, centred, and is kept
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // With the top at 400, 470 - 400 leaves 70 px, and (320 - 70) / 2 = 125 centres it on
        // Robolectric's 320 px wide default screen.
        assertEquals(Arrays.asList(70, 300, 125, 400),
                Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
        // The fitted values are written back to the ad's properties as strings.
        assertEquals(Arrays.asList("70", "300", "125", "400"), Arrays.asList(ad.getProperty("s58"),
                ad.getProperty("s107"), ad.getProperty("s232"), ad.getProperty("s49")));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.adContainer.getLayoutParams().width);

        banner.setCloseListener(() -> closed.add("closed"));
        banner.onShow(() -> activity);
        // The test makes closeView visible by hand before clicking it.
        banner.closeView.setVisibility(View.VISIBLE);
        banner.closeView.performClick();
        assertNull(banner.getParent());
        assertEquals(List.of("closed"), closed);

        AdData coded = ad("s54", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        coded.displayType = "s10";
        for (String key : new String[]{"s58", "s107", "s232", "s49"}) {
            coded.setProperty(key, "10");
        }
        ConfigReporter built = new ConfigReporter(activity, coded);
        assertSame(built.rootView, built.adContainer.getParent());
        // Type s54 builds its views in code: adContainer sits directly under rootView and there is
        // no contentLayout.
        assertNull(built.contentLayout);
    }

    @Test
    public void autoSizeTextViewShrinksItsTextToTheWidthWithinItsSizes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.minTextSize, "6px")
                .addAttribute(R.attr.maxTextSize, "40px")
                .addAttribute(R.attr.textHorizontalPadding, "10px")
                .build();
        // Robolectric's Paint measures no glyphs: half the text size per character stands in for the font
        AutoSizeTextView view = new AutoSizeTextView(activity, attrs) {
            @Override
            public int measureTextWidth(Paint paint, String text) {
                return (int) (text.length() * paint.getTextSize() / 2);
            }
        };
        // The min, max and padding attributes are read as pixel floats.
        assertEquals(Arrays.asList(6f, 40f, 10f), Arrays.asList(view.minTextSize, view.maxTextSize, view.horizontalPadding));
        view.setLayoutParams(new ViewGroup.LayoutParams(110, -2));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        view.setText("twenty characters...");
        view.measure(View.MeasureSpec.makeMeasureSpec(110, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // 110 px exact width less the 10 px padding leaves 100.
        assertEquals(100, view.availableWidth);
        Canvas canvas = new Canvas(Bitmap.createBitmap(110, 50, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // 20 characters need 20 × size / 2 px, so 100 px fits a size of 10, down from 30.
        assertEquals(10f, view.getTextSize(), 0.01f);
        // never below the smallest size, nor above the largest
        view.setText("far more than twenty characters of text");
        view.draw(canvas);
        // 39 characters would need a size under about 5.1, so the size stops at the minimum of 6.
        assertEquals(6f, view.getTextSize(), 0.01f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 90);
        view.setText("short");
        view.draw(canvas);
        // A requested 90 is held to the maximum of 40, where "short" takes exactly 5 × 40 / 2 =
        // 100 px.
        assertEquals(40f, view.getTextSize(), 0.01f);
    }
}
