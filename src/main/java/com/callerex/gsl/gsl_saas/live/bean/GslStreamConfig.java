/*
 * Nested read-only beans follow the answer's shape, success plus data.streamConfig.student. There
 * are no setters, so values come only from whatever fills the private fields, and a level missing
 * from the answer leaves its getter returning null.
 */
package com.callerex.gsl.gsl_saas.live.bean;

/** Answer of config/getStreamConfig: the student's stream encoding (resolution, bitrates, frame rate, QoS, audio profile). */
public class GslStreamConfig {
    private boolean success;
    /**
     * Null when the answer carries no data, so readers must check each level down to getStudent
     * before reading any number.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StreamConfigBean streamConfig;

        public StreamConfigBean getStreamConfig() {
            return streamConfig;
        }

        public static class StreamConfigBean {
            private StudentBean student;

            public StudentBean getStudent() {
                return student;
            }

            public static class StudentBean {
                /**
                 * These are primitive ints that default to 0, so a number absent from the answer
                 * reads as 0, not as missing.
                 */
                private int res;
                private int br;
                private int fr;
                private int lbr;
                private int qos;
                private int ap;

                public int getRes() {
                    return res;
                }

                public int getBr() {
                    return br;
                }

                public int getFr() {
                    return fr;
                }

                public int getLbr() {
                    return lbr;
                }

                public int getQos() {
                    return qos;
                }

                public int getAp() {
                    return ap;
                }
            }
        }
    }
}
