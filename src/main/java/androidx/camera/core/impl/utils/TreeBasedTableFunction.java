/*
 * Adapts TreeBasedTable.a to the ObjectFunction interface by casting its argument to a raw Map,
 * and offers two static helpers that build a string as prefix, then a middle value, then suffix.
 */
package androidx.camera.core.impl.utils;

import androidx.fragment.app.Fragment;

import com.google.common.collect.TreeBasedTable;

import java.util.Map;

import function.ObjectFunction;

/**
 * Convenient class to wrap {@link TreeBasedTable#a(Map)}
 */
public final class TreeBasedTableFunction implements ObjectFunction {

    public static String concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    @Override
    public Object apply(Object ref) {
        // An argument that is not a Map throws ClassCastException here.
        return TreeBasedTable.a((Map) ref);
    }
}
