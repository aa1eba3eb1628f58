/*
 * A relative layout that hosts one ad together with corner overlays: ad-choice and close buttons
 * and countdown timers. The overlays are tracked in a list, so any later child, such as the ad
 * view, is placed beneath them. Timers tick on a main-thread handler. destroy clears the handler,
 * the overlays and all children, resets the close-button flag and then runs destroyCallback once.
 */
package com.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The container an ad is shown in. Corners: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
 */
public class BannerViewBase extends RelativeLayout implements AdContext {
  /**
   * Runs timer ticks on the main thread; one handler serves every timer, so destroy can drop all
   * pending ticks at once.
   */
  private final Handler timerHandler = new Handler(Looper.getMainLooper());
  /**
   * Views kept on top of the ad. addOverlay adds a view here before calling addView, so adding the
   * overlay itself does not trigger the reordering.
   */
  private final ArrayList<View> overlays = new ArrayList<>();
  /**
   * Reported by isCloseButtonAdded. Only addCloseButton sets it and only destroy clears it, so
   * removing a timer does not affect it.
   */
  private boolean closeButtonAdded;
  // Run once when the container is destroyed (set by AdViewBase while an ad is shown).
  Runnable destroyCallback;

  public BannerViewBase(Context context) {
    super(context);
  }

  public BannerViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BannerViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public BannerViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public BannerViewBase getContainer() {
    return this;
  }

  // Keeps the buttons and the timer above the ad added after them.
  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    // Every addView overload of ViewGroup ends here, so no child can bypass the reordering below.
    super.addView(child, index, params);
    // A child that is not an overlay would otherwise be drawn over the buttons. Calling
    // bringToFront on each overlay in list order restores them, and the last one added ends up
    // topmost.
    if (!overlays.contains(child)) {
      for (View overlay : overlays) {
        overlay.bringToFront();
      }
    }
  }

  /**
   * Corners 0 and 1 align to the top and 2 and 3 to the bottom; 0 and 3 align left and 1 and 2
   * right. For example, corner 2 fails 2 < 2, so it goes to the bottom, and it is neither 0 nor 3,
   * so it goes to the right. A value outside 0..3 still gets a corner: -1 gives top-right and 5
   * gives bottom-right.
   */
  private void addOverlay(View view, int corner) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(corner < 2 ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM, TRUE);
    params.addRule(corner == 0 || corner == 3 ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT, TRUE);
    overlays.add(view);
    addView(view, params);
  }

  private Button newButton(String label) {
    Button button = new Button(getContext());
    button.setText(label);
    button.setTextColor(Color.WHITE);
    button.setBackgroundColor(Color.argb(128, 0, 0, 0));
    // The minimum is 24dp converted to pixels. TextView and View keep separate minimums, so both
    // width setters and both height setters are called.
    int size = AdUtils.dpToPx(getContext(), 24);
    button.setMinWidth(size);
    button.setMinimumWidth(size);
    button.setMinHeight(size);
    button.setMinimumHeight(size);
    // With no padding the label does not push the button beyond its 24dp minimum.
    button.setPadding(0, 0, 0, 0);
    return button;
  }

  // Adds the ad-choice button: its click opens the opt-out page in a full-screen dialog.
  public void showAdChoiceButton(int corner) {
    Button button = newButton("i");
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new dialog and opt-out view are built on every click, so repeated clicks open separate
        // dialogs.
        Context context = getContext();
        AdDialog dialog = new AdDialog(context);
        dialog.setContentView(new OptOutView(context, new DialogActionHandler(dialog, context)));
        dialog.show();
      }
    });
    addOverlay(button, corner);
  }

  // Counts the seconds down in a corner, then removes the count and calls the listener.
  public void addTimer(int corner, final int seconds, final TimerListener listener) {
    final TextView text = new TextView(getContext());
    text.setTextColor(Color.WHITE);
    text.setBackgroundColor(Color.argb(128, 0, 0, 0));
    text.setGravity(Gravity.CENTER);
    int padding = AdUtils.dpToPx(getContext(), 4);
    text.setPadding(padding, 0, padding, 0);
    addOverlay(text, corner);
    timerHandler.post(new Runnable() {
      // The counter lives in this Runnable, so several timers count down independently on the
      // shared handler.
      int remaining = seconds;

      @Override
      public void run() {
        if (remaining <= 0) {
          // The view is removed from overlays first, so later addView calls no longer bring the
          // removed text forward.
          overlays.remove(text);
          removeView(text);
          listener.onTimerFinished();
          return;
        }
        text.setText(String.valueOf(remaining));
        remaining--;
        timerHandler.postDelayed(this, 1000L);
      }
    });
  }

  /**
   * The click only forwards to the callback; removing the ad or the button is left to the
   * callback's owner.
   */
  public void addCloseButton(int corner, final AdCloseCallback callback) {
    Button button = newButton("\u00d7");
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        callback.onClose();
      }
    });
    addOverlay(button, corner);
    closeButtonAdded = true;
  }

  public boolean isCloseButtonAdded() {
    return closeButtonAdded;
  }

  // Removes the ad, its buttons and timers.
  public void destroy() {
    // A null token removes every pending tick of this handler, so no timer can call its listener
    // after destroy.
    timerHandler.removeCallbacksAndMessages(null);
    overlays.clear();
    removeAllViews();
    closeButtonAdded = false;
    // The field is cleared before the callback runs, so the callback runs at most once even if it
    // calls destroy again.
    Runnable callback = destroyCallback;
    destroyCallback = null;
    if (callback != null) {
      callback.run();
    }
  }
}
