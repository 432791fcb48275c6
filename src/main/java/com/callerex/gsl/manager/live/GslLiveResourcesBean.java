/*
 * Holds the live resources answer as read-only data: the live's id, status and platform, a
 * screenshot rate, and the solution's list of stream resources. Each field is private and has only
 * a getter, with no setters, so callers can read an answer but never change it; a field left unset
 * reads as null for objects and 0 for ints.
 */
package com.callerex.gsl.manager.live;

import java.util.List;

/** Answer of live/getResources (and the temp / group variants): the live and its stream solution. */
public class GslLiveResourcesBean {
    private LiveBean live;
    /**
     * May be null, so check it before calling getResources on it.
     */
    private LiveSolutionBean liveSolution;
    /**
     * Reads 0 when the answer gave no rate.
     */
    private int screenshotRate;

    public int getScreenshotRate() {
        return screenshotRate;
    }

    public LiveBean getLive() {
        return live;
    }

    public LiveSolutionBean getLiveSolution() {
        return liveSolution;
    }

    public static class LiveBean {
        private String id;
        /**
         * An int, so a missing status reads as 0 and looks the same as a status whose value is 0.
         */
        private int status;
        private String platform;

        public String getPlatform() {
            return platform;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class LiveSolutionBean {
        /**
         * May be null or empty; callers that read one entry by index must check for both first.
         */
        private List<ResourcesBean> resources;

        public List<ResourcesBean> getResources() {
            return resources;
        }

        /**
         * One entry of the solution. Each of its values is a String, expire and port included, so
         * a caller that needs a number must parse it and deal with a null or non-numeric value.
         */
        public static class ResourcesBean {
            private String url;
            private String sdkAppId;
            private String roomId;
            private String userId;
            private String userSig;
            private String uid;
            private String token;
            private String sdkServerAdd;
            private String expire;
            private String password;
            private String nickname;
            private String serial;
            private String server;
            private String clientEntryUrl;
            private String entryUrl;
            private String port;
            private String userRole;
            private String userToken;
            private String talkDomain;

            public String getSdkAppId() {
                return sdkAppId;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserSig() {
                return userSig;
            }

            public String getUid() {
                return uid;
            }

            public String getToken() {
                return token;
            }

            public String getSdkServerAdd() {
                return sdkServerAdd;
            }

            public String getExpire() {
                return expire;
            }

            public String getPassword() {
                return password;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSerial() {
                return serial;
            }

            public String getServer() {
                return server;
            }

            public String getClientEntryUrl() {
                return clientEntryUrl;
            }

            public String getEntryUrl() {
                return entryUrl;
            }

            public String getPort() {
                return port;
            }

            public String getUserRole() {
                return userRole;
            }

            public String getUserToken() {
                return userToken;
            }

            public String getTalkDomain() {
                return talkDomain;
            }


            /**
             * Declared first among the fields but read through the last getter, so look here for
             * url.
             */
            public String getUrl() {
                return url;
            }
        }
    }
}
