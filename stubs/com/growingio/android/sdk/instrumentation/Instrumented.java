package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the GrowingIO analytics SDK's Instrumented marker: the app puts it on the listener
 * methods that report to VdsAgent. It carries no behaviour.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
