package com.tornetia.app.api;

import com.tornetia.app.utils.BaseView;

import okhttp3.ResponseBody;

public interface DownFileConstract {
    interface presenter {
        void loadDownLoadFile(String url, String fileName);
    }

    /** fileName comes back as it was given to loadDownLoadFile. */
    interface view extends BaseView {
        void showInfo(ResponseBody responseBody, String fileName);
    }
}
