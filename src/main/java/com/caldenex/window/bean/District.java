/*
 * Reads the asset city.xml with an XmlPull parser to list provinces, or the cities of one
 * province. Both methods walk the events in order and treat a key element whose text is state as a
 * marker: the next string element holds a province name. getCity then collects the string elements
 * that follow the requested name, up to the next marker. Each call reopens and rescans the asset,
 * and both return null instead of a list when reading or parsing fails.
 */
package com.caldenex.window.bean;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * desc: 地区选择bean
 */

public class District {

    /**
     * Instance fields for a province and its cities; the static parsers below return plain string
     * lists and do not fill them.
     */
    public String province;
    public List<String> city;

    public static List<String> getProvinces(Context context) {

        List<String> list = new ArrayList<>();

        try {
            InputStream inputStream = context.getAssets().open("city.xml");
            //pull解析器
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            // Set by a state marker so that only the first string element after it is taken as a
            // province, then cleared.
            boolean flag = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if ("key".equals(name)) {
                            // Steps onto the key's text event; the loop's own next() then moves
                            // past it.
                            xmlPullParser.next();

                            if ("state".equals(xmlPullParser.getText())) {
                                flag = true;
                            }
                        } else if ("string".equals(name)) {
                            if (flag) {
                                xmlPullParser.next();
                                list.add(xmlPullParser.getText());
                                flag = false;
                            }
                        }
                        break;
                }
                xmlPullParser.next();
                eventType = xmlPullParser.getEventType();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // Callers must handle null as well as an empty list.
            list = null;
        } catch (IOException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    public static List<String> getCity(Context context, String provinceName) {

        List<String> list = new ArrayList<>();

        try {
            InputStream inputStream = context.getAssets().open("city.xml");
            //pull解析器
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            // flag1 means the next string is a province name to compare; flag2 means we are inside
            // the requested province, so each string is a city. Example: state, A, a1, a2, state,
            // B with provinceName A yields [a1, a2] and returns at the second marker.
            boolean flag1 = false;
            boolean flag2 = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if ("key".equals(name)) {
                            xmlPullParser.next();

                            if ("state".equals(xmlPullParser.getText())) {
                                //结束扫描
                                if (flag2) {
                                    // A marker after the match ends the scan; if the matched
                                    // province is last, the loop runs to END_DOCUMENT instead.
                                    return list;
                                }
                                flag2 = false;
                                flag1 = true;
                            }
                        } else if ("string".equals(name)) {
                            if (flag1) {
                                xmlPullParser.next();
                                // provinceName must not be null because equals is called on it; a
                                // name that is never found leaves the list empty.
                                if (provinceName.equals(xmlPullParser.getText())) {
                                    flag2 = true;
                                }
                                flag1 = false;
                            } else if (flag2) {
                                xmlPullParser.next();
                                list.add(xmlPullParser.getText());
                            }
                        }
                        break;
                }
                xmlPullParser.next();
                eventType = xmlPullParser.getEventType();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            list = null;
        } catch (IOException e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }
}
