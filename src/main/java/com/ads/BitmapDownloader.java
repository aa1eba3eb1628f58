/*
 * Downloads an image over HTTP and decodes it into a Bitmap. It returns null, instead of throwing,
 * on a non-200 status, on any exception or on a decode failure. Once a connection is opened, the
 * outer finally always disconnects it. The call blocks, so it is marked for use on a worker
 * thread.
 */
package com.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.WorkerThread;

import app.loader.NativeBridge;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapDownloader {
  public BitmapDownloader() {
  }

  @WorkerThread
  public static Bitmap downloadBitmap(String url) {
    HttpURLConnection connection = null;

    try {
      URL target = new URL(url);
      connection = (HttpURLConnection) target.openConnection();
      connection.setRequestMethod(NativeBridge.decode(""));
      // Connect and read each time out after 5 seconds, so a stalled host gives null instead of
      // blocking the thread indefinitely.
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setUseCaches(false);
      connection.setDefaultUseCaches(false);
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
        return null;

      InputStream is = null;

      Bitmap bitmap;
      try {
        is = connection.getInputStream();
        // BitmapFactory.decodeStream returns null for data it cannot decode, and that null is
        // passed through as the result.
        bitmap = BitmapFactory.decodeStream(is);
      } catch (Throwable t) {
        return null;
      } finally {
        is.close();
      }

      return bitmap;
    } catch (Exception e) {
      return null;
    } finally {
      if (connection != null)
        connection.disconnect();
    }
  }
}
