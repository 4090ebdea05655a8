/*
 * Contacts list result: an int validate value and the list of ContactsBean entries.
 */
package com.quavador.dca.entity.contacts;

import java.util.List;

public class ContactsResult {

    /**
     * Defaults to 0 and is never derived from the list.
     */
    private int validate;
    private List<ContactsBean> list;

    public List<ContactsBean> getList() {
        return list;
    }

    public int getValidate() {
        return validate;
    }

    public void setList(List<ContactsBean> list) {
        this.list = list;
    }

    public void setValidate(int validate) {
        this.validate = validate;
    }

    @Override
    public String toString() {
        return "ContactsResult{" +
                "validate=" + validate +
                ", list=" + list +
                '}';
    }
}
