/*
 * Collects a feedback submission: nickname, phone, content, type and a single image URL string.
 * The imageUrl setter takes a List and folds it into one String, so the getter returns that folded
 * text rather than a list.
 */
package com.quavador.dca.entity.user;

import java.util.List;

public class UserFeedbackRequest {

    private String userNickname;
    private String userPhone;
    private String content;
    private String imageUrl;
    private String type;

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * There are three cases. A null or empty list gives an empty string, and one element is stored
     * unchanged. Two or more elements give a bracketed text with each URL in single quotes and a
     * comma after every entry, the last included. For example, [a, b] becomes ['a','b',].
     */
    public void setImageUrl(List<String> imageUrl) {
        if (imageUrl != null && imageUrl.size() > 1) {
            String imageUrl_tmp = "[";
            for (String url : imageUrl) {
                // A null element is appended as the text null, and any quote inside a URL is
                // copied through unescaped.
                imageUrl_tmp = imageUrl_tmp + "'" + url + "',";
            }
            imageUrl_tmp = imageUrl_tmp + "]";
            this.imageUrl = imageUrl_tmp;
        } else if (imageUrl != null && imageUrl.size() == 1) {
            this.imageUrl = imageUrl.get(0);
        } else {
            this.imageUrl = "";
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public String toString() {
        return "UserFeedbackRequest{" +
                "userNickname='" + userNickname + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
