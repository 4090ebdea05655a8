/*
 * Models a paid-content reply: album, title, status, media type, keyword, image and link URLs, an
 * ExtraBean with source and resource type, and a list of GoodsBean offers. PayBody is the purchase
 * body, filled through setters and turned into JSON by toJSONString. That method is the only logic
 * in the file; every other member just stores or returns a field. The nested classes are static,
 * so each can be created without a PayBean.
 */
package com.quavador.dca.entity.skill;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBean {

    /**
     * album : ARGongFu
     * extra : {"source":"account","resType":"extra"}
     * goods : [{"id":1,"displayName":"超级VIP","price":60,"priceType":1,"description":"Pro版的饭","expiryDate":"","goodsType":1}]
     * keyword : E7ACACE4B880E9A1B5E5918AE8AF89E68891
     * mediaType : 3
     * status : 200
     * title : VIP会员
     */

    private String album;
    /**
     * Null until setBody is called; the outer class never builds or serialises it itself.
     */
    private PayBody body;

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    private ExtraBean extra;
    /**
     * Stored as given; getGoods returns the same list, so edits through it change this bean.
     */
    private List<GoodsBean> goods;
    private String imageUrl;
    private String imageUrlLarge;
    private String keyword;
    private String linkUrl;
    private int mediaType;
    /**
     * An unset status reads as 0, since int fields default to zero.
     */
    private int status;
    private String title;

    public String getAlbum() {
        return album;
    }

    public void setBody(PayBody body) {
        this.body = body;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public PayBody getBody() {
        return body;
    }

    public void setImageUrlLarge(String imageUrlLarge) {
        this.imageUrlLarge = imageUrlLarge;
    }

    public String getImageUrlLarge() {
        return imageUrlLarge;
    }




    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fields are set one by one through setters; toJSONString reads them at call time, so setters
     * called afterwards do not change a string already produced.
     */
    public static class PayBody {
        /**
         * channel : UU_PAY
         * goodsId : 18060800005
         * buyCount : 1
         */

        private String channel;
        private String deviceId;
        private String goodsId;
        private int buyCount;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Declared after its accessors but still included in the JSON built by toJSONString.
         */
        private String url;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        /**
         * Builds a JSONObject with keys channel, deviceId, goodsId, buyCount and url and returns
         * its text. With org.json, putting a null value removes the key, so a body with only
         * channel "A", goodsId "G" and buyCount 1 yields just those three keys; buyCount is always
         * present, defaulting to 0.
         */
        public String toJSONString() {
            JSONObject object = new JSONObject();
            try {
                object.put("channel", channel);
                object.put("deviceId", deviceId);
                object.put("goodsId", goodsId);
                object.put("buyCount", buyCount);
                object.put("url", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

    }

    /**
     * Two plain strings taken from the extra object of the reply; no code here reads or checks
     * their values.
     */
    public static class ExtraBean {
        /**
         * source : account
         * resType : extra
         */

        private String source;
        private String resType;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getResType() {
            return resType;
        }

        public void setResType(String resType) {
            this.resType = resType;
        }
    }

    /**
     * One purchasable offer; price is a double, priceType and goodsType are ints that nothing here
     * checks, and an empty expiryDate as in the sample stays an empty string.
     */
    public static class GoodsBean {
        /**
         * id : 1
         * displayName : 超级VIP
         * price : 60.0
         * priceType : 1
         * description : Pro版的饭
         * expiryDate :
         * goodsType : 1
         */

        private int id;
        private String displayName;
        private double price;
        private int priceType;
        private String description;
        private String expiryDate;
        private int goodsType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }
    }
}
