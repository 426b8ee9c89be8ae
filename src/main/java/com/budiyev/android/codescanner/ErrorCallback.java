/*
 * Lets the code that catches an exception hand it to one handler.
 */
package com.budiyev.android.codescanner;

/**
 * Single-method callback that receives an Exception, so a lambda can implement it.
 */
public interface ErrorCallback {
    void onError(Exception exception);
}
