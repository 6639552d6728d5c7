/*
 * Maps a value of type T to a Callback subclass.
 */
package com.rentefen.app.loadsir.core;

import com.rentefen.app.loadsir.callback.Callback;

public interface Convertor<T> {

    Class<? extends Callback> map(T t);
}
