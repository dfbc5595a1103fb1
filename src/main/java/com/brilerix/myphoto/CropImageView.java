/*
 * Loads a photo from a content URI, scales it to fit the view, centres it, lets the user drag a
 * crop frame over it, and cuts that region out of the full-size bitmap. startLoad and
 * onSizeChanged both call layoutImage, which sets scale, imageRect, matrix and a new frameRect.
 * Until a bitmap and a non-zero view size both exist, frameRect stays null: onDraw draws nothing,
 * touches are ignored and startCrop reports an error. Touch events move frameRect in view
 * coordinates, and getActualCropRect divides by scale to map it back to bitmap pixels for
 * startCrop. startSave then writes any bitmap it is given as JPEG.
 */
package com.brilerix.myphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brilerix.myphoto.callback.CropCallback;
import com.brilerix.myphoto.callback.LoadCallback;
import com.brilerix.myphoto.callback.SaveCallback;
import com.brilerix.myphoto.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows a photo fitted to the view with a crop frame over it. The frame moves by dragging inside it
 * and is resized by dragging its corners; it always stays within the photo.
 */
public class CropImageView extends View {
    /**
     * touchArea holds one of these from ACTION_DOWN until the gesture ends, so a drag keeps acting
     * on the part it started on even after the finger leaves that part.
     */
    private static final int TOUCH_NONE = 0, TOUCH_MOVE = 1, TOUCH_LEFT_TOP = 2, TOUCH_RIGHT_TOP = 3,
            TOUCH_LEFT_BOTTOM = 4, TOUCH_RIGHT_BOTTOM = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps bitmap pixels to view pixels: scale first, then shift to imageRect's top-left corner,
     * the same way imageRect itself is derived.
     */
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final float handleSize;
    private final float minFrameSize;
    private Bitmap bitmap;
    /**
     * View coordinates. Null means no photo is laid out. layoutImage replaces it, so any frame the
     * user set is lost on a resize or a new load.
     */
    private RectF frameRect;
    private float scale;
    private int touchArea = TOUCH_NONE;
    /**
     * Position of the previous touch event, so each ACTION_MOVE applies only the step since the
     * last event.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleSize = 24 * density;
        // minFrameSize is twice handleSize, so at the smallest frame the corner zones of opposite
        // edges just meet.
        minFrameSize = 48 * density;
        paint.setStrokeWidth(2 * density);
    }

    /**
     * Decodes synchronously on the calling thread and calls exactly one callback method before
     * returning. A decode that yields no bitmap without throwing is also reported as an
     * IOException.
     */
    public void startLoad(Uri sourceUri, LoadCallback callback) {
        IOException error = null;
        bitmap = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(sourceUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            error = e;
        }
        if (bitmap == null) {
            if (error == null) error = new IOException("Not an image: " + sourceUri);
            Logger.e("Load failed: " + sourceUri, error);
            callback.onError(error);
            return;
        }
        Logger.i("Loaded " + sourceUri + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        // If the view has no size yet, layoutImage leaves frameRect null, and onSizeChanged lays
        // the photo out later.
        layoutImage();
        callback.onSuccess();
    }

    public void startCrop(CropCallback callback) {
        if (bitmap == null || frameRect == null) {
            Logger.e("Crop failed: no photo shown");
            callback.onError(new IllegalStateException("No photo shown"));
            return;
        }
        Rect crop = getActualCropRect();
        Logger.i("Crop " + crop.toShortString());
        // The result is cut from the full-resolution photo, not from the scaled-down image on
        // screen.
        callback.onSuccess(Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height()));
    }

    public void startSave(Bitmap image, Uri outputUri, SaveCallback callback) {
        try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
            // A null stream and a failed compress both become an IOException, so they share the
            // catch path. Quality 100 is the JPEG maximum.
            if (out == null || !image.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Can't write " + outputUri);
            }
        } catch (IOException e) {
            Logger.e("Save failed: " + outputUri, e);
            callback.onError(e);
            return;
        }
        Logger.i("Saved " + outputUri);
        callback.onSuccess(outputUri);
    }

    /** The frame in the photo's own pixels. */
    private Rect getActualCropRect() {
        // Example: a 4000x3000 photo in a 1080x1920 view gives scale 0.27 and an imageRect top of
        // 555. A frame of 108..972 by 636..1284 then maps to 400..3600 by 300..2700. Rounding can
        // step past the bitmap, so left and top are clamped at 0 and right and bottom at the
        // bitmap's size.
        int left = Math.max(0, Math.round((frameRect.left - imageRect.left) / scale));
        int top = Math.max(0, Math.round((frameRect.top - imageRect.top) / scale));
        int right = Math.min(bitmap.getWidth(), Math.round((frameRect.right - imageRect.left) / scale));
        int bottom = Math.min(bitmap.getHeight(), Math.round((frameRect.bottom - imageRect.top) / scale));
        // Keeps the rectangle at least one pixel wide and high, because createBitmap needs a
        // positive size.
        return new Rect(left, top, Math.max(right, left + 1), Math.max(bottom, top + 1));
    }

    private void layoutImage() {
        frameRect = null;
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // The smaller ratio fits the whole photo inside the view and leaves empty bars on the
        // other axis.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        // Centres the scaled photo. In the example, a height of 810 in 1920 leaves 555 above and
        // 555 below.
        imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        matrix.setScale(scale, scale);
        matrix.postTranslate(imageRect.left, imageRect.top);
        frameRect = new RectF(imageRect);
        // Starts the frame with a tenth of the shown photo trimmed from each side, which is 108
        // and 81 view pixels in the example.
        frameRect.inset(width / 10, height / 10);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameRect == null) return;
        canvas.drawBitmap(bitmap, matrix, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Dims the photo outside the frame. Full-width strips go above and below; the side pieces
        // span only between the frame's top and bottom, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, paint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, paint);
        paint.setColor(Color.WHITE);
        for (float x : new float[]{frameRect.left, frameRect.right}) {
            for (float y : new float[]{frameRect.top, frameRect.bottom}) {
                // The corner dots are drawn filled. The style switches to STROKE only for the
                // frame outline drawn after them.
                canvas.drawCircle(x, y, handleSize / 3, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frameRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before a layout lets touches pass to other views. After a layout,
        // returning true keeps the whole gesture here.
        if (frameRect == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = findTouchArea(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == TOUCH_MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != TOUCH_NONE) {
                    moveCorner(x - lastX, y - lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = TOUCH_NONE;
                break;
        }
        // Updated after every event, including ACTION_DOWN, so the first move is measured from the
        // press point.
        lastX = x;
        lastY = y;
        return true;
    }

    private int findTouchArea(float x, float y) {
        // Each corner zone reaches handleSize on both sides of the frame's edges, so a press just
        // outside a corner still grabs it.
        boolean left = Math.abs(x - frameRect.left) <= handleSize;
        boolean right = Math.abs(x - frameRect.right) <= handleSize;
        boolean top = Math.abs(y - frameRect.top) <= handleSize;
        boolean bottom = Math.abs(y - frameRect.bottom) <= handleSize;
        // Corners are tested before the interior, and left and top before right and bottom.
        // Overlapping zones on a small frame therefore resolve to the earlier case.
        if (left && top) return TOUCH_LEFT_TOP;
        if (right && top) return TOUCH_RIGHT_TOP;
        if (left && bottom) return TOUCH_LEFT_BOTTOM;
        if (right && bottom) return TOUCH_RIGHT_BOTTOM;
        return frameRect.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    private void moveFrame(float dx, float dy) {
        // Clamps the step so the frame slides up to the photo's edge and stops there without
        // changing size. For example, a frame left of 108 over an image left of 0 turns a drag of
        // -200 into -108.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /** Moves the touched corner; the photo's edges come before the frame's smallest size. */
    private void moveCorner(float dx, float dy) {
        if (touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_LEFT_BOTTOM) {
            // With density 3, minFrameSize is 144, so dragging left toward a right edge at 600
            // stops the left edge at 456.
            frameRect.left = Math.max(imageRect.left, Math.min(frameRect.right - minFrameSize, frameRect.left + dx));
        } else {
            frameRect.right = Math.min(imageRect.right, Math.max(frameRect.left + minFrameSize, frameRect.right + dx));
        }
        if (touchArea == TOUCH_LEFT_TOP || touchArea == TOUCH_RIGHT_TOP) {
            frameRect.top = Math.max(imageRect.top, Math.min(frameRect.bottom - minFrameSize, frameRect.top + dy));
        } else {
            frameRect.bottom = Math.min(imageRect.bottom, Math.max(frameRect.top + minFrameSize, frameRect.bottom + dy));
        }
    }
}
