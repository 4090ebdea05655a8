/*
 * Holds a total count and a list of ListBean entries, each with an id, name and smallimg, as plain
 * mutable beans with no logic. total is stored apart from the list and is not derived from its
 * size.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class ArtistGroupDetail {
    private int total;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean {
        /**
         * An int, while album ids in the other hifi beans are long, so values from here widen to
         * long but not the other way without a cast.
         */
        private int id;

        private String name;

        private String smallimg;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmallimg() {
            return smallimg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSmallimg(String smallimg) {
            this.smallimg = smallimg;
        }
    }
}
