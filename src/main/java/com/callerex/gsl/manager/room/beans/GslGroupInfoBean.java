/*
 * Holds the parsed group/getGroupInfo answer: the user's group and sub group. Each has an id and
 * its video and audio switches.
 */
package com.callerex.gsl.manager.room.beans;

/** Answer of group/getGroupInfo: the user's group and sub group with their stream switches. */
public class GslGroupInfoBean {
    private GroupInfoBean group;
    private GroupInfoBean subGroup;

    public GroupInfoBean getGroup() {
        return group;
    }

    public GroupInfoBean getSubGroup() {
        return subGroup;
    }

    public static class GroupInfoBean {
        private String groupId;
        /**
         * Switches are integers here, while IGslGroupInfo exposes booleans, so code filling one
         * from the other must convert them.
         */
        private int enableVideo;
        private int enableAudio;

        public String getGroupId() {
            return groupId;
        }

        public int getEnableVideo() {
            return enableVideo;
        }

        public int getEnableAudio() {
            return enableAudio;
        }
    }
}
