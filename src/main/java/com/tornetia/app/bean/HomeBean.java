/*
 * Holds the home index reply: ret and msg, a list of banner entries and a list of question-bank
 * cards. Getters and setters only, with no checks; the lists stay null until they are set.
 */
package com.tornetia.app.bean;

import java.util.List;

/**
 * Reply of the home index: the banner entries and the question-bank cards.
 */
public class HomeBean {

    /**
     * ret and msg are kept as they were given; nothing in this class reads or checks them.
     */
    private int ret;
    private String msg;
    private List<BannerListBean> bannerList;
    private List<TikuListBean> tikuList;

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

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<TikuListBean> getTikuList() {
        return tikuList;
    }

    public void setTikuList(List<TikuListBean> tikuList) {
        this.tikuList = tikuList;
    }

    /**
     * One banner entry: imgurl, title and tourl, all kept as plain strings with no checks.
     */
    public static class BannerListBean {

        private String imgurl;
        private String title;
        private String tourl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTourl() {
            return tourl;
        }

        public void setTourl(String tourl) {
            this.tourl = tourl;
        }
    }

    /**
     * A card carries only bgurl.
     */
    public static class TikuListBean {

        private String bgurl;

        public String getBgurl() {
            return bgurl;
        }

        public void setBgurl(String bgurl) {
            this.bgurl = bgurl;
        }
    }
}
