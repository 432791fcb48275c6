package com.velnevio.entities;

/**
 * The room data a lesson's live room is entered with (the data of the room server's answer to
 * LiveManager): the signed room login parameters and the live server's base URL (read by
 * EnterRoomStartAction and EnterBxRoomStartAction).
 */
public class DataBean {

    public GslLiveRoomBeanBean gslLiveRoomBean;

    public static class GslLiveRoomBeanBean {
        public GslPublicLiveRoomBean gslPublicLiveRoomBean;
        public String gslBaseUrl;

        /** The signed parameters of the room login (userFlag is the user's id). */
        public static class GslPublicLiveRoomBean {
            public String appId;
            public long expire;
            public String roomId;
            public String requestId;
            public String role;
            public String userGroup;
            public String userFlag;
            public String tokenExpire;
            public String liveId;
            public String userName;
            public String random;
            public String sign;
        }
    }
}
