/*
 * Reads the default display's size and rotation through a WindowManager. getScreenOrientation
 * turns them into the ActivityInfo orientation constant that keeps the screen as it is now. The
 * device's natural orientation is inferred from the current size and rotation. Each rotation is
 * then mapped according to whether that natural orientation is portrait.
 */
package com.ads;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

final class ScreenUtils {
    private ScreenUtils() {
    }

    private static Point size(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    static int getScreenWidth(WindowManager windowManager) {
        return size(windowManager).x;
    }

    static int getScreenHeight(WindowManager windowManager) {
        return size(windowManager).y;
    }

    // The requested orientation that keeps the screen as it is now.
    static int getScreenOrientation(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        Point size = size(windowManager);
        // ROTATION_0 and ROTATION_180 leave the device in its natural orientation; 90 and 270 turn
        // it sideways.
        boolean upright = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        // Take a phone at ROTATION_90 showing 1920x1080: upright is false, and y>x is false, so
        // naturalPortrait is true and the result is LANDSCAPE. Take a tablet at ROTATION_90
        // showing 1200x1920: upright is false, but y>x is true, so naturalPortrait is false and
        // the result is REVERSE_PORTRAIT.
        boolean naturalPortrait = upright == (size.y > size.x);
        switch (rotation) {
            case Surface.ROTATION_90:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_180:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case Surface.ROTATION_270:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // ROTATION_0 and any other value land here: the natural orientation itself.
            default:
                return naturalPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }
}
