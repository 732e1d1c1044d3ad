package com.veldaro.mbff.api;

import java.util.HashSet;

import collections.AppUtils;

/**
 * The DTOs build their field-name sets with these: each adds the last field name to the set of all
 * fields and hands back a fresh, empty set for the required names. All of them are
 * AppUtils.addAndNewSet under the names the DTOs use.
 */
public final class ApiSetUtils {
    private ApiSetUtils() {
    }

    public static HashSet<String> withElement(HashSet<String> fields, String field) {
        return AppUtils.addAndNewSet(fields, field);
    }

    public static HashSet<String> copyWith(HashSet<String> fields, String field) {
        return AppUtils.addAndNewSet(fields, field);
    }

    public static HashSet<String> copyAdding(HashSet<String> fields, String field) {
        return AppUtils.addAndNewSet(fields, field);
    }

    public static HashSet<String> addToSet(HashSet<String> fields, String field) {
        return AppUtils.addAndNewSet(fields, field);
    }

    public static HashSet<String> addFieldAndCreateSet(HashSet<String> fields, String field) {
        return AppUtils.addAndNewSet(fields, field);
    }
}
