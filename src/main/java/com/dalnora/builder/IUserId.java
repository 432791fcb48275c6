package com.dalnora.builder;

/** Supplies the user id ("uid") of the logs; asked on every log. */
public interface IUserId {

    String getUserId();
}
