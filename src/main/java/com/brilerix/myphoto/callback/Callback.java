/*
 * Base callback reporting a failed operation as a Throwable.
 */
package com.brilerix.myphoto.callback;

public interface Callback {
    void onError(Throwable e);
}
