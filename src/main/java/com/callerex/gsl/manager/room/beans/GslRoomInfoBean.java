/*
 * Holds the parsed room/getRoomInfo answer: the room, its parent room and a stream type number.
 * Both rooms share RoomBean, whose descriptive fields are readable only through getters, while the
 * stream switches, porn flag and start time are public fields that can be written.
 */
package com.callerex.gsl.manager.room.beans;

/** Answer of room/getRoomInfo: the room, its parent room (if any) and the default stream type. */
public class GslRoomInfoBean {
    private RoomBean room;
    private RoomBean parentRoom;
    private int streamType;

    public RoomBean getRoom() {
        return room;
    }

    public RoomBean getParentRoom() {
        return parentRoom;
    }

    /**
     * GslRoomStreamType.parse turns such a code into the enum, sending any unmatched value, for
     * example 5, to ROOM_STREAM_TYPE_MEDIA.
     */
    public int getStreamType() {
        return streamType;
    }

    public static class RoomBean {
        private int id;
        private int parentRoomId;
        private String name;
        private String version;
        /**
         * Kept as the strings the server sent; nothing here parses them into times.
         */
        private String estimatedStartTime;
        private String estimatedEndTime;
        private int status;
        private int mode;
        private int mute;
        private int segmentStatus;
        /**
         * Unlike the fields above, these four are public and have no getters.
         */
        public int enableVideo;
        public int enableAudio;
        public boolean porn;
        public long startTime;

        public int getId() {
            return id;
        }

        public int getParentRoomId() {
            return parentRoomId;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        public String getEstimatedStartTime() {
            return estimatedStartTime;
        }

        public String getEstimatedEndTime() {
            return estimatedEndTime;
        }

        public int getStatus() {
            return status;
        }

        public int getMode() {
            return mode;
        }

        public int getMute() {
            return mute;
        }

        public int getSegmentStatus() {
            return segmentStatus;
        }
    }
}
