/*
 * Drives the about screen end to end under Robolectric: it opens the screen from the login
 * screen's navigation menu and checks which asset page the WebView loads. It then taps every link
 * in that page and checks the intent each tap starts. It ends by destroying the screen and
 * checking that the text colour stops changing afterwards. The link loop relies on the page
 * holding exactly three double-quoted href values, each of which must start an activity.
 */
package pl.ralririo.smokterminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.common.io.CharStreams;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import pl.ralririo.smokterminal.Activity.WebViewActivity;

/**
 * Native graphics mode makes Robolectric draw views with real pixels, so the screenshot below
 * captures rendered content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutScreenTest {

    @Test
    public void aboutPageLinksOpenDialerMailChooserAndWebSite() throws Exception {
        Host.grantManifestPermissions();
        Activity login = Host.launch().get();
        ((NavigationView) login.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        // The intent started by the menu action is reused to build WebViewActivity, so the screen
        // gets the same extras the app passes; setup() runs it through create, start and resume.
        Intent toAbout = shadowOf(login).getNextStartedActivity();
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, toAbout).setup();
        Activity about = screen.get();
        Host.screenshot(about, new File("target/screens/about.png"));

        WebView webView = about.findViewById(R.id.webView11);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/about_us.html", page);
        List<String> links = new ArrayList<>();
        // Stripping the asset URL prefix leaves the path inside the assets folder, here
        // about_us.html.
        try (InputStream in = about.getAssets().open(page.substring("file:///android_asset/".length()))) {
            // Only double-quoted href values match, so a single-quoted link would be neither
            // counted nor tapped.
            Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(CharStreams.toString(new InputStreamReader(in, StandardCharsets.UTF_8)));
            while (href.find()) {
                links.add(href.group(1));
            }
        }
        assertEquals(3, links.size());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false means the WebView loads its own page itself instead of handing it to another app.
        assertFalse(client.shouldOverrideUrlLoading(webView, tap(page)));
        for (String link : links) {
            assertTrue(client.shouldOverrideUrlLoading(webView, tap(link)));
            // getNextStartedActivity takes the oldest queued intent, so each tap must start
            // exactly one activity, or this check reads the wrong intent or null.
            Intent started = shadowOf(about).getNextStartedActivity();
            if (link.startsWith("tel:")) {
                assertEquals(Intent.ACTION_DIAL, started.getAction());
                assertEquals(Uri.parse(link), started.getData());
            } else if (link.startsWith("mailto:")) {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                Intent mail = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, mail.getAction());
                assertArrayEquals(new String[]{link.substring("mailto:".length())},
                        mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
                assertTrue(about.isFinishing());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                // A web link is not opened as written; the intent carries the address from the
                // web_side_address string resource.
                assertEquals(Uri.parse(about.getString(R.string.web_side_address)), started.getData());
            }
        }

        // Once the screen is gone, its text's colour fades end.
        TextView text = about.findViewById(R.id.text_view);
        screen.pause().stop().destroy();
        // Idling the main looper for seven seconds runs delayed work left after destroy; a second
        // reading 1.5 seconds later must match the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        int colour = text.getCurrentTextColor();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(colour, text.getCurrentTextColor());
    }

    /** The request that the WebView hands its client when the user taps a link. */
    private static WebResourceRequest tap(String url) {
        // Every method other than getUrl returns null, so a client calling a primitive method such
        // as isForMainFrame would get a NullPointerException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }
}
