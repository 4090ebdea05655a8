/*
 * Carries two int counters and a list of PacksBean summaries, each field set and read back
 * unchanged with no derived values.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class PackList {

    /**
     * itemnum and total are independent of the size of packs; nothing here keeps them in step, and
     * both read 0 until set.
     */
    private int itemnum;
    private int total;
    private List<PacksBean> packs;

    public int getItemnum() {
        return itemnum;
    }

    public List<PacksBean> getPacks() {
        return packs;
    }

    public int getTotal() {
        return total;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    public void setPacks(List<PacksBean> packs) {
        this.packs = packs;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One pack summary; id is a long and trackstotal an int, both 0 when unset, while name and the
     * two image fields stay null until set.
     */
    public static class PacksBean {

        private String bigimg;
        private long id;
        private String name;
        private String smallimg;
        private int trackstotal;

        public String getBigimg() {
            return bigimg;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSmallimg() {
            return smallimg;
        }

        public int getTrackstotal() {
            return trackstotal;
        }

        public void setBigimg(String bigimg) {
            this.bigimg = bigimg;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSmallimg(String smallimg) {
            this.smallimg = smallimg;
        }

        public void setTrackstotal(int trackstotal) {
            this.trackstotal = trackstotal;
        }
    }
}
