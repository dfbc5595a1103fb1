/*
 * Signals a successful load carrying no result, or an error.
 */
package com.brilerix.myphoto.callback;

public interface LoadCallback extends Callback {
    void onSuccess();
}
