package com.cyravan;

/**
 * One ink series' data sheet. logo and tds hold bare file names, and their getters return full
 * URLs.
 */
public class TDSModal {

    private String name;
    private String logo;
    private String tds;

    public TDSModal(String name, String logo, String tds) {
        this.name = name;
        this.logo = logo;
        this.tds = tds;
    }

    public String getLogo() {
        return "http://inkcatalog.example/admin//app-resources/" + "ink-series/"+logo;
    }

    public String getName() {
        return name;
    }

    public String getTds() {
        return "http://inkcatalog.example/admin//app-resources/" + "tds/"+tds;
    }
}
