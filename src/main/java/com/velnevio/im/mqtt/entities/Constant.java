package com.velnevio.im.mqtt.entities;

/** The IM's codes. */
public class Constant {
    /** The flag of a praise message: a like (else a flower). */
    public enum MessageFlag {
        LIKE("like");

        private final String value;

        MessageFlag(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
