/*
 * Plain data holder for one source entry: a numeric id, a name and a display name, a show flag, a
 * slogan and three logo references in small, middle and large sizes. Each field has a getter and a
 * setter, and toString prints them all.
 */
package com.quavador.dca.resource.bean.source;

public class SourceInfo {

    private int id;
    private String name;
    private String showName;
    /**
     * Kept as an int, not a boolean, so any value the data carries is stored unchanged; this class
     * gives it no meaning or range.
     */
    private int isShow;
    private String slogan;
    /**
     * All three logo fields are independent strings; nothing here fills in one size from another,
     * so any of them may stay null.
     */
    private String logoSmall;
    private String logoMiddle;
    private String logoLarge;

    public int getId() {
        return id;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getLogoLarge() {
        return logoLarge;
    }

    public String getLogoMiddle() {
        return logoMiddle;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setLogoLarge(String logoLarge) {
        this.logoLarge = logoLarge;
    }

    public void setLogoMiddle(String logoMiddle) {
        this.logoMiddle = logoMiddle;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and unset ones print as null, e.g.
        // SourceInfo{id=3, name='x', showName='null', ...}.
        return "SourceInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", showName='" + showName + '\'' +
                ", isShow=" + isShow +
                ", slogan='" + slogan + '\'' +
                ", logoSmall='" + logoSmall + '\'' +
                ", logoMiddle='" + logoMiddle + '\'' +
                ", logoLarge='" + logoLarge + '\'' +
                '}';
    }
}
