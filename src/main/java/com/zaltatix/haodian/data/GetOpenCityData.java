/*
 * Holds a two-level tree made of a list of named groups, each with a child list of named entries
 * that carry a citycode. Walking it takes two nested loops. The outer list and every child list
 * stay null until set, so each level needs its own null check.
 */
package com.zaltatix.haodian.data;

import java.util.List;

/**
 * Opened cities by province: each DataBean is a province, its child list the cities.
 */
public class GetOpenCityData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {

            private String name;
            /**
             * A text code; compare it with equals, since == on Strings tests identity.
             */
            private String citycode;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCitycode() {
                return citycode;
            }

            public void setCitycode(String citycode) {
                this.citycode = citycode;
            }
        }
    }
}
