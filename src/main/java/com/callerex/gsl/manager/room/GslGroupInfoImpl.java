/*
 * Holds a room group's id and its video and audio switches behind IGslGroupInfo. The room id and
 * switches are fixed when it is built, while the group id stays replaceable.
 */
package com.callerex.gsl.manager.room;

class GslGroupInfoImpl implements IGslGroupInfo {
    private final int roomId;
    private String groupId;
    private final boolean enableVideo;
    private final boolean enableAudio;

    GslGroupInfoImpl(int roomId, String groupId, boolean enableVideo, boolean enableAudio) {
        this.roomId = roomId;
        this.groupId = groupId;
        this.enableVideo = enableVideo;
        this.enableAudio = enableAudio;
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    /**
     * Package-private, so code holding only the IGslGroupInfo interface can read the group id but
     * not change it.
     */
    void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean isEnableVideo() {
        return enableVideo;
    }

    @Override
    public boolean isEnableAudio() {
        return enableAudio;
    }
}
