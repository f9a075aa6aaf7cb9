/*
 * Turns each tag that Html passes to it, except html and body, into a bold span in a highlight
 * colour. An opening tag drops a zero-width Mark at the current end of the output. The matching
 * closing tag takes the last Mark returned, removes it and spans the text from the Mark's position
 * to the current end.
 */
package com.quavanor.jiuzhang.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import androidx.core.content.ContextCompat;

import com.quavanor.jiuzhang.R;

import org.xml.sax.XMLReader;

/**
 * 搜索标题的自定义标签：Html 不认识的标签（关键字高亮标记）里的文字加粗、用主题红；
 * 条目按下时高亮跟随标题按下的颜色。
 */
public class CustomTagHandler implements Html.TagHandler {
    private final ColorStateList mHighlightColors;

    public CustomTagHandler(Context context, ColorStateList textColors) {
        int red = ContextCompat.getColor(context, R.color.c_F04323);
        int[] pressed = {android.R.attr.state_pressed};
        // The first entry matches the pressed state and the empty array matches every other state;
        // the pressed colour comes from textColors and falls back to red.
        mHighlightColors = new ColorStateList(new int[][]{pressed, new int[0]},
                new int[]{textColors.getColorForState(pressed, red), red});
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // 解析器会自动补上 html、body，它们包着全文，不是高亮
        if ("html".equalsIgnoreCase(tag) || "body".equalsIgnoreCase(tag)) {
            return;
        }
        int len = output.length();
        if (opening) {
            // SPAN_MARK_MARK keeps the zero-length mark at its offset while text is appended after
            // it.
            output.setSpan(new Mark(), len, len, Spanned.SPAN_MARK_MARK);
            return;
        }
        Mark[] marks = output.getSpans(0, len, Mark.class);
        if (marks.length == 0) {
            return;
        }
        // 最后一个起点属于刚结束的这个标签
        Mark mark = marks[marks.length - 1];
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        // An empty tag pair gives start equal to len, and no span is added.
        if (start < len) {
            output.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, 0, mHighlightColors, null),
                    start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 标签起点
     */
    private static class Mark {
    }
}
