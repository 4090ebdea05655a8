/*
 * Holds one catalog entry as an id and a display name, both plain strings with no validation; it
 * is Serializable, and toString prints both fields quoted, showing an unset one as null.
 */
package com.quavador.dca.resource.bean.leting;

import java.io.Serializable;

public class Catalog implements Serializable {
    private String catalog_id;
    private String catalog_name;

    public String getCatalog_id() {
        return catalog_id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    @Override
    public String toString() {
        return "Catalog{" +
                "catalog_id='" + catalog_id + '\'' +
                ", catalog_name='" + catalog_name + '\'' +
                '}';
    }
}
