/*
 * Callback receiving a token string and its token type when the token changes.
 */
package com.soldador.base.inter;

public interface GSTokenChangeListener {
    void tokenChange(String token, String tokenType);
}
