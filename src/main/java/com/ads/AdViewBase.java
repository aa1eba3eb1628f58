/*
 * Loads an ad on a worker thread and then shows it through a subclass's view and controller. load
 * fetches the response bytes, decodes them with the parsers of the supported ad classes and
 * prepares the result; the callback then runs on the main thread. loadAd builds the view and
 * controller inside the context's container and links them through a ShowListener. The container's
 * destroy callback and the controller's finish both report through that listener, which lets only
 * the first of them through. controller holds the current show until it ends, and isShown depends
 * on it.
 */
package com.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.LinkedHashSet;

public abstract class AdViewBase {
  protected final Context context;
  // true: the ad keeps its own size; false: it fills its container.
  protected boolean fixedSize = true;

  /**
   * Bound to the main looper so load results reach callbacks on the UI thread whatever thread
   * finished the work.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private BannerViewBase container;
  /**
   * The controller of the current show; ShowListener.end clears it when that show ends.
   */
  private AdController2 controller;

  public AdViewBase(Context context) {
    this.context = context;
  }

  protected abstract int getTypeId();

  protected abstract Class<? extends AdInfo>[] getSupportedAdClasses();

  protected abstract AdRequest3 createRequest();

  protected abstract View createAdView(Context context, AdInfo ad) throws AdException;

  protected abstract AdController2 createController(AdContext adContext, View view, AdInfo ad,
      AdEventListener listener) throws AdException;

  // Loads, decodes and prepares an ad off the main thread; the callback is called on the main thread.
  public void load(final LoadCallback callback) {
    // Starts a new thread for every call; two calls run in parallel and each posts its own result.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          final AdInfo ad = loadAd();
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onLoaded(ad);
            }
          });
        } catch (final Exception e) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onFailed(e);
            }
          });
        }
      }
    }).start();
  }

  /**
   * Every step runs on the loading thread, including the network access and prepare.
   */
  private AdInfo loadAd() throws Exception {
    AdRequest3 request = createRequest();
    byte[] data = new AdDataSource(new AdNetwork(), new EncryptedCache(context, new AdCache()))
        .loadData(request);
    // A LinkedHashSet keeps the order of the supported classes but builds each parser once, so two
    // ad classes sharing a parser give one instance; classes whose lookup failed are left out.
    LinkedHashSet<Class<? extends AdParser>> parserClasses = new LinkedHashSet<>();
    for (Class<? extends AdInfo> adClass : getSupportedAdClasses()) {
      Class<? extends AdParser> parserClass = AdInfo.findCreativeParserClass(adClass);
      if (parserClass != null) {
        parserClasses.add(parserClass);
      }
    }
    AdParser[] parsers = new AdParser[parserClasses.size()];
    int i = 0;
    for (Class<? extends AdParser> parserClass : parserClasses) {
      parsers[i++] = parserClass.getDeclaredConstructor().newInstance();
    }
    DecodedAd decoded = new CompositeDecoder(parsers).decode(data);
    // A decoded result that is not an AdInfo, such as a no-ad result, or an ad whose prepare
    // fails, fails the load.
    if (!(decoded instanceof AdInfo) || !((AdInfo) decoded).prepare(context)) {
      throw new AdException();
    }
    return (AdInfo) decoded;
  }

  // Shows the ad in the context's container; errors go to the listener.
  public void loadAd(AdContext adContext, AdInfo ad, AdListener listener) {
    try {
      container = adContext.getContainer();
      View view = createAdView(context, ad);
      // Replaces whatever layout params the view set itself, so the ad fills the container.
      if (!fixedSize) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }
      ShowListener showListener = new ShowListener(listener);
      controller = createController(adContext, view, ad, showListener);
      // Set before show() so that a finish reported during show already finds the controller to
      // release.
      showListener.shown = controller;
      // The container runs this listener when it is destroyed, which ends the show as closed
      // instead of loaded.
      container.destroyCallback = showListener;
      controller.show();
    } catch (Exception e) {
      listener.onError(e);
    }
  }

  /**
   * Returns the container, not the ad's own view; it is null until an ad has been shown.
   */
  public View getAdView() {
    return container;
  }

  public void show(BannerViewBase container, AdInfo ad, AdListener listener) {
    loadAd(container, ad, listener);
  }

  /**
   * False once the show has ended, because end() clears controller.
   */
  public boolean isShown() {
    return controller != null && container != null && container.isShown();
  }

  // Reports the end of one shown ad once: its controller finished it, or its container was destroyed.
  private final class ShowListener implements AdEventListener, Runnable {
    final AdListener listener;
    AdController2 shown;
    boolean ended;

    ShowListener(AdListener listener) {
      this.listener = listener;
    }

    @Override
    public void onFinished() {
      if (end()) {
        shown.release();
        listener.onLoaded();
      }
    }

    @Override
    public void run() {
      if (end()) {
        listener.onClosed();
      }
    }

    /**
     * Lets only the first end through; a later finish or destroy of the same show returns false
     * and reports nothing.
     */
    private boolean end() {
      if (ended) {
        return false;
      }
      ended = true;
      // Clears controller only if it still belongs to this show, so the end of an older show
      // cannot clear a newer one.
      if (controller == shown) {
        controller = null;
      }
      return true;
    }
  }
}
