/*
 * Recognises and parses VAST-style XML ad responses into VideoAdInfo objects. Raw bytes become a
 * string through parseBytes, isValidResponse checks the root and first child tags with a pull
 * parser, and parseResponse hands the text to parseVastAd, which walks the DOM for the first ad's
 * inline metadata, impressions, linear creative, clicks, media file and optional companions. Tag
 * and attribute names are decoded at run time. Any missing required node or malformed number makes
 * parseVastAd return null instead of a partial result.
 */
package com.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.loader.NativeBridge;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class VastParser implements AdParser {

    /**
     * Returns true only for a String whose root tag matches a decoded name and whose next tag
     * equals a second decoded name and differs from a third; a non-string or any parse error gives
     * false.
     */
    @Override
    public boolean isValidResponse(@NonNull Object object) {
        if (object instanceof String) {
            String result = (String) object;
            boolean isVast = false;
            StringReader strReader = new StringReader(result);
            try {
                XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
                xmlFactoryObject.setNamespaceAware(true);
                XmlPullParser parser = xmlFactoryObject.newPullParser();
                // Turns off one decoded parser feature before input is set, since pull-parser
                // features must be fixed before parsing starts.
                parser.setFeature(NativeBridge.decode(""), false);
                parser.setInput(strReader);
                // nextTag skips whitespace and throws on other content, so stray text before the
                // root counts as invalid.
                parser.nextTag();
                parser.require(XmlPullParser.START_TAG, null, NativeBridge.decode(""));
                parser.nextTag();
                String name = parser.getName();
                if (name != null && !name.equals(NativeBridge.decode("")) && name.equals(NativeBridge.decode(""))) {
                    isVast = true;
                }
            } catch (Exception e) {
            }
            return isVast;
        }
        return false;
    }

    /**
     * Builds the ad in stages and returns it only if every required lookup succeeds; any exception
     * from a required node gives null.
     */
    @Nullable
    public AdInfo parseVastAd(@NonNull String result) {
        VideoAdInfo parsedAdInfo = new VideoAdInfo();
        parsedAdInfo.setType(NativeBridge.decode(""));

        try {
            String title, description, advertiser, videoUrl, videoType, videoApi, videoClickThrough;
            int videoProgressiveWidth, videoProgressiveHeight;
            // Offset starts at zero, so an ad without a skip attribute stays unskippable.
            long duration, skipableOffset = 0;
            AdEvents adEvents = new AdEvents();

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Refusing DOCTYPE declarations blocks entity expansion from the response text.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // Not every parser supports this feature; parse without it then.
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            ByteArrayInputStream stream = new ByteArrayInputStream(result.getBytes());
            Document doc = db.parse(stream);
            // normalize merges adjacent text nodes so item(0) of an element's children holds its
            // full text.
            doc.getDocumentElement().normalize();
            NodeList values = doc.getChildNodes();
            Node vast = values.item(0);
            // With no root node, the result carries only the type set above.
            if (vast != null) {
                NodeList adnodes = ((Element) vast).getElementsByTagName(NativeBridge.decode(""));
                // Only the first ad and its first inline block are read; a missing one throws and
                // the whole parse yields null.
                Element ad = (Element) adnodes.item(0);
                Element inline = (Element) ad.getElementsByTagName(NativeBridge.decode("")).item(0);
                title = inline.getElementsByTagName(NativeBridge.decode("")).item(0).getChildNodes().item(0).getNodeValue();
                description = NativeBridge.decode("");
                // Description is optional; on any lookup failure it keeps the decoded default.
                try {
                    description = inline.getElementsByTagName(NativeBridge.decode("")).item(0).getChildNodes().item(0).getNodeValue();
                } catch (Exception e) {
                }
                // Advertiser is null when the tag or its text child is absent, rather than failing
                // the parse.
                advertiser = inline.getElementsByTagName(NativeBridge.decode("")).item(0) != null
                        && inline.getElementsByTagName(NativeBridge.decode("")).item(0).getChildNodes().item(0) != null
                        ? inline.getElementsByTagName(NativeBridge.decode("")).item(0).getChildNodes().item(0).getNodeValue() : null;

                // Collects the node values of the first matching element's direct children; text
                // and CDATA children give their text, element children give null.
                NodeList impressionList = inline.getElementsByTagName(NativeBridge.decode("")).item(0).getChildNodes();
                for (int i = 0; i < impressionList.getLength(); i++) {
                    String impression = impressionList.item(i).getNodeValue();
                    adEvents.impressionUrls.add(impression);
                }

                Element creatives = (Element) ad.getElementsByTagName(NativeBridge.decode("")).item(0);
                // The linear creative is picked among the direct children of the creatives element
                // by a decoded attribute and value.
                Element linearCreative = findElementByAttribute(creatives, NativeBridge.decode(""), NativeBridge.decode(""));

                Element tmp = (Element) linearCreative.getElementsByTagName(NativeBridge.decode("")).item(0);
                // The skip offset attribute is optional; duration text is required.
                String skipOffsetStr = tmp.getAttributes().getNamedItem(NativeBridge.decode(""))!=null ? tmp.getAttributes().getNamedItem(NativeBridge.decode("")).getNodeValue() : null;
                String durationStr = ((Element) linearCreative.getElementsByTagName(NativeBridge.decode("")).item(0)).getChildNodes().item(0).getNodeValue();

                Element adParametersChild = ((Element) linearCreative.getElementsByTagName(NativeBridge.decode("")).item(0));
                // Ad parameters are read first from the text of a nested element, then from the
                // element's own text; if both fail the ad has no parameters.
                try {
                    Element adParametersChild2 = (Element) adParametersChild.getChildNodes().item(0);
                    String adParamsStr = adParametersChild2.getChildNodes().item(0).getNodeValue();
                    AdParams adParams = new AdParams(adParamsStr);
                    parsedAdInfo.setAdParams(adParams);
                } catch (Exception e) {
                    try {
                        String adParamsStr = adParametersChild.getChildNodes().item(0).getNodeValue();
                        AdParams adParams = new AdParams(adParamsStr);
                        parsedAdInfo.setAdParams(adParams);
                    } catch (Exception e1) {
                    }
                }

                Element videoClicks = (Element) linearCreative.getElementsByTagName(NativeBridge.decode("")).item(0);
                // Under DOM an element's own node value is null, so the click-through normally
                // comes from its first child's text.
                videoClickThrough = videoClicks.getElementsByTagName(NativeBridge.decode("")).item(0).getNodeValue();
                videoClickThrough = videoClickThrough != null ? videoClickThrough :
                        videoClicks.getElementsByTagName(NativeBridge.decode("")).item(0).getFirstChild() != null ?
                        videoClicks.getElementsByTagName(NativeBridge.decode("")).item(0).getFirstChild().getNodeValue() : videoClickThrough;
                parsedAdInfo.setVideoClickThrough(videoClickThrough);
                NodeList clickTrackingList = videoClicks.getElementsByTagName(NativeBridge.decode(""));
                for (int i = 0; i < clickTrackingList.getLength(); i++) {
                    // Each click-tracking element must have a text child, or the parse fails.
                    String tracking = clickTrackingList.item(i).getChildNodes().item(0).getNodeValue();
                    adEvents.clickTrackingUrls.add(tracking);
                }

                NodeList customClickList = videoClicks.getElementsByTagName(NativeBridge.decode(""));
                for (int i = 0; i < customClickList.getLength(); i++) {
                    String tracking = customClickList.item(i).getChildNodes().item(0).getNodeValue();
                    adEvents.customClickUrls.add(tracking);
                }

                // Media data comes from the first matching node; its type, API, width and height
                // attributes must all exist, and width and height must parse as integers.
                tmp = (Element) linearCreative.getElementsByTagName(NativeBridge.decode("")).item(0);
                Node node = tmp.getElementsByTagName(NativeBridge.decode("")).item(0);
                videoUrl = node.getChildNodes().item(0).getNodeValue();
                NamedNodeMap attributes = node.getAttributes();
                videoType = attributes.getNamedItem(NativeBridge.decode("")).getNodeValue();
                videoApi = attributes.getNamedItem(NativeBridge.decode("")).getNodeValue();
                videoProgressiveWidth = Integer.parseInt(attributes.getNamedItem(NativeBridge.decode("")).getNodeValue());
                videoProgressiveHeight = Integer.parseInt(attributes.getNamedItem(NativeBridge.decode("")).getNodeValue());

                // Two optional companions are located by attribute: one becomes the end card, the
                // other the content bar.
                Element companionAdsEl = findElementByAttribute(creatives, NativeBridge.decode(""), NativeBridge.decode(""));
                if (companionAdsEl != null) {
                    Companion endCard = parseCompanion(companionAdsEl);
                    parsedAdInfo.setEndCard(endCard);
                }

                Element companionAdsEl2 = findElementByAttribute(creatives, NativeBridge.decode(""), NativeBridge.decode(""));
                if (companionAdsEl2 != null) {
                    Companion contentBar = parseCompanion(companionAdsEl2);
                    parsedAdInfo.setContentBar(contentBar);
                }

                if (skipOffsetStr != null) {
                    skipableOffset = TimeUtils.parseDuration(skipOffsetStr);
                }

                // Only a positive offset marks the ad skippable; a zero or negative result leaves
                // the default.
                if (skipableOffset > 0) {
                    parsedAdInfo.setSkipable(true);
                    parsedAdInfo.setSkipableOffset(skipableOffset);
                }
                duration = TimeUtils.parseDuration(durationStr);
                parsedAdInfo.setDuration(duration);
                parsedAdInfo.setTitle(title);
                parsedAdInfo.setDescription(description);
                parsedAdInfo.setAdvertiserName(advertiser);
                parsedAdInfo.setVideoWebUrl(videoUrl);
                parsedAdInfo.setVideoParams(new VideoParams(videoType, videoApi, videoProgressiveWidth, videoProgressiveHeight));
                parsedAdInfo.setEvents(adEvents);
            }
        } catch (Exception e) {
            return null;
        }
        return parsedAdInfo;
    }

    @Nullable
    @Override
    public Object parseBytes(@NonNull byte[] bytes) {
        return bytesToString(bytes);
    }

    @Nullable
    @Override
    public DecodedAd parseNone(@NonNull Object object) {
        return null;
    }

    /**
     * Expects the String produced by parseBytes; any other type throws ClassCastException here.
     */
    @Nullable
    @Override
    public AdInfo parseResponse(@NonNull Object result) {
        return parseVastAd((String) result);
    }

    @Nullable
    public String bytesToString(@NonNull byte[] array) {
        // Decodes with the platform default charset.
        String result = new String(array);
        return !result.contains(NativeBridge.decode("")) ? null : result;
    }

    /**
     * Reads the first companion of the first nested creatives element; each resource, click and
     * text field is optional, but a matched tag without a text child throws.
     */
    private Companion parseCompanion(Element element) {
        Companion endCard = new Companion();
        Element creatives = (Element) element.getElementsByTagName(NativeBridge.decode("")).item(0);
        Element companion = (Element) creatives.getElementsByTagName(NativeBridge.decode("")).item(0);

        Element staticResource = (Element) companion.getElementsByTagName(NativeBridge.decode("")).item(0);
        if (staticResource != null) {
            endCard.staticResource = staticResource.getChildNodes().item(0).getNodeValue();
        }
        Element htmlResource = (Element) companion.getElementsByTagName(NativeBridge.decode("")).item(0);
        if (htmlResource != null) {
            endCard.htmlResource = htmlResource.getChildNodes().item(0).getNodeValue();
        }
        Element iframeResource = (Element) companion.getElementsByTagName(NativeBridge.decode("")).item(0);
        if (iframeResource != null) {
            // With more than one child, the second is taken, e.g. a whitespace text node followed
            // by CDATA yields the CDATA text.
            endCard.iframeResource = iframeResource.getChildNodes().getLength() > 1 ?
                    iframeResource.getChildNodes().item(1).getNodeValue() : iframeResource.getChildNodes().item(0).getNodeValue();
        }

        Element clickThrough = (Element) companion.getElementsByTagName(NativeBridge.decode("")).item(0);
        if (clickThrough != null) {
            endCard.clickThrough = clickThrough.getChildNodes().item(0).getNodeValue();
        }
        if (companion.getElementsByTagName(NativeBridge.decode("")).item(0) != null) {
            endCard.companionText = companion.getElementsByTagName(NativeBridge.decode("")).item(0).getChildNodes().item(0).getNodeValue();
        }

        Element trackingEvents = (Element) companion.getElementsByTagName(NativeBridge.decode("")).item(0);
        if (trackingEvents != null) {
            NodeList impressionList = trackingEvents.getElementsByTagName(NativeBridge.decode(""));
            for (int j = 0; j < impressionList.getLength(); j++) {
                String impression = impressionList.item(j).getChildNodes().item(0).getNodeValue();
                endCard.trackingEvents.add(impression);
            }
        }

        // Null click-tracking values are skipped instead of stored.
        NodeList clickList = companion.getElementsByTagName(NativeBridge.decode(""));
        for (int j = 0; j < clickList.getLength(); j++) {
            String tracking = clickList.item(j).getChildNodes().item(0).getNodeValue();
            if (tracking != null) {
                endCard.clickTracking.add(tracking);
            }
        }

        return endCard;
    }

    // Returns the first direct child whose given attribute has the given value.
    private Element findElementByAttribute(Element element, String attribute, String value) {
        // Searches direct children only; text nodes have no attributes and are passed over, and
        // null means no child matched.
        NodeList nodeList = element.getChildNodes();
        for (int childNodePos = 0; childNodePos < nodeList.getLength(); childNodePos++) {
            NamedNodeMap attributes = nodeList.item(childNodePos).getAttributes();
            if (attributes != null) {
                Node customAttribute = attributes.getNamedItem(attribute);
                if (customAttribute != null && value.equals(customAttribute.getNodeValue())) {
                    return (Element) nodeList.item(childNodePos);
                }
            }
        }
        return null;
    }
}
