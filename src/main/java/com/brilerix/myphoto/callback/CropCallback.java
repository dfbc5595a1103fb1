/*
 * Callback delivering the cropped Bitmap on success or an error.
 */
package com.brilerix.myphoto.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
