/*
 * Declares an empty, package-private final class with no members.
 */
package com.rennoria.sdk.webtrack;

final class EmptyHolder {
}
