/*
 * Builds coloured rich text for labels. Each get method assembles a list of segment maps keyed
 * string, color and relativesize. Each set method hands that list to
 * RichTextUtil.getSpannableStringFromList to produce a SpannableStringBuilder. The list order sets
 * the order of the segments handed on, and the three key names must match what RichTextUtil reads.
 * Colours are parsed from hex strings on every call.
 */
package com.quavanor.jiuzhang.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StringTextUtil {
    /**
     * 支持GoGo积分可提现*元。
     *
     * @param content
     * @return
     */
    public static SpannableStringBuilder setStringBlue(String content) {
        // The one-argument version colours its only segment #E0492E, unlike the #3378FF highlight
        // used by the two- and three-argument versions.
        List<HashMap<String, Object>> stringList = getBlueStr(content);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * 支持GoGo积分可提现*元。
     *
     * @param content
     * @return
     */
    public static SpannableStringBuilder setStringRed(String content) {
        // Appends a literal * after the text: the text in #999999, the star in #F04323. For
        // example, Phone becomes Phone* with only the star highlighted.
        List<HashMap<String, Object>> stringList = getQuoteRedStr(content);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * 支持GoGo积分可提现*元。
     *
     * @param content1
     * @param content2
     * @return
     */
    public static SpannableStringBuilder setStringRed(String content1, String content2) {
        List<HashMap<String, Object>> stringList = getQuoteRedStr(content1, content2);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * Both parts are #FFFFFF; the first is drawn at 1.4 times the base size, the second at 1. For
     * example, 12 and 元 give a larger 12 followed by a normal 元.
     */
    public static SpannableStringBuilder setStringSize(String content1, String content2) {
        List<HashMap<String, Object>> stringList = getWhiteSize(content1, content2);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * 账号绑定
     *
     * @param content1
     * @param content2
     * @return
     */
    public static SpannableStringBuilder setStringBlue(String content1, String content2) {
        List<HashMap<String, Object>> stringList = getBlueStr(content1, content2);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    /**
     * 账号绑定
     *
     * @param content1
     * @param content2
     * @param content3
     * @return
     */
    public static SpannableStringBuilder setStringBlue(String content1, String content2, String content3) {
        List<HashMap<String, Object>> stringList = getBlueStr(content1, content2, content3);
        return RichTextUtil.getSpannableStringFromList(stringList);
    }

    public static List<HashMap<String, Object>> getBlueStr(String content) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        // Each map uses double-brace initialisation, which creates an anonymous HashMap subclass
        // on every call, with values boxed as Integer and Float.
        list.add(new HashMap<String, Object>() {
            {
                put("string", content);
                put("color", new Integer(Color.parseColor("#E0492E")));
                put("relativesize", new Float(1f));
            }
        });

        return list;
    }


    public static List<HashMap<String, Object>> getWhiteSize(String content1, String content2) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        list.add(new HashMap<String, Object>() {
            {
                put("string", content1);
                put("color", new Integer(Color.parseColor("#FFFFFF")));
                // 1.4 is a double literal that the Float(double) constructor narrows to about
                // 1.4f.
                put("relativesize", new Float(1.4));
            }
        });
        list.add(new HashMap<String, Object>() {
            {
                put("string", content2);
                put("color", new Integer(Color.parseColor("#FFFFFF")));
                put("relativesize", new Float(1f));
            }
        });
        return list;
    }

    public static List<HashMap<String, Object>> getQuoteRedStr(String content) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        list.add(new HashMap<String, Object>() {
            {
                put("string", content);
                put("color", new Integer(Color.parseColor("#999999")));
                put("relativesize", new Float(1f));
            }
        });
        list.add(new HashMap<String, Object>() {
            {
                put("string", "*");
                put("color", new Integer(Color.parseColor("#F04323")));
                put("relativesize", new Float(1f));
            }
        });
        return list;
    }

    /**
     * content1 is drawn in #999999 and content2 in #F04323, both at normal size.
     */
    public static List<HashMap<String, Object>> getQuoteRedStr(String content1, String content2) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        list.add(new HashMap<String, Object>() {
            {
                put("string", content1);
                put("color", new Integer(Color.parseColor("#999999")));
                put("relativesize", new Float(1f));
            }
        });
        list.add(new HashMap<String, Object>() {
            {
                put("string", content2);
                put("color", new Integer(Color.parseColor("#F04323")));
                put("relativesize", new Float(1f));
            }
        });
        return list;
    }

    /**
     * content1 is drawn in #999999, then content2 highlighted in #3378FF.
     */
    public static List<HashMap<String, Object>> getBlueStr(String content1, String content2) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        list.add(new HashMap<String, Object>() {
            {
                put("string", content1);
                put("color", new Integer(Color.parseColor("#999999")));
                put("relativesize", new Float(1f));
            }
        });
        list.add(new HashMap<String, Object>() {
            {
                put("string", content2);
                put("color", new Integer(Color.parseColor("#3378FF")));
                put("relativesize", new Float(1f));
            }
        });
        return list;
    }


    /**
     * Highlights only the middle part: content1 and content3 in #999999 around content2 in
     * #3378FF, e.g. "Bind ", "phone", " now".
     */
    public static List<HashMap<String, Object>> getBlueStr(String content1, String content2, String content3) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        list.add(new HashMap<String, Object>() {
            {
                put("string", content1);
                put("color", new Integer(Color.parseColor("#999999")));
                put("relativesize", new Float(1f));
            }
        });
        list.add(new HashMap<String, Object>() {
            {
                put("string", content2);
                put("color", new Integer(Color.parseColor("#3378FF")));
                put("relativesize", new Float(1f));
            }
        });
        list.add(new HashMap<String, Object>() {
            {
                put("string", content3);
                put("color", new Integer(Color.parseColor("#999999")));
                put("relativesize", new Float(1f));
            }
        });
        return list;
    }
}
