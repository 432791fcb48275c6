package com.callerex.gsl.manager.live;

import java.util.List;

/** Answer of live/getResources (and the temp / group variants): the live and its stream solution. */
public class GslLiveResourcesBean {
    private LiveBean live;
    private LiveSolutionBean liveSolution;

    public LiveBean getLive() {
        return live;
    }

    public LiveSolutionBean getLiveSolution() {
        return liveSolution;
    }

    public static class LiveBean {
        private String id;
        private int status;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class LiveSolutionBean {
        private List<ResourcesBean> resources;

        public List<ResourcesBean> getResources() {
            return resources;
        }

        public static class ResourcesBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
