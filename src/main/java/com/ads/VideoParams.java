/*
 * Serializable description of an ad's video: its MIME type, api, width and height, and the type
 * that selects the player. type is not set by the constructor, so it stays 0 unless assigned.
 */
package com.ads;

import java.io.Serializable;

public class VideoParams implements Serializable {
    public String mime;
    public String api;
    public int width;
    public int height;
    // 0: plays in FullScreenVideoView, otherwise in StreamVideoView.
    public int type;

    public VideoParams(String mime, String api, int width, int height) {
        this.mime = mime;
        this.api = api;
        this.width = width;
        this.height = height;
    }
}
