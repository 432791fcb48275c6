package com.rennoria.sdk.agent.business.entity;

/** A custom network event; HttpMethod names the request methods by their wire value. */
public class NetworkCustomEventBean {
    public enum HttpMethod {
        POST("POST");

        private final String value;

        HttpMethod(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
