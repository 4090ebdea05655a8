/*
 * Request body for creating a group chat, holding the group name and the member user ids.
 */
package com.quavador.dca.entity.contacts;

import java.util.List;

public class ChatCreateRequest {

    private String groupName;
    /**
     * setUserIds stores the caller's list reference, so later changes to that list show through
     * getUserIds.
     */
    private List<String> userIds;

    public String getGroupName() {
        return groupName;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
