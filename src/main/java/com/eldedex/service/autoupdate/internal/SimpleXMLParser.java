/*
 * Turns an XML update response into a Version by stepping through it with Android's pull parser
 * and copying the text of known elements into local values. Unknown tags are skipped, and missing
 * tags keep their defaults of 0 or the empty string. Any exception during parsing yields null
 * rather than a partly filled Version.
 */
package com.eldedex.service.autoupdate.internal;

import android.util.Xml;

import com.eldedex.service.autoupdate.ResponseParser;
import com.eldedex.service.autoupdate.Version;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class SimpleXMLParser implements ResponseParser {
    /**
     * Parses the XML version response.
     *
     * @param response the raw response text
     * @return the parsed version, or null if parsing fails
     */
    @Override
    public Version parser(String response) {
        int versionCode = 0;
        String versionName = "";
        String releaseNote = "";
        String releaseUrl = "";
        String releaseTime = "";
        String releaseApp = "";
        int levelFlag = 0;
        Version version = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            // A null response throws here, inside the try, so the method returns null.
            xmlPullParser.setInput(new ByteArrayInputStream(response.getBytes()), "UTF-8");
            int eventType = xmlPullParser.getEventType();
            String tagName = "";
            // the text of each element is assigned to the field named by its tag
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = xmlPullParser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    if (tagName.equals("versionCode")) {
                        // A value that is not a plain integer, such as "1.0" or " 12", throws
                        // NumberFormatException, and the whole parse returns null; levelFlag
                        // behaves the same way.
                        versionCode = Integer.valueOf(xmlPullParser.getText());
                    } else if (tagName.equals("versionName")) {
                        versionName = xmlPullParser.getText();
                    } else if (tagName.equals("releaseNote")) {
                        releaseNote = xmlPullParser.getText();
                    } else if (tagName.equals("releaseUrl")) {
                        releaseUrl = xmlPullParser.getText();
                    } else if (tagName.equals("releaseTime")) {
                        releaseTime = xmlPullParser.getText();
                    } else if (tagName.equals("releaseApp")) {
                        releaseApp = xmlPullParser.getText();
                    } else if (tagName.equals("levelFlag")) {
                        levelFlag = Integer.valueOf(xmlPullParser.getText());
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Clearing the tag here means whitespace text between elements is ignored.
                    // Without it, the newline after </versionName> would overwrite versionName. If
                    // a tag appears twice, the last value wins.
                    tagName = "";
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            return version;
        }
        // Arguments are positional, and releaseApp comes third, ahead of releaseNote.
        version = new Version(versionCode, versionName, releaseApp, releaseNote, releaseUrl, releaseTime, levelFlag);
        return version;
    }
}
