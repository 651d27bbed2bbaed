/*
 * Holds one category's display text and image location, read by the category list adapter.
 */
package com.gmail.whatsappgroup100.grouplinksforwhatsapp_joinunlimited;

public class CategoryItem
{
    private String text;
    private String image;

    public String getImage()
    {
        return image;
    }

    public String getText()
    {
        return text;
    }
}
