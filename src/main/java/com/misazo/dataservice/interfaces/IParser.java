/*
 * Generic contract turning a string into a T, where tags may be null.
 */
package com.misazo.dataservice.interfaces;

import android.support.annotation.Nullable;

public interface IParser<T> {
    T parse(String s, @Nullable String[] tags);
}
