/*
 * Subclasses override only the calls they change and reach the wrapped cache through super. Every
 * call on this base returns exactly what the wrapped cache returns.
 */
package com.ads;

// Hands each call to the cache it wraps.
public abstract class BaseCache extends AdCache {
    private final AdCache cache;

    public BaseCache(AdCache cache) {
        this.cache = cache;
    }

    @Override
    public byte[] load(AdRequest3 request) {
        return cache.load(request);
    }

    @Override
    public void store(AdRequest3 request, byte[] data) {
        cache.store(request, data);
    }

    @Override
    public boolean exists(AdRequest3 request) {
        return cache.exists(request);
    }
}
