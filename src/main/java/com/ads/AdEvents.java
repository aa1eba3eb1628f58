/*
 * Holds the tracking URL lists of an ad. The lists start empty rather than null.
 */
package com.ads;

import java.io.Serializable;
import java.util.ArrayList;

public class AdEvents implements Serializable {
    public ArrayList<String> impressionUrls = new ArrayList<>();
    public ArrayList<String> clickTrackingUrls = new ArrayList<>();
    public ArrayList<String> customClickUrls = new ArrayList<>();
}
