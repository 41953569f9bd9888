/*
 * Immutable holder for one video's five strings: they are set once in the constructor and returned
 * unchanged by the getters. Unlike SocialMedia and TDSModal, no URL is built here, and there are
 * no null checks.
 */
package com.cyravan;

/**
 * One video. image and url are full URLs as the server sends them.
 */
public class VideosModal {

    private String title;
    private String description;
    private String date;
    private String image;
    private String url;

    public VideosModal(String title, String description, String date, String image, String url) {
        this.title = title;
        this.description = description;
        this.date = date;
        this.image = image;
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
