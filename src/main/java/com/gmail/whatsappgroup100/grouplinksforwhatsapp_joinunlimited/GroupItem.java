/*
 * One group record as read from the database: its display name, image location and join link,
 * exposed through read-only getters.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

public class GroupItem
{
    private String groupName;
    private String image;
    private String link;

    public String getImage()
    {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getGroupName() {
        return groupName;
    }
}
