/*
 * Holds one page of room/getUserInfo users as public fields. These are ids, group and sub group,
 * plus role, status, mute and stream switches as raw integers.
 */
package com.callerex.gsl.manager.room.beans;

import java.util.List;

/** Answer of room/getUserInfo: one page of the room's users. */
public class GslUserInfoBean {
    public List<GslUserInfoInnerBean> users;

    public static class GslUserInfoInnerBean {
        public String userId;
        public String userName;
        public String groupId;
        public String subGroupId;
        public int role;
        public int status;
        public int mute;
        public int enableVideo;
        public int enableAudio;
    }
}
