/*
 * A serializable holder of a companion ad's fields. The string fields start as null, while the two
 * tracking lists start empty, so callers can iterate them without a null check.
 */
package com.ads;

import java.io.Serializable;
import java.util.ArrayList;

// A VAST companion ad: the end card or the content bar.
public class Companion implements Serializable {
    public String url;
    public String content;
    public String headerValue;
    public String bodyValue;
    public String bodyExtraValue;
    public String staticResource;
    public String htmlResource;
    public String iframeResource;
    public String clickThrough;
    public String companionText;
    public ArrayList<String> trackingEvents = new ArrayList<>();
    public ArrayList<String> clickTracking = new ArrayList<>();
}
