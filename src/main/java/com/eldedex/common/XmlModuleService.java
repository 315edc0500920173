/*
 * Reads two XML layouts with a pull parser into flat lists of PanelInfo or SunMenu objects. In
 * each reader an outer element sets context strings that every inner element copies, and its end
 * tag clears them, so inner elements outside any outer one get empty context. Attributes are read
 * by position, not by name, so their order in the XML is part of the format. Language 1 or 2
 * selects a later attribute for the label, and any other value keeps the default one. The stream
 * is decoded as UTF-8 and is not closed here.
 */
package com.eldedex.common;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 模块信息的xml
 *
 */
public class XmlModuleService {
    //模块窗口信息
    public static final String sunxml = "modules.xml";
    //模块菜单信息
    public static final String menuxml = "menus.xml";

    /**
     * 读取模块对应的panel页信息
     *
     * @param xlm 模块xml
     * @return List<Object> 模块的panel页的信息
     * @throws Exception
     */
    public static List<Object> readModuleXml(InputStream xlm, int language) throws Exception {
        String pgm = "";
        String pgmlabel = "";
        List<Object> modules = new ArrayList<Object>();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser pullParser = factory.newPullParser();
        pullParser.setInput(xlm, "UTF-8");
        int event = pullParser.getEventType();

        // The loop stops at END_DOCUMENT, so a document without name elements yields an empty
        // list, and malformed XML throws from next().
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // A data element needs at least two attributes; its translated labels are used
                    // only when it carries four or more, e.g. language 2 reads the fourth.
                    if ("data".equals(pullParser.getName())) {
                        pgm = pullParser.getAttributeValue(0);
                        pgmlabel = pullParser.getAttributeValue(1);
                        if (pullParser.getAttributeCount() >= 4) {
                            // 按语言ID取对应语言的标签属性
                            switch (language) {
                                case 1:
                                    pgmlabel = pullParser.getAttributeValue(2);
                                    break;
                                case 2:
                                    pgmlabel = pullParser.getAttributeValue(3);
                                    break;
                            }
                        }
                    }
                    // A name element needs three attributes, or five for translated labels;
                    // nextText() takes its text as the SQL and leaves the parser on its end tag,
                    // so the element must hold only text.
                    if ("name".equals(pullParser.getName())) {
                        PanelInfo module = new PanelInfo();
                        module.setKey(pullParser.getAttributeValue(0));
                        module.setiType(pullParser.getAttributeValue(1));
                        String keylable = pullParser.getAttributeValue(2);
                        if (pullParser.getAttributeCount() >= 5) {
                            switch (language) {
                                case 1:
                                    keylable = pullParser.getAttributeValue(3);
                                    break;
                                case 2:
                                    keylable = pullParser.getAttributeValue(4);
                                    break;
                            }
                        }
                        module.setKeyLabel(keylable);
                        module.setSql(pullParser.nextText());
                        module.setPgm(pgm);
                        module.setPgmLabel(pgmlabel);
                        module.setIsSelect(true);
                        module.setIsDisable(false);
                        modules.add(module);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Clearing here stops panels after this data element from inheriting its
                    // program.
                    if ("data".equals(pullParser.getName())) {
                        pgm = "";
                        pgmlabel = "";
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
            }
            event = pullParser.next();
        }
        return modules;
    }

    /**
     * 读取模块对应的菜单信息
     *
     * @param xlm 菜单xml
     * @return List<Object> 模块的菜单信息
     * @throws Exception
     */
    public static List<Object> readMenuXml(InputStream xlm, int language) throws Exception {
        String modid = "";

        String moddisp = "";

        // Entries are SunMenu objects typed as Object, so callers must cast them.
        List<Object> menus = new ArrayList<Object>();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser pullParser = factory.newPullParser();
        pullParser.setInput(xlm, "UTF-8");
        int event = pullParser.getEventType();

        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // A menu element is read up to its sixth attribute whatever the language, so
                    // it needs at least six; only an exact "T" in the sixth marks it as default.
                    if ("menu".equals(pullParser.getName())) {
                        SunMenu menu = new SunMenu();
                        menu.setKey(pullParser.getAttributeValue(0));
                        String lablename = pullParser.getAttributeValue(1);
                        // 按语言ID取对应语言的标签属性
                        switch (language) {
                            case 1:
                                lablename = pullParser.getAttributeValue(2);
                                break;
                            case 2:
                                lablename = pullParser.getAttributeValue(3);
                                break;

                        }
                        menu.setLabel(lablename);
                        menu.setPicSrc(pullParser.getAttributeValue(4));
                        // modid and moddisp come from the enclosing mod element, or are empty
                        // outside one.
                        menu.setMod(modid);
                        menu.setModdisp(moddisp);
                        menu.setIsDefault(pullParser.getAttributeValue(5).equals("T"));
                        menu.setIsSelect(false);
                        menu.setIsDisable(false);
                        menus.add(menu);
                    }
                    // Unlike data elements, a mod has no attribute-count check, so language 1 or 2
                    // needs at least four attributes.
                    if ("mod".equals(pullParser.getName())) {
                        modid = pullParser.getAttributeValue(0);
                        moddisp = pullParser.getAttributeValue(1);
                        switch (language) {
                            case 1:
                                moddisp = pullParser.getAttributeValue(2);
                                break;
                            case 2:
                                moddisp = pullParser.getAttributeValue(3);
                                break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("mod".equals(pullParser.getName())) {
                        modid = "";
                        moddisp = "";
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
            }
            event = pullParser.next();
        }
        return menus;
    }

}
