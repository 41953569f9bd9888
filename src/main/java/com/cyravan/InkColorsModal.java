/*
 * Holds one ink series record with id, name, desc, link, buy text and a counter, set all at once
 * by the constructor or one by one by the setters. getLink joins the stored link to a fixed remote
 * prefix ending in ink-series/, while every other getter returns its field unchanged.
 */
package com.cyravan;

public class InkColorsModal {

    private int id;
    private String name;
    private String desc;
    private String link;
    private String buy;
    private int counter;

    public InkColorsModal(int id, String name, String desc, String link, String buy, int counter ) {
        this.name = name;
        this.id = id;
        this.desc = desc;
        this.link = link;
        this.buy = buy;
        this.counter = counter;
    }

    public String getBuy() {
        return buy;
    }

    public int getCounter() {
        return counter;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    /**
     * A null link still yields a URL, one ending in the text null.
     */
    public String getLink() {
        return "http://inkcatalog.example/admin//app-resources/" + "ink-series/"+link;
    }

    public String getName() {
        return name;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }


}
