// Stand-in for the APM agent's upload cipher (its source is not in this project): only the members this project calls.
package com.rennoria.sdk.utils;

public class ByteCipher {
    private static final ByteCipher INSTANCE = new ByteCipher();

    public static ByteCipher getInstance() {
        return INSTANCE;
    }

    /** No cipher here: the block comes back unchanged. */
    public byte[] encrypt(byte[] block, byte[] key) {
        return block;
    }

    /** No cipher here: the last block comes back unchanged. */
    public byte[] encryptLast(byte[] block, byte[] key) {
        return block;
    }
}
