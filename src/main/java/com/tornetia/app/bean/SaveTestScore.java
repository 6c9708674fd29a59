/*
 * Groups three strings that are set together once by its single constructor and has no setters.
 */
package com.tornetia.app.bean;

/**
 * 保存考试成绩实体类
 */

public class SaveTestScore {

    private String isright;
    private String shitiid;
    private String optionval;

    public SaveTestScore(String isright, String shitiid, String optionval) {
        this.isright = isright;
        this.shitiid = shitiid;
        this.optionval = optionval;
    }
}
