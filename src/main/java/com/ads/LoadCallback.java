/*
 * The result of loading an ad: either the loaded AdInfo or the exception that stopped the load.
 */
package com.ads;

public interface LoadCallback {
  void onLoaded(AdInfo ad);

  void onFailed(Exception e);
}
