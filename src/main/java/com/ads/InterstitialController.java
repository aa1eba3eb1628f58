/*
 * Runs an interstitial inside a host activity. onCreate sets the orientation and starts loading
 * the ad through InterstitialAdFactory with an InterstitialCallback. It then builds a colored
 * FrameLayout that holds the factory's ad view, inset by 20 dp on each side. When
 * InterstitialOptions were given, an OverlayHelper adds an overlay and reveals the ad view from
 * invisible, and InterstitialCallback later hides it through the same helper. overlayHelper and
 * contentView are package-visible so that InterstitialCallback can reach them. Those two and
 * windowManager are transient, while adData and options are not.
 */
package com.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.loader.NativeBridge;

public final class InterstitialController extends ActivityData {
    transient OverlayHelper overlayHelper;
    transient View contentView;
    private transient WindowManager windowManager;
    private NativeAdBanner adData;
    private InterstitialOptions options;

    public InterstitialController(NativeAdBanner adResponse) {
        this.adData = adResponse;
    }

    public InterstitialController(NativeAdBanner adResponse, InterstitialOptions interstitialOptions) {
        this.adData = adResponse;
        this.options = interstitialOptions;
    }

    @Override
    public final void onCreate(Activity activity) {
        activity.setRequestedOrientation(ScreenUtils.getScreenOrientation(activity.getWindowManager()));

        this.windowManager = activity.getWindowManager();
        if (this.options != null) {
            this.overlayHelper = new OverlayHelper(this.options);
        }

        InterstitialAdFactory adFactory = new InterstitialAdFactory(activity);
        // getAdView is read only after this call, so the view the factory holds once loadAd
        // returns is what gets laid out below.
        adFactory.loadAd(new ActivityAdContext(activity), this.adData, new InterstitialCallback(this, activity));
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.parseColor(NativeBridge.mnuzE("")));
        int barsPadding = AdUtils.dpToPx(activity, 20);
        // For example, if dpToPx returns 60, a 1080 by 1920 pixel screen gives a 960 by 1800 ad
        // view.
        int adViewHeight = ScreenUtils.getScreenHeight(this.windowManager) - barsPadding * 2;
        int adViewWidth = ScreenUtils.getScreenWidth(this.windowManager) - barsPadding * 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
        if (this.overlayHelper != null) {
            // With an overlay, the ad sits at the bottom center. The overlay is sized to the full
            // screen width and the ad view's height.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layout.addView(this.overlayHelper.createOverlay(activity, new Point(ScreenUtils.getScreenWidth(this.windowManager), adViewHeight), this.windowManager));
        } else {
            params.gravity = Gravity.CENTER;
        }

        View createdAdView = adFactory.getAdView();
        createdAdView.setLayoutParams(params);
        layout.addView(createdAdView);
        activity.setContentView(layout);
        this.contentView = createdAdView;
        if (this.overlayHelper != null) {
            // The view starts invisible so that showView can reveal it. Without an overlay, it is
            // visible at once.
            createdAdView.setVisibility(View.INVISIBLE);
            this.overlayHelper.showView(this.contentView, null);
        }

        // State 3 is reported once the layout is in place. The callbacks later report 1, 2 or 0.
        super.notifyState(3);
    }

    @Override
    public final void onPause(Activity activity) {
    }

    @Override
    public final void onDestroy(Activity activity) {
    }

    @Override
    public final void finishWithTransition(Activity activity) {
        // Passing 0 and 0 turns off the activity transition animation.
        activity.overridePendingTransition(0, 0);
    }
}
