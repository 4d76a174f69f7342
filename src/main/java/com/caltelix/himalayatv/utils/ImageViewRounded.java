package com.caltelix.himalayatv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws its bitmap clipped to rounded corners with radius 10 scaled by screen density.
 */
public class ImageViewRounded extends AppCompatImageView {

    public ImageViewRounded(Context context) {
        super(context);
    }

    public ImageViewRounded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewRounded(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draw a Bitmap scaled into a new bitmap of the given size with rounded corners.
     *
     * @param context     Used to fetch screen density.
     * @param source      Bitmap to draw with rounded corners.
     * @param radiusPixel The radius of the rounded corners, scaled by the screen density.
     * @param widthPixel  The width of the resulting bitmap.
     * @param heightPixel The height of the resulting bitmap.
     * @param br          Leave the bottom left corner square.
     * @param bl          Leave the bottom right corner square.
     * @param tl          Leave the top left corner square.
     * @param tr          Leave the top right corner square.
     * @return The new bitmap with rounded corners.
     */
    public static Bitmap createRoundedBitmap(Context context,
                                             Bitmap source,
                                             int radiusPixel,
                                             int widthPixel,
                                             int heightPixel,
                                             boolean br,
                                             boolean bl,
                                             boolean tl,
                                             boolean tr) {

        Bitmap clippedBitmap = Bitmap.createBitmap(widthPixel, heightPixel, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clippedBitmap);

        float density = context.getResources().getDisplayMetrics().density;

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, widthPixel, heightPixel);
        final RectF rectF = new RectF(rect);

        // The radius is scaled by density. For example, 10 at density 2.0 gives 20 px corners.
        float roundPx = radiusPixel * density;

        paint.setAntiAlias(true);

        // Clear the canvas to transparent and draw the rounded rectangle mask
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the mask's alpha matters, so the opaque colour lets the bitmap show
        // through fully inside the mask.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // Draw the not wanted corner of original bitmap as rectangle.
        if (br) canvas.drawRect(0, heightPixel / 2, widthPixel / 2, heightPixel, paint);
        if (bl) canvas.drawRect(widthPixel / 2, heightPixel / 2, widthPixel, heightPixel, paint);
        if (tl) canvas.drawRect(0, 0, widthPixel / 2, heightPixel / 2, paint);
        if (tr) canvas.drawRect(widthPixel / 2, 0, widthPixel, heightPixel / 2, paint);

        // The mask must be drawn first. SRC_IN then keeps bitmap pixels only where the mask is
        // opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect scales the whole bitmap into rect, stretching it if the aspect ratios
        // differ.
        canvas.drawBitmap(source, null, rect, paint);

        return clippedBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable must be a BitmapDrawable; any other type throws ClassCastException.
        Bitmap source = ((BitmapDrawable) getDrawable()).getBitmap();
        // A mutable copy and a new output bitmap are allocated on every draw.
        source = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = getWidth();
        int height = getHeight();
        // super.onDraw is not called, so only the rounded result appears. With all flags false,
        // all four corners are rounded. A zero width or height, such as before layout, makes
        // Bitmap.createBitmap throw.
        canvas.drawBitmap(createRoundedBitmap(getContext(), source, 10, width, height, false, false, false, false), 0, 0, null);

    }
}
