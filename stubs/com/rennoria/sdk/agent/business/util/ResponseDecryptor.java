// Stand-in for the APM agent's reply decryption (its source is not in this project): only the members this project calls.
package com.rennoria.sdk.agent.business.util;

public class ResponseDecryptor {
    private static final ResponseDecryptor INSTANCE = new ResponseDecryptor();

    public static ResponseDecryptor getInstance() {
        return INSTANCE;
    }

    /** No cipher here: the reply comes back as it was received. */
    public byte[] decrypt(String responseEncryptMethod, byte[] data, byte[] key, String encryptMethod) {
        return data;
    }
}
