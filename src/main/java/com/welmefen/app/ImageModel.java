package com.welmefen.app;

/**
 * One image of the full-screen image pager: its url (or uri, as text) and its place in the list.
 */
public class ImageModel {

    private String imageUrl;
    private int index;

    public ImageModel(String imageUrl, int index) {
        this.imageUrl = imageUrl;
        this.index = index;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
