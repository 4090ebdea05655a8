/*
 * Describes one top-level category of the children's section: an id, mould name and type, album
 * type, and the list of albums it contains.
 */
package com.quavador.dca.entity.child;

import java.io.Serializable;
import java.util.List;

/**
 * 儿童一级界面返回的每个大类;如铃声
 */

public class ChildBatch implements Serializable {

    private String id;
    private String mouldName;
    private String mouldType;
    private String albumType ;
    /**
     * As a field of a Serializable class, the list and its elements are serialized along with the
     * category.
     */
    private List<AlbumBean> data;

    public ChildBatch(){}

    /**
     * Sets only mouldName. id, both types and data stay null.
     */
    public ChildBatch(String mouldName){
        this.mouldName = mouldName;
    }

    public String getAlbumType() {
        return albumType;
    }

    public List<AlbumBean> getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getMouldName() {
        return mouldName;
    }

    public String getMouldType() {
        return mouldType;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public void setData(List<AlbumBean> data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMouldName(String mouldName) {
        this.mouldName = mouldName;
    }

    public void setMouldType(String mouldType) {
        this.mouldType = mouldType;
    }

    /**
     * Null string fields print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ChildBatch{" +
                "id='" + id + '\'' +
                ", mouldName='" + mouldName + '\'' +
                ", mouldType='" + mouldType + '\'' +
                ", albumType='" + albumType + '\'' +
                ", data=" + data +
                '}';
    }
}
