/*
 * Per-book summary holding read counts, a read duration, correctQaCount and qaCount tallies, and
 * an image and id. It is built from a name, a read frequency and a read duration, and the other
 * fields are filled later by setters or left at 0 and null.
 */
package com.quavador.dca.entity.kidsistudy;

public class BookListBean {

    /**
     * No relation between correctQaCount and qaCount is enforced, so correctQaCount can be set
     * higher than qaCount.
     */
    private int correctQaCount;
    private int qaCount;
    private String imageUrl;
    private String picBookName;
    private int readFrequency;
    private String picBookId;
    private int readDuration;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be created with these three values. correctQaCount and qaCount start at 0, and imageUrl and
     * picBookId start at null.
     */
    public BookListBean(String picBookName, int readFrequency, int readDuration) {
        this.picBookName = picBookName;
        this.readFrequency = readFrequency;
        this.readDuration = readDuration;
    }

    public int getCorrectQaCount() {
        return correctQaCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPicBookId() {
        return picBookId;
    }

    public String getPicBookName() {
        return picBookName;
    }

    public int getQaCount() {
        return qaCount;
    }

    public int getReadDuration() {
        return readDuration;
    }

    public int getReadFrequency() {
        return readFrequency;
    }

    public void setCorrectQaCount(int correctQaCount) {
        this.correctQaCount = correctQaCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPicBookId(String picBookId) {
        this.picBookId = picBookId;
    }

    public void setPicBookName(String picBookName) {
        this.picBookName = picBookName;
    }

    public void setQaCount(int qaCount) {
        this.qaCount = qaCount;
    }

    public void setReadDuration(int readDuration) {
        this.readDuration = readDuration;
    }

    public void setReadFrequency(int readFrequency) {
        this.readFrequency = readFrequency;
    }

    /**
     * Example: new BookListBean("A", 2, 30).toString() gives BookListBean{correctQaCount=0,
     * qaCount=0, imageUrl='null', picBookName='A', readFrequency=2, picBookId='null',
     * readDuration=30}.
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
