/*
 * Holds the questions of one training as ShitiListBean items, each with text, picture and audio
 * fields, a type, the answer, an analysis, the picked option and its ShitiOptionsBean choices. The
 * outer wrapper carries only the status code, message and that list.
 */
package com.tornetia.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Questions of one training. Only the nested types are Serializable: a question is passed
 * to its page in a Bundle.
 */
public class TrainInfo {

    private int ret;
    private String msg;
    private List<ShitiListBean> shitiList;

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
     * Returns the stored list itself, null unless set, so a caller iterating it has to handle
     * null.
     */
    public List<ShitiListBean> getShitiList() {
        return shitiList;
    }

    public void setShitiList(List<ShitiListBean> shitiList) {
        this.shitiList = shitiList;
    }

    /**
     * choose is not in the reply: it holds the option letter picked on this device, null until then.
     */
    public static class ShitiListBean implements Serializable {

        /**
         * With no serialVersionUID declared, Java derives one from the class's fields and methods,
         * so changing them changes that id.
         */
        private int id;
        private String title;
        private String testpic;
        private String testmp3;
        private String titlemp3;
        private String testtype;
        private String answer;
        private String analysis;
        /**
         * Because the bean is Serializable and this field is not transient, the picked letter
         * travels with the question when it is written to a Bundle and read back.
         */
        private String choose;
        /**
         * Serializing a question also writes this list, which succeeds only when the list object
         * stored here and each option are Serializable; ShitiOptionsBean is.
         */
        private List<ShitiOptionsBean> shitiOptions;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTestpic() {
            return testpic;
        }

        public void setTestpic(String testpic) {
            this.testpic = testpic;
        }

        public String getTestmp3() {
            return testmp3;
        }

        public void setTestmp3(String testmp3) {
            this.testmp3 = testmp3;
        }

        public String getTitlemp3() {
            return titlemp3;
        }

        public void setTitlemp3(String titlemp3) {
            this.titlemp3 = titlemp3;
        }

        public String getTesttype() {
            return testtype;
        }

        public void setTesttype(String testtype) {
            this.testtype = testtype;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getChoose() {
            return choose;
        }

        public void setChoose(String choose) {
            this.choose = choose;
        }

        /**
         * The getter gives the same list, so reordering or removing from it changes the question's
         * options.
         */
        public List<ShitiOptionsBean> getShitiOptions() {
            return shitiOptions;
        }

        public void setShitiOptions(List<ShitiOptionsBean> shitiOptions) {
            this.shitiOptions = shitiOptions;
        }

        /**
         * typeid 0 means content is text; any other value means content is an image URL.
         */
        public static class ShitiOptionsBean implements Serializable {

            private String optiontype;
            private String content;
            /**
             * An int, so an option read without a typeid gets 0 and counts as text.
             */
            private int typeid;

            public String getOptiontype() {
                return optiontype;
            }

            public void setOptiontype(String optiontype) {
                this.optiontype = optiontype;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getTypeid() {
                return typeid;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }
        }
    }
}
