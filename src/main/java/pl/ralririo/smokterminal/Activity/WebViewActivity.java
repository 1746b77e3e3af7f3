/*
 * Shows the bundled about_us.html page in a WebView and keeps a text view's color moving between
 * white and colorPrimary. onCreate stores both colors in static fields, runs one ValueAnimator
 * fade, and starts changeTextColor; it and changeTextColorBack each run a CountDownTimer and, when
 * it ends, start the other with the colors swapped, until the text view is detached.
 * CustomWebViewClient routes tel links to the dialer, mailto links to sendEmail and http links to
 * the site address from resources.
 */
package pl.ralririo.smokterminal.Activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import pl.ralririo.smokterminal.R;

public class WebViewActivity extends AppCompatActivity {

    private TextView tvWebSide;
    private TextView tvNumber;
    private TextView tvMail;
    private LinearLayout linearLayoutPhone;
    private LinearLayout linearLayoutMail;
    WebView webView;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Used by both the ValueAnimator and the CountDownTimer chain, which all set its text
        // color.
        textView = findViewById(R.id.text_view);

        WebView webView = findViewById(R.id.webView11);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadUrl("file:///android_asset/about_us.html");
        // These statics must be set before changeTextColor runs, because every onFinish hand-off
        // reads them rather than its own arguments.
        colorFrom = getResources().getColor(R.color.white);
        colorTo = getResources().getColor(R.color.colorPrimary);

        // ValueAnimator runs with its default duration (300 ms) here, giving one quick
        // white-to-colorPrimary fade on the same view the timers also write to.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                textView.setTextColor((Integer)animator.getAnimatedValue());
            }

        });
        colorAnimation.start();

        // changeTextColor and changeTextColorBack hand off to each other in onFinish while the
        // screen's text view is attached. The color swings back and forth between white and
        // colorPrimary in 3000 ms legs, updated about every 300 ms.
        WebViewActivity.changeTextColor(textView,  colorFrom, colorTo, 3000, 300);
    }

    /**
     * Shared by the two static fade methods so each leg can restart the other with the stored
     * pair.
     */
    static Integer colorFrom;
    static Integer colorTo;


    /**
     * Fades the TextView color from [colorFrom] to [colorTo], then starts the reverse fade
     * between the activity's stored colors.
     *
     * @param textView TextView to apply this effect to; nothing happens if it is null
     * @param animDuration duration of animation
     * @param animPeriod interval between color updates
     * */
    public static void changeTextColor(final TextView textView, int colorFrom, int colorTo, final long animDuration, final long animPeriod) {

        if (textView == null)
            return;

        // Channels are pulled out once so each tick only interpolates integers.
        final int fR = Color.red(colorFrom);
        final int fB = Color.blue(colorFrom);
        final int fG = Color.green(colorFrom);
        final int tR = Color.red(colorTo);
        final int tB = Color.blue(colorTo);
        final int tG = Color.green(colorTo);

        // onTick gets l, the milliseconds left, counting down from animDuration, so each channel
        // moves from its from value at l = animDuration toward its to value near l = 0. Example:
        // from red 255, to red 63, l = 1500, duration 3000 gives 63 + 192 * 1500 / 3000 = 159. The
        // difference is widened to long before the multiply.
        CountDownTimer animation = new CountDownTimer(animDuration, animPeriod) {
            @Override
            public void onTick(long l) {
                int tmpColorRed = (int) (tR + (long) (fR - tR) * l / animDuration);
                int tmpColorBlue = (int) (tB + (long) (fB - tB) * l / animDuration);
                int tmpColorGreen = (int) (tG + (long) (fG - tG) * l / animDuration);
                textView.setTextColor(Color.rgb(tmpColorRed, tmpColorGreen, tmpColorBlue));
            }

            @Override
            public void onFinish() {
                // Ticks may stop short of l = 0, so the exact target color is set at the end.
                textView.setTextColor(Color.rgb(tR, tG, tB));
                // Once the screen is gone its text view is detached and the fades end.
                if (ViewCompat.isAttachedToWindow(textView)) {
                    // The reverse leg always gets 3000 ms and 300 ms, whatever durations this call
                    // was given.
                    changeTextColorBack(textView, WebViewActivity.colorTo, WebViewActivity.colorFrom, 3000, 300);
                }
            }
        };

        animation.start();
    }

    /**
     * Same interpolation as changeTextColor; its onFinish starts changeTextColor with the stored
     * colors in their original order, closing the loop.
     */
    public static void changeTextColorBack(final TextView textView, int colorFrom, int colorTo, final long animDuration, final long animPeriod) {

        if (textView == null)
            return;

        final int fR = Color.red(colorFrom);
        final int fB = Color.blue(colorFrom);
        final int fG = Color.green(colorFrom);
        final int tR = Color.red(colorTo);
        final int tB = Color.blue(colorTo);
        final int tG = Color.green(colorTo);

        CountDownTimer animation = new CountDownTimer(animDuration, animPeriod) {
            @Override
            public void onTick(long l) {
                int tmpColorRed = (int) (tR + (long) (fR - tR) * l / animDuration);
                int tmpColorBlue = (int) (tB + (long) (fB - tB) * l / animDuration);
                int tmpColorGreen = (int) (tG + (long) (fG - tG) * l / animDuration);
                textView.setTextColor(Color.rgb(tmpColorRed, tmpColorGreen, tmpColorBlue));
            }

            @Override
            public void onFinish() {
                textView.setTextColor(Color.rgb(tR, tG, tB));
                if (ViewCompat.isAttachedToWindow(textView)) {
                    changeTextColor(textView, WebViewActivity.colorFrom, WebViewActivity.colorTo, 3000, 300);
                }
            }
        };

        animation.start();
    }

    /**
     * Returning true keeps the WebView from loading the URL itself; false lets it load, as for the
     * local asset page.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A plain prefix test, so any URL starting with "tel" goes to the dialer.
            if (url.startsWith("tel")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            if (url.startsWith("mailto")) {
                // Only the first "mailto:" is removed; anything after the address, such as a
                // query, stays in the string.
                String email = url.replaceFirst("mailto:", "");
                sendEmail(email);
                return true;
            }

            // Any link starting with "http" opens the site address from the web_side_address
            // resource, not the clicked URL.
            if (url.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.web_side_address)));
                startActivity(intent);
                return true;
            }


            return false;
        }

    }

    /**
     * Puts the address into EXTRA_EMAIL, adds one empty CC entry, and opens a chooser; the
     * activity closes once the chooser starts, and stays open with a toast if no app can take the
     * intent.
     */
    protected void sendEmail(String email) {
        String[] TO = {email};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);

        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.sending_email)));
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(WebViewActivity.this,
                    "Nie zainstalowano email client", Toast.LENGTH_SHORT).show();
        }
    }
}
