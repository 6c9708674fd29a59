/*
 * Fetches the body at url on an io thread through the shared Retrofit client, so the token header
 * is added here too. It hands the ResponseBody, with fileName unchanged, to the view on the main
 * thread; a failure goes to showErrMsg.
 */
package com.tornetia.app.api;

import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownFilePresenter implements DownFileConstract.presenter {
    private final DownFileConstract.view view;
    private final Api api = ApiPresenter.retrofit().create(Api.class);

    public DownFilePresenter(DownFileConstract.view view) {
        this.view = view;
    }

    @Override
    public void loadDownLoadFile(String url, final String fileName) {
        api.getDownLoadFile(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((ResponseBody body) -> view.showInfo(body, fileName),
                        e -> view.showErrMsg(ApiPresenter.message(e)));
    }
}
