// Stand-in for the speech-scoring SDK (native + vendor cloud, not served here): only the members this project calls.
package com.constraint;

public enum AudioTypeEnum {
    WAV
}
