/*
 * Plain holder of three strings for one card: title, image URL and link. All are null until set,
 * and their content is never checked.
 */
package com.neo.dev.seductionn.model;

/**
 * One card of ShopDetailsAdapter: its title, thumbnail URL and the link it opens.
 */
public class CategoryItem {

    private String title;
    private String image;
    private String link;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
