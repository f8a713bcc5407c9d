package com.fentalix.da.wrapper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;

/**
 * 读取开关参数 XML：元素或属性 hmd（黑名单）、ggt（广告条）、jfq（积分墙）、ts（推送）、jfs（积分倍率），
 * 值为数字（hmd 为 1 或 true 时是黑名单）；一个都没有时返回 null
 */
public class SwitchParamsParser {
    public static SwitchParams parse(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            SwitchParams params = new SwitchParams();
            boolean found = false;
            // Starting from getEventType includes the current event instead of skipping it with
            // next().
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Attributes on any element count, so both <r ggt="1"/> and <ggt>1</ggt> work. A
                // later value overwrites an earlier one.
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    found |= set(params, parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                String name = parser.getName();
                if (isKey(name)) {
                    // nextText reads the text and moves to the end tag. Child elements make it
                    // throw, and then the whole parse returns null.
                    found |= set(params, name, parser.nextText());
                }
            }
            // Returns null rather than defaults when no key was found, so an unusable reply
            // differs from all switches off.
            return found ? params : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** 备用地址的文件与服务器的格式相同 */
    public static SwitchParams parseBackup(InputStream in) {
        return parse(in);
    }

    private static boolean isKey(String name) {
        return "hmd".equals(name) || "ggt".equals(name) || "jfq".equals(name) || "ts".equals(name)
                || "jfs".equals(name);
    }

    private static boolean set(SwitchParams params, String name, String value) {
        if (!isKey(name) || value == null) {
            return false;
        }
        value = value.trim();
        if ("hmd".equals(name)) {
            // Any other value, e.g. "yes", means not blacklisted but still counts as found.
            params.blacklisted = "1".equals(value) || "true".equalsIgnoreCase(value);
            return true;
        }
        int number;
        try {
            number = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // A non-numeric value leaves the field unchanged and does not count as found.
            return false;
        }
        if ("ggt".equals(name)) {
            params.bannerSwitch = number;
        } else if ("jfq".equals(name)) {
            params.offersSwitch = number;
        } else if ("ts".equals(name)) {
            params.pushSwitch = number;
        } else {
            params.pointRate = number;
        }
        return true;
    }
}
