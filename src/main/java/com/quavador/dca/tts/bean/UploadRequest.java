/*
 * Serializable set of string fields for one upload: productId, textId, gender, age and filePath,
 * each set and read through plain accessors.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;

public class UploadRequest implements Serializable {
    private String productId;
    private String textId;
    private String gender;
    /**
     * Age is kept as a string, like gender, so no numeric range is checked here.
     */
    private String age;
    private String filePath;

    public String getAge() {
        return age;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGender() {
        return gender;
    }

    public String getProductId() {
        return productId;
    }

    public String getTextId() {
        return textId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting strings even when null, e.g.
        // filePath='null' when no path was set.
        return "UploadRequest{" +
                "productId='" + productId + '\'' +
                ", textId='" + textId + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
