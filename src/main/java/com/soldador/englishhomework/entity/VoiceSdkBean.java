package com.soldador.englishhomework.entity;

import java.util.List;

/**
 * A scoring result as the speech engine returns it: the result's details, each with its phones.
 */
public class VoiceSdkBean {
    public Result result;

    public static class Result {
        public List<Detail> details;
    }

    public static class Detail {
        public List<Object> phone;
    }
}
