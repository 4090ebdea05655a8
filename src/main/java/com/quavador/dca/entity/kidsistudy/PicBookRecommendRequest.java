/*
 * Paged request: an age string plus pageNum and pageSize ints, both 0 until set; nothing here
 * bounds or checks them.
 */
package com.quavador.dca.entity.kidsistudy;

public class PicBookRecommendRequest {

    private String age;
    private int pageNum;
    private int pageSize;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
