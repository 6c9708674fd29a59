/*
 * Holds one row of the SAVE_TEST_SCORE_DATA table that SaveTestScoreDataDao reads and writes: a
 * nullable Long id and three strings, accessed through plain getters and setters.
 */
package com.tornetia.app.bean;

/**
 * 保存考试成绩实体类  greendao
 */
public class SaveTestScoreData {
    /**
     * Boxed so it can be null; the DAO's hasKey treats null as having no key yet, and after an
     * insert the DAO sets it to the new row id.
     */
    private Long id;
    private String isright;
    private String shitiid;
    private String optionval;
    public SaveTestScoreData(Long id, String isright, String shitiid,
            String optionval) {
        this.id = id;
        this.isright = isright;
        this.shitiid = shitiid;
        this.optionval = optionval;
    }
    /**
     * Leaves every field null, so the DAO's hasKey reports false until an id is set.
     */
    public SaveTestScoreData() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getIsright() {
        return this.isright;
    }
    public void setIsright(String isright) {
        this.isright = isright;
    }
    public String getShitiid() {
        return this.shitiid;
    }
    public void setShitiid(String shitiid) {
        this.shitiid = shitiid;
    }
    public String getOptionval() {
        return this.optionval;
    }
    public void setOptionval(String optionval) {
        this.optionval = optionval;
    }


}
