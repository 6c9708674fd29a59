package com.tornetia.app.bean;

/**
 * One answer option as a question page shows it: the option letter, its text or image
 * URL (content), the option's typeid (type, 0 for text) and whether it has been picked (mark).
 */
public class Anaser {

    private String letter;
    private String content;
    private int type;
    private boolean mark;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
