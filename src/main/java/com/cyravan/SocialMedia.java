package com.cyravan;

/**
 * One social media entry. logo holds a bare file name that getLogo turns into a URL; link is a
 * full URL to open.
 */
public class SocialMedia {

    private String name;
    private String logo;
    private String link;

    public SocialMedia(String name, String logo, String link) {
        this.name = name;
        this.logo = logo;
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return "http://inkcatalog.example/admin//app-resources/" + "social-media/"+logo;
    }

    public String getName() {
        return name;
    }
}
