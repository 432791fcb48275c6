package com.velnevio.a91edu.utils;

/** Helpers of the room pages. */
public class Utils {
    /** Closes the room's loading dialog; the room pages of this build show none. */
    public static void dismissLoading() {
    }
}
