/*
 * Callback delivering the output Uri on success, or an error.
 */
package com.brilerix.myphoto.callback;

import android.net.Uri;

public interface SaveCallback extends Callback {
    void onSuccess(Uri outputUri);
}
