/*
 * Hosts an ad page in a WebView, gives its scripts a Java object to call, and feeds the page
 * device and layout facts as script calls. The constructor sets up the view and its settings,
 * installs the script interface and the chrome and web clients, then queues script calls. These
 * carry, in order, the initial state, the expand properties, the base URL, viewability, position,
 * screen size, maximum size and device features. Every script call goes through executeJs, which
 * posts it to the view's message queue, so it runs later on the UI thread in posting order.
 * Viewability is derived from the attached flag and the visibility; setVisibility resends it but
 * attach and detach only change the flag. resolveUrl decides whether a navigation URL is loaded as
 * given or swapped for a replacement, checking intent-scheme URLs against the package manager.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import app.loader.NativeBridge;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

@Deprecated
final public class MraidView extends WebView {
  final private String scriptName = NativeBridge.decode("");
  private String baseUrl;
  AtomicBoolean loaded = new AtomicBoolean(false);
  /**
   * Receives an IntentEvent from resolveUrl when an intent URL can only be served through the
   * store-style intent.
   */
  MraidListener listener;
  /**
   * True between onAttachedToWindow and onDetachedFromWindow; read only by updateViewable.
   */
  private boolean attached = false;
  /**
   * Built once from the context, then changed in place by setExpandProperties and serialized with
   * toJson for the page.
   */
  private ScreenInfo expandProperties;
  private PackageManager packageManager;
  AtomicBoolean expanded = new AtomicBoolean(false);
  /**
   * Last value passed to setState, returned by getState.
   */
  private String state;

  public MraidView(Context context, String baseUrl, MraidListener listener) {
    super(context);
    this.listener = listener;
    this.baseUrl = baseUrl;
    packageManager = context.getPackageManager();
    try {
      // The hardware acceleration flag can only be set through an Activity window; any failure is
      // swallowed so construction goes on.
      if (getContext() instanceof Activity) {
        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
      }
    } catch (Throwable ignore) {
    }
    state = NativeBridge.decode("");
    // Installed before any content loads so the page's scripts can reach the bridge object from
    // the start.
    addJavascriptInterface(getJsInterface(), NativeBridge.decode(""));
    expandProperties = new ScreenInfo(context);
    setHorizontalScrollBarEnabled(false);
    setVerticalScrollBarEnabled(false);
    setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    // Alpha 50 out of 255 gives a mostly transparent black backdrop; setBackground needs API 16,
    // older releases use the older setter.
    ColorDrawable bg = new ColorDrawable(Color.BLACK);
    bg.setAlpha(50);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      setBackground(bg);
    } else {
      setBackgroundDrawable(bg);
    }
    WebSettings settings = getSettings();
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setLoadWithOverviewMode(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setUseWideViewPort(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    settings.setAllowFileAccess(false);
    settings.setAllowContentAccess(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
    }
    settings.setJavaScriptEnabled(true);
    settings.setPluginState(WebSettings.PluginState.ON);
    this.setWebChromeClient(this.getWebChromeClient());
    this.setWebViewClient(this.getMraidWebViewClient());
    // setState records the state and queues a script; like every executeJs call here it runs only
    // after the constructor returns.
    this.setState(NativeBridge.decode(""));
    executeJs(new StringBuilder(NativeBridge.decode("")).append(expandProperties.toJson()).append(NativeBridge.decode("")).toString());
    executeJs(new StringBuilder(NativeBridge.decode("")).append(baseUrl).append(NativeBridge.decode("")).toString());
    // The view cannot be attached yet, so this always reports not viewable; the page learns
    // otherwise only through a later setVisibility call.
    updateViewable();
    try {
      // No layout has happened in the constructor, so getWidth, getHeight, getX and getY all give
      // 0 here. Position is sent in pixels and size in dp.
      int width = AdUtils.pxToDp(this.getContext(), this.getWidth());
      int height = AdUtils.pxToDp(this.getContext(), this.getHeight());
      int left = (int) this.getX();
      int top = (int) this.getY();
      JSONObject obj = new JSONObject();
      obj.put(NativeBridge.decode(""), left);
      obj.put(NativeBridge.decode(""), top);
      obj.put(NativeBridge.decode(""), width);
      obj.put(NativeBridge.decode(""), height);
      executeJs(new StringBuilder(NativeBridge.decode("")).append(obj).append(NativeBridge.decode("")).toString());
    } catch (Exception ignore) {
    }
    // Full screen size in dp from the display metrics, for example 1080 by 1920 px at density 3
    // gives 360 by 640.
    try {
      DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
      int width = displayMetrics.widthPixels;
      int height = displayMetrics.heightPixels;
      width = AdUtils.pxToDp(this.getContext(), width);
      height = AdUtils.pxToDp(this.getContext(), height);
      JSONObject params = new JSONObject();
      params.put(NativeBridge.decode(""), width);
      params.put(NativeBridge.decode(""), height);
      executeJs(new StringBuilder(NativeBridge.decode("")).append(params).append(NativeBridge.decode("")).toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Same as above but with the status and title bars taken off the height. getBarsHeight casts
    // the context to Activity, so with any other context it throws, the exception is printed and
    // this script is not sent.
    try {
      DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
      int width = displayMetrics.widthPixels;
      int height = displayMetrics.heightPixels;
      width = AdUtils.pxToDp(this.getContext(), width);
      height = AdUtils.pxToDp(this.getContext(), height - getBarsHeight());
      JSONObject params = new JSONObject();
      params.put(NativeBridge.decode(""), width);
      params.put(NativeBridge.decode(""), height);
      executeJs(new StringBuilder(NativeBridge.decode("")).append(params).append(NativeBridge.decode("")).toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    JSONObject jsonObject = DeviceInfo.getFeatures(this.getContext());
    // Features are only sent when DeviceInfo returns an object.
    if (jsonObject != null) {
      executeJs(new StringBuilder(NativeBridge.decode("")).append(jsonObject).append(NativeBridge.decode("")).toString());
    }
    try {
      int width = AdUtils.pxToDp(this.getContext(), this.getWidth());
      int height = AdUtils.pxToDp(this.getContext(), this.getHeight());
      int left = (int) this.getX();
      int top = (int) this.getY();
      JSONObject obj = new JSONObject();
      obj.put(NativeBridge.decode(""), left);
      obj.put(NativeBridge.decode(""), top);
      obj.put(NativeBridge.decode(""), width);
      obj.put(NativeBridge.decode(""), height);
      executeJs(new StringBuilder(NativeBridge.decode("")).append(obj).append(NativeBridge.decode("")).toString());
    } catch (Exception e) {
    }
    // Touches are routed to UserTouchListener, which is handed this view.
    this.setOnTouchListener(new UserTouchListener(this));
  }

  private void updateViewable() {
    // Viewable only when attached and exactly VISIBLE; INVISIBLE and GONE both report false.
    setViewable(attached && getVisibility() == View.VISIBLE);
  }

  // Runs a script call that wraps the given value.
  static void callJsWithArgument(MraidView view, String value) {
    view.executeJs(new StringBuilder(NativeBridge.decode("")).append(value).append(NativeBridge.decode("")).toString());
  }

  final void executeJs(String code) {
    // Posting instead of calling directly means scripts queued during construction wait until the
    // view can run them, and all calls keep their order.
    this.post(new JsExecutor(this, code));
  }

  // Returns the URL to load, or a replacement when the URL is handled natively.
  @NonNull
  final String resolveUrl(@NonNull String uriString) {
    // getScheme returns null for a string without a scheme, so such input must match one of the
    // prefixes below or the equals call throws.
    Uri uri = Uri.parse(uriString);
    String scheme = uri.getScheme();
    // Any of these eight prefixes means the URL is handled natively, and the replacement value is
    // returned instead of the URL.
    if (uriString.startsWith(NativeBridge.decode(""))
        || uriString.startsWith(NativeBridge.decode("")) || uriString.startsWith(NativeBridge.decode("")) || uriString.startsWith(NativeBridge.decode("")) || uriString.startsWith(NativeBridge.decode("")) || uriString.startsWith(NativeBridge.decode("")) || uriString.startsWith(NativeBridge.decode("")) || uriString.startsWith(NativeBridge.decode(""))) {
      return NativeBridge.decode("");
    } else if (scheme.equals(NativeBridge.decode(""))) {
      try {
        // For an intent URL, an installed activity that can handle it wins. Otherwise the URL's
        // fallback extra is used, then a store-style intent for the target package is tried, and
        // only if that also fails is the URL itself returned.
        Intent in = Intent.parseUri(uriString, Intent.URI_INTENT_SCHEME);
        if (in.resolveActivity(packageManager) != null) {
          return NativeBridge.decode("");
        } else {
          String fallback = in.getStringExtra(NativeBridge.decode(""));
          if (fallback != null) {
            return fallback;
          } else {
            Intent market = new Intent(NativeBridge.decode("")).setData(Uri.parse(NativeBridge.decode("") + in.getPackage()));
            if (market.resolveActivity(packageManager) != null) {
              // The listener is told before the replacement is returned, so it can launch the
              // intent itself.
              listener.onEvent(new IntentEvent(uriString));
              return NativeBridge.decode("");
            } else {
              return uriString;
            }
          }
        }
      } catch (URISyntaxException e) {
        // A URL that Intent.parseUri cannot parse is loaded as given.
        return uriString;
      }
    } else {
      return uriString;
    }
  }

  // Runs a fixed script command.
  static void callJsCommand(MraidView view) {
    view.executeJs(NativeBridge.decode(""));
  }

  private int getBarsHeight() {
    // Height of the status bar plus the title bar above the content view.
    Rect rectangle = new Rect();
    Window window = ((Activity) getContext()).getWindow();
    // The visible frame's top is the status bar height. The title bar is the gap from there to the
    // top of the content view. The sum always equals the content view's top, for example a top of
    // 63 and a content top of 147 give 147.
    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
    int statusBarHeight = rectangle.top;
    int contentViewTop =
        window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
    int titleBarHeight = contentViewTop - statusBarHeight;
    new StringBuilder(NativeBridge.decode("")).append(statusBarHeight).append(NativeBridge.decode("")).append
        (titleBarHeight);
    return statusBarHeight + titleBarHeight;
  }

  public final ScreenInfo getExpandProperties() {
    return expandProperties;
  }

  final JsInterface getJsInterface() {
    // A new JsBridge on every call; the constructor calls this once.
    return new JsBridge(this);
  }

  protected final WebViewClient getMraidWebViewClient() {
    return new MraidWebViewClient(this);
  }

  public final String getState() {
    return state;
  }

  @Override
  public final WebChromeClient getWebChromeClient() {
    return new MraidChromeClient(this);
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Only the flag changes here; the page hears the new viewability the next time setVisibility
    // runs.
    attached = true;
  }

  @Override
  protected final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
  }

  public final void setExpandProperties(String properties) {
    ScreenInfo props = expandProperties;
    try {
      // Malformed JSON throws in the JSONObject constructor before any field is touched, so the
      // properties stay as they were. Nothing is sent to the page from here.
      JSONObject jsonObject = new JSONObject(properties);
      // A missing width or height falls back to defaultSize, a missing offset to 0, custom close
      // to false and offscreen to true.
      props.width = jsonObject.optInt(NativeBridge.decode(""), props.defaultSize);
      props.height = jsonObject.optInt(NativeBridge.decode(""), props.defaultSize);
      props.useCustomClose = jsonObject.optBoolean(NativeBridge.decode(""), false);
      props.offsetX = jsonObject.optInt(NativeBridge.decode(""));
      props.offsetY = jsonObject.optInt(NativeBridge.decode(""));
      props.allowOffscreen = jsonObject.optBoolean(NativeBridge.decode(""), true);
      String closeStyleName = jsonObject.optString(NativeBridge.decode(""), NativeBridge
          .decode(""));
      String topLeft = NativeBridge.decode("");
      String topRight = NativeBridge.decode("");
      String topCenter = NativeBridge.decode("");
      String center = NativeBridge.decode("");
      String bottomLeft = NativeBridge.decode("");
      String bottomRight = NativeBridge.decode("");
      String bottomCenter = NativeBridge.decode("");
      // RelativeLayout rules for the close button position
      ArrayList<Integer> rules = new ArrayList<>();
      // Each known close position maps to one or two RelativeLayout rules. For example a
      // bottom-centre name gives ALIGN_PARENT_BOTTOM plus CENTER_HORIZONTAL.
      if (closeStyleName.equals(topRight)) {
        rules.add(RelativeLayout.ALIGN_PARENT_TOP);
        rules.add(RelativeLayout.ALIGN_PARENT_RIGHT);
      } else if (closeStyleName.equals(bottomCenter)) {
        rules.add(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rules.add(RelativeLayout.CENTER_HORIZONTAL);
      } else if (closeStyleName.equals(bottomLeft)) {
        rules.add(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rules.add(RelativeLayout.ALIGN_PARENT_LEFT);
      } else if (closeStyleName.equals(bottomRight)) {
        rules.add(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rules.add(RelativeLayout.ALIGN_PARENT_RIGHT);
      } else if (closeStyleName.equals(center)) {
        rules.add(RelativeLayout.CENTER_IN_PARENT);
      } else if (closeStyleName.equals(topCenter)) {
        rules.add(RelativeLayout.ALIGN_PARENT_TOP);
        rules.add(RelativeLayout.CENTER_HORIZONTAL);
      } else if (closeStyleName.equals(topLeft)) {
        rules.add(RelativeLayout.ALIGN_PARENT_TOP);
        rules.add(RelativeLayout.ALIGN_PARENT_LEFT);
      } else {
        // An unknown or missing name gets the same rules as top-right.
        rules.add(RelativeLayout.ALIGN_PARENT_TOP);
        rules.add(RelativeLayout.ALIGN_PARENT_RIGHT);
      }
      props.closePositionRules = rules;
    } catch (Exception ignore) {
    }
  }

  public final void setState(String state) {
    // Updated before the script is queued, so getState already returns the new value while the
    // page is still waiting for it.
    this.state = state;
    executeJs(new StringBuilder(NativeBridge.decode("")).append(state).append(NativeBridge.decode("")).toString());
  }

  public final void setViewable(boolean viewable) {
    // The boolean is appended as the text true or false inside the script.
    executeJs(new StringBuilder(NativeBridge.decode("")).append(viewable).append(NativeBridge.decode("")).toString());
  }

  @Override
  public final void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Runs after super so updateViewable reads the visibility just set.
    updateViewable();
  }
}
