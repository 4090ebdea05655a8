/*
 * Holds one book's reading figures: picBookName, readFrequency, readDuration, picBookId, imageUrl
 * and two question-and-answer counts. The constructor fills only the name, frequency and duration,
 * and setters fill the rest later. DetailedListBean groups these entries in a list, and its
 * toString embeds each entry's toString.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

public class BookListBean {
    private String picBookName;
    private int readFrequency;
    private String picBookId;
    private int readDuration;
    private String imageUrl;
    private int qaCount;
    private int correctQaCount;

    /**
     * This is the only constructor, so every instance gets a name, frequency and duration up
     * front. picBookId and imageUrl stay null and both QA counts stay 0 until their setters run.
     */
    public BookListBean(String picBookName, int readFrequency, int readDuration) {
        this.picBookName = picBookName;
        this.readFrequency = readFrequency;
        this.readDuration = readDuration;
    }

    public int getCorrectQaCount() {
        return correctQaCount;
    }

    public void setCorrectQaCount(int correctQaCount) {
        this.correctQaCount = correctQaCount;
    }

    public int getQaCount() {
        return qaCount;
    }

    public void setQaCount(int qaCount) {
        this.qaCount = qaCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPicBookName() {
        return picBookName;
    }

    public void setPicBookName(String picBookName) {
        this.picBookName = picBookName;
    }

    public int getReadFrequency() {
        return readFrequency;
    }

    public void setReadFrequency(int readFrequency) {
        this.readFrequency = readFrequency;
    }

    public String getPicBookId() {
        return picBookId;
    }

    public void setPicBookId(String picBookId) {
        this.picBookId = picBookId;
    }

    public int getReadDuration() {
        return readDuration;
    }

    public void setReadDuration(int readDuration) {
        this.readDuration = readDuration;
    }

    /**
     * Prints all seven fields in an order that differs from declaration order, and a null string
     * shows as null inside the quotes.
     */
    @Override
    public String toString() {
        return "BookListBean{" +
                "correctQaCount=" + correctQaCount +
                ", qaCount=" + qaCount +
                ", imageUrl='" + imageUrl + '\'' +
                ", picBookName='" + picBookName + '\'' +
                ", readFrequency=" + readFrequency +
                ", picBookId='" + picBookId + '\'' +
                ", readDuration=" + readDuration +
                '}';
    }
}
