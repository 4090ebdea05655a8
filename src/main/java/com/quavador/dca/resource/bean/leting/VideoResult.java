/*
 * Pairs a count with a list of LetingVideo. The count is set separately and nothing here ties it
 * to data.size(), and toString prints the list through each element's own toString.
 */
package com.quavador.dca.resource.bean.leting;

import java.util.List;

public class VideoResult {
    private int count;
    private List<LetingVideo> data;

    public int getCount() {
        return count;
    }

    public List<LetingVideo> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<LetingVideo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VideoResult{" +
                "count=" + count +
                ", data=" + data +
                '}';
    }
}
