package com.squareup.b;

import com.squareup.picasso.NetworkPolicy;

/** Picasso 2.5.2's NetworkPolicy checks under the name the app uses. */
public final class q {

    public static boolean a(int policy) {
        return NetworkPolicy.shouldReadFromDiskCache(policy);
    }

    public static boolean b(int policy) {
        return NetworkPolicy.shouldWriteToDiskCache(policy);
    }

    public static boolean c(int policy) {
        return NetworkPolicy.isOfflineOnly(policy);
    }
}
