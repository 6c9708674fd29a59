package com.tornetia.app.bean;

/**
 * One entry of the primary-level menu: an image URL, a title and a line of text.
 */
public class PrimaryBean {

    private String url;
    private String title;
    private String content;

    public PrimaryBean(String url, String title, String content) {
        this.url = url;
        this.title = title;
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
