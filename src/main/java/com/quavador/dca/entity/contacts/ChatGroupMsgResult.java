/*
 * One batch of group chat messages with a total count and a list of unread entries as strings.
 */
package com.quavador.dca.entity.contacts;

import java.util.List;

public class ChatGroupMsgResult {

    /**
     * Stored as given; nothing here checks it against list.size().
     */
    private int total;
    private List<ChatGroupMessage> list;
    private List<String> unread;

    public List<ChatGroupMessage> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public List<String> getUnread() {
        return unread;
    }

    public void setList(List<ChatGroupMessage> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnread(List<String> unread) {
        this.unread = unread;
    }

    @Override
    public String toString() {
        // The list is printed through ChatGroupMessage.toString for each element.
        return "ChatGroupMsgResult{" +
                "total=" + total +
                ", unread=" + unread +
                ", list=" + list +
                '}';
    }

}
