/*
 * Reply holder for the service-window list. HomeFragment checks state, then takes data.server.
 * Each ServerBean's server_name and url become the title and address of the web page opened when
 * its tile is tapped.
 */
package com.caldenex.window.bean;

import java.util.List;

/**
 * Reply of the service-window list: state 200 and the services shown as tiles on the doctor home.
 */
public class LogBean {
    /**
     * HomeFragment uses the list only when this equals 200; any other value leaves the tiles
     * unchanged.
     */
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ServerBean> server;

        public List<ServerBean> getServer() {
            return server;
        }

        public static class ServerBean {
            private String logo;
            private String server_name;
            private String url;

            public String getLogo() {
                return logo;
            }

            public String getServer_name() {
                return server_name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
