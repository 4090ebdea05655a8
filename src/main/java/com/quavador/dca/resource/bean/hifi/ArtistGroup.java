/*
 * Plain bean for an artist group with an integer id, a name and an image string, each exposed
 * through a getter and setter pair without checks.
 */
package com.quavador.dca.resource.bean.hifi;

public class ArtistGroup {

    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
