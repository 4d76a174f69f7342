/*
 * An EditText that draws the String held in its view tag as a fixed prefix before the typed text.
 * On the first measure the left padding is widened by the prefix's width so the text starts after
 * it. onDraw paints the prefix at the original left padding on the first line's baseline.
 */
package com.caltelix.himalayatv.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PrefixEditText extends AppCompatEditText {

    /**
     * A value of -1 marks that the padding has not been applied yet; after that it holds the x
     * where the prefix is drawn.
     */
    float prefixX = -1;

    public PrefixEditText(Context context) {
        super(context);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        applyPrefixPadding();
    }

    private void applyPrefixPadding() {
        // The tag must hold a String by the first measure. Padding is computed only once, so a
        // later tag change keeps the old padding.
        if (prefixX == -1) {
            String prefix = (String) getTag();

            float[] widths = new float[prefix.length()];
            getPaint().getTextWidths(prefix, widths);

            float sumWidth = 0;
            for (float width : widths) {
                sumWidth += width;
            }

            prefixX = getCompoundPaddingLeft();
            // For example, a compound left padding of 16 and a prefix width of 40.6 give a left
            // padding of 56 after truncation.
            int padding = (int) (sumWidth + prefixX);
            setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText((String) getTag(), prefixX, getLineBounds(0, null), getPaint());
    }
}
