package com.soldador.base.utils;

/**
 * The password rule of sign-in and password reset: 8–18 characters holding both English letters
 * and digits. A password that breaks it counts as too simple.
 */
public class PWDUtils {

    public static boolean pwdIsSimple(String pwd) {
        if (pwd == null || pwd.length() < 8 || pwd.length() > 18) {
            return true;
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            }
        }
        return !(letter && digit);
    }
}
