package com.zaltatix.haodian.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView whose text is put together with styles: addContent appends text, addClickStyleByKey
 * makes a word clickable, addFontColorStyle colours a range, build shows the result. Each call
 * returns the view, so they chain. getSpanBuilder gives the text being built (clear it to start
 * again).
 */
public class HighlightTextView extends TextView {

    private final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

    public HighlightTextView(Context context) {
        super(context);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighlightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives a tap on a clickable word; position is where the word starts in the text.
     */
    public interface OnHighlightClickListener {
        void onTextClick(int position, View v);
    }

    public SpannableStringBuilder getSpanBuilder() {
        return spanBuilder;
    }

    public HighlightTextView addContent(String content) {
        if (content != null) {
            spanBuilder.append(content);
        }
        return this;
    }

    /**
     * Makes every occurrence of key in the text so far clickable, underlined or not. The colour
     * is left to addFontColorStyle.
     */
    public HighlightTextView addClickStyleByKey(final OnHighlightClickListener listener, final boolean underline, String key) {
        if (key == null || key.length() == 0) {
            return this;
        }
        String text = spanBuilder.toString();
        int start = text.indexOf(key);
        while (start >= 0) {
            final int position = start;
            spanBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onTextClick(position, widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(underline);
                }
            }, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(key, start + key.length());
        }
        return this;
    }

    /**
     * Colours the characters from start up to end (exclusive); the range is cut to the text.
     */
    public HighlightTextView addFontColorStyle(int color, int start, int end) {
        int length = spanBuilder.length();
        int s = Math.max(0, Math.min(start, length));
        int e = Math.max(s, Math.min(end, length));
        if (e > s) {
            spanBuilder.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Shows the text built so far; clickable words answer taps.
     */
    public HighlightTextView build() {
        if (spanBuilder.getSpans(0, spanBuilder.length(), ClickableSpan.class).length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
        setText(spanBuilder);
        return this;
    }
}
