/*
 * Builds one styled text from a list of segment maps. Each string is appended, and only the range
 * it just added gets colored and scaled.
 */
package com.quavanor.jiuzhang.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.HashMap;
import java.util.List;

/**
 * 按 StringTextUtil 生成的片段列表拼富文本。Each segment map holds "string" (String), "color"
 * (Integer color value) and "relativesize" (Float), applied in list order.
 */
public class RichTextUtil {

    public static SpannableStringBuilder getSpannableStringFromList(List<HashMap<String, Object>> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (HashMap<String, Object> map : list) {
            String str = (String) map.get("string");
            int start = builder.length();
            builder.append(str);
            int end = builder.length();
            // A map missing "color" or "relativesize" fails with NullPointerException on unboxing.
            // EXCLUSIVE_EXCLUSIVE keeps later appends from taking on this segment's style, and a
            // size of 1.5 draws the segment at 150% of the view's text size.
            builder.setSpan(new ForegroundColorSpan((Integer) map.get("color")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan((Float) map.get("relativesize")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
