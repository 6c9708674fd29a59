/*
 * Carries a reply's status code, message and student list; each StudentsBean holds an id, a
 * nickname and the join time.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * A teacher's students. jointime is in epoch milliseconds.
 */
public class Student {

    private int ret;
    private String msg;
    private List<StudentsBean> students;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself; it stays null unless setStudents is called.
     */
    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    public static class StudentsBean {

        private int id;
        private String nickname;
        /**
         * Kept as a long: epoch milliseconds such as 1,600,000,000,000 do not fit in an int, whose
         * top is 2,147,483,647.
         */
        private long jointime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getJointime() {
            return jointime;
        }

        public void setJointime(long jointime) {
            this.jointime = jointime;
        }
    }
}
