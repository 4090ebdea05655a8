package com.quavador.dca.entity.kidsistudy;

/**
 * 请求获取推荐详情
 * recommendId	是	推荐ID
 * type	是	推荐类型	1 绘本推荐<br>
 * <p>
 * "type":1<br>
 * "recommendId":"udfjhek7aie81"
 */

public class RecommendDetailRequest {

    private String recommendId;
    private int type;

    public String getRecommendId() {
        return recommendId;
    }

    public int getType() {
        return type;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
