package com.obdara.app.utils;

/**
 * 可被观察的值
 */
public class ObservableValue<T> {
}
