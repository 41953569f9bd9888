/*
 * Holds one ink colour record: numeric id, ink series number, name, pms string, colour string and
 * small and large image file names. Three constructors fill different subsets of these fields. The
 * two image getters join the stored file name to a fixed remote prefix ending in colors/, so the
 * setters take a bare file name while the getters return a full URL.
 */
package com.cyravan;

public class ColorsModal {

    private int id ;
    private String name ;
    private String pms;
    private String smImg;
    private String lgImg;
    private String color;

    private int inkSeries ;

    public ColorsModal(int id , int inkSeries , String smImg, String name, String pms, String color) {
        this.id = id ;
        this.inkSeries = inkSeries ;
        this.smImg = smImg;
        this.name = name;
        this.pms = pms;
        this.color = color;
    }

    /**
     * Sets only id and smImg. The other strings stay null, inkSeries is 0, and getLgImg then ends
     * in "null".
     */
    public ColorsModal(int id ,String smImg) {
        this.id = id;
        this.smImg = smImg;
    }

    /**
     * Sets color to the empty string rather than leaving it null as the two-argument constructor
     * does.
     */
    public ColorsModal(int id ,String name, String pms, String smImg, String lgImg,int inkSeries) {
        this.id = id ;
        this.name = name;
        this.pms = pms;
        this.smImg = smImg;
        this.lgImg = lgImg;
        this.inkSeries = inkSeries ;
        this.color = "";
    }

    public String getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public int getInkSeries() {
        return inkSeries;
    }

    public String getLgImg() {
        return "http://inkcatalog.example/admin//app-resources/" + "colors/"+lgImg;
    }

    public String getName() {
        return name;
    }

    public String getPms() {
        return pms;
    }

    /**
     * Storing file.png in smImg makes this return the prefix followed by colors/file.png, while
     * the field itself keeps only the bare name.
     */
    public String getSmImg() {
        return "http://inkcatalog.example/admin//app-resources/" + "colors/"+smImg;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInkSeries(int inkSeries) {
        this.inkSeries = inkSeries;
    }

    public void setLgImg(String lgImg) {
        this.lgImg = lgImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPms(String pms) {
        this.pms = pms;
    }

    public void setSmImg(String smImg) {
        this.smImg = smImg;
    }
}
