package com.dalnora.builder;

/** Supplies the phone number ("phone") of the logs; asked on every log. */
public interface IPhoneNum {

    String getPhoneNum();
}
