/*
 * Builds a full-screen white opt-out screen in code: a dark title bar at the top, a dark bottom
 * bar holding one button, a centered progress spinner and a WebView meant to sit between the two
 * bars. Button clicks go to an OptOutClickListener built with this view. An OptOutWebViewClient
 * receives the view, a shared load flag and an OptOutPageHandler. The page load starts at the end
 * of the constructor, and the webView field is set only after loadUrl has been called.
 */
package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import static app.loader.NativeBridge.decode;

public final class OptOutView extends RelativeLayout {

    /**
     * Set once in the constructor; package-visible, so classes in this package can reach the close
     * and open-URL callbacks.
     */
    OptOutListener listener;

    /**
     * Assigned as the constructor's last step, after the page load has started.
     */
    WebView webView;

    public OptOutView(final Context context, final OptOutListener listener) {
        super(context);
        this.listener = listener;

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setBackgroundColor(Color.WHITE);

        final LinearLayout titleBar = new LinearLayout(context);

        // Both bars get generated IDs because the WebView's ABOVE and BELOW rules refer to them;
        // without IDs those rules cannot resolve.
        final int titleBarId = AdUtils.generateViewId();
        titleBar.setId(titleBarId);

        final RelativeLayout.LayoutParams titleBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdUtils.dpToPx(context, 50));

        titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        titleBar.setLayoutParams(titleBarLayoutParams);

        titleBar.setBackgroundColor(Color.DKGRAY);

        final TextView title = new TextView(context);

        final LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

        title.setLayoutParams(titleLayoutParams);

        title.setText(decode(""));
        // setTextAppearance(int) exists only from API 23, so older versions use the deprecated
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            title.setTextAppearance(android.R.style.TextAppearance_DialogWindowTitle);
        } else {
            title.setTextAppearance(context, android.R.style.TextAppearance_DialogWindowTitle);
        }
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // color.
        title.setTextColor(Color.parseColor(decode("")));
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title);

        final LinearLayout buttonLayout = new LinearLayout(context);
        final int id = AdUtils.generateViewId();
        buttonLayout.setId(id);
        buttonLayout.setBackgroundColor(Color.DKGRAY);

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        buttonLayout.setLayoutParams(buttonLayoutParams);

        final Button btn = new Button(context);
        // Keeps the button label in the case it is given, instead of the platform's default
        // upper-casing.
        btn.setAllCaps(false);

        final LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final int sideMargin = AdUtils.dpToPx(context, 30);
        final int topBottomMargin = AdUtils.dpToPx(context, 10);
        // The button is inset 30 dp on each side and 10 dp above and below inside its bar.
        btnLayoutParams.setMargins(sideMargin, topBottomMargin, sideMargin, topBottomMargin);

        btn.setLayoutParams(btnLayoutParams);
        btn.setText(decode(""));
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundColor(Color.parseColor(decode("")));
        btn.setTextColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            btn.setTextAppearance(android.R.style.TextAppearance_Medium);
        } else {
            btn.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        }

        btn.setOnClickListener(new OptOutClickListener(this));
        buttonLayout.addView(btn);

        // Added first, so children added later draw above the spinner.
        final ProgressBar progressBar = new ProgressBar(context);

        final RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(AdUtils.dpToPx(context, 40), AdUtils.dpToPx(context, 40));
        progressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        progressBar.setLayoutParams(progressBarLayoutParams);
        this.addView(progressBar);

        this.addView(titleBar);
        this.addView(buttonLayout);

        int buttonId = buttonLayout.getId();
        int titleId = titleBar.getId();

        OptOutPageHandler optOutPageHandler = new OptOutPageHandler(this);
        // Starts false and is passed only to the web view client, which can change it from its
        // callbacks.
        AtomicBoolean optOutPageLoadOk = new AtomicBoolean(false);

        final WebView webView = new WebView(context);
        // Only on API 19 exactly does this WebView render in a software layer; every other version
        // keeps the default layer type.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Stretches the WebView between the button bar and the title bar using the IDs read just
        // above.
        layoutParams.addRule(RelativeLayout.ABOVE, buttonId);
        layoutParams.addRule(RelativeLayout.BELOW, titleId);

        webView.setLayoutParams(layoutParams);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName(decode(""));

        // File and content access are turned off. From API 16, where these setters exist, file
        // URLs also lose cross-origin access.
        settings.setAllowFileAccess(false);

        settings.setAllowContentAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebChromeClient(new WebChromeClient());

        // Create a WebViewClient
        webView.setWebViewClient(new OptOutWebViewClient(this, optOutPageLoadOk, optOutPageHandler));

        // Scrollbars are drawn over the content at the view's edge rather than taking space inside
        // it.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Loading is asynchronous, so the client's callbacks come after the constructor has
        // returned and the field below has been set.
        webView.loadUrl(decode(""));
        this.webView = webView;
    }
}
