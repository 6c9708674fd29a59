/*
 * Turns each presenter call into one Retrofit request and hands the reply text or an error message
 * to the view. All instances build their Api from one static Retrofit. It is created on first use
 * with an interceptor that reads the token from shared preferences. DownFilePresenter uses the
 * same retrofit() and message(), so its downloads get the same header and error text. The optional
 * beforeInfo hook belongs to each instance and runs only for successful replies.
 */
package com.tornetia.app.api;

import com.tornetia.app.MyApplication;
import com.tornetia.app.http.Constant;
import com.tornetia.app.utils.SharedPreferenceUtils;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs each Api call on an io thread and hands the raw reply to the view on the main thread.
 * The stored access_token goes with every request in the Authorization header.
 */
public class ApiPresenter implements ApiConstract.presenter {
    /**
     * Built once by retrofit() and never replaced, so every presenter and DownFilePresenter share
     * its client and interceptor.
     */
    private static Retrofit retrofit;
    private final ApiConstract.view view;
    private final Runnable beforeInfo;
    /**
     * Created during construction, so building the first presenter is what builds the shared
     * client.
     */
    private final Api api = retrofit().create(Api.class);

    public ApiPresenter(ApiConstract.view view) {
        // The one-argument form passes a hook that does nothing, so its replies go straight to
        // showInfo.
        this(view, () -> {
        });
    }

    /** A presenter whose replies first run beforeInfo, on the main thread, then go to the view's showInfo. */
    public ApiPresenter(ApiConstract.view view, Runnable beforeInfo) {
        this.view = view;
        this.beforeInfo = beforeInfo;
    }

    /**
     * Synchronized so that presenters created on two threads at once still get the same instance
     * instead of each building a client.
     */
    static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // The token is read again for every request, so a token saved after login applies
                // to the next call without rebuilding the client; before onCreate has stored the
                // context it counts as empty.
                String token = MyApplication.getContext() == null ? ""
                        : SharedPreferenceUtils.getValue(MyApplication.getContext(), "access_token");
                // An empty token lets the request go on unchanged, with no Authorization header.
                if (!token.equals("")) {
                    // header() replaces any Authorization value the request already had; the token
                    // goes as stored, with nothing put in front of it.
                    request = request.newBuilder().header("Authorization", token).build();
                }
                return chain.proceed(request);
            }).build();
            // The scalars converter lets Api methods return Observable<String>, so bodies reach
            // the view as raw text; the RxJava adapter is what makes the Api methods return
            // Observables.
            retrofit = new Retrofit.Builder().baseUrl(Constant.BASE_URL).client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        }
        return retrofit;
    }

    /** Failures carry the HTTP status in their message ("HTTP 467 ..."), never null. */
    static String message(Throwable e) {
        // An exception built with no message falls back to toString(), which gives its class name,
        // so the view still gets some text.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    /**
     * No Subscription is kept, so each request runs to its end and reports to the view that was
     * given to the constructor.
     */
    private void request(Observable<String> observable) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    // Nothing to do on completion; the single reply has already gone through
                    // onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // beforeInfo does not run on failure; only showErrMsg is called.
                        view.showErrMsg(message(e));
                    }

                    @Override
                    public void onNext(String s) {
                        // beforeInfo runs first, so a caller can change its state before the view
                        // reads the reply; both run on the main thread.
                        beforeInfo.run();
                        view.showInfo(s);
                    }
                });
    }

    /**
     * Each load method below passes its arguments unchanged to the Api method of the matching name
     * and gives the Observable to request; none of them parses or checks the reply.
     */
    @Override
    public void loadIndex() {
        request(api.getIndex());
    }

    @Override
    public void loadUserInfo() {
        request(api.getUserInfo());
    }

    @Override
    public void loadActiveRecord(Map<String,String> map) {
        request(api.getActiveRecord(map));
    }

    @Override
    public void loadAlipayAPP(Map<String,String> map) {
        request(api.getAlipayAPP(map));
    }

    @Override
    public void loadMyKouShiList(Map<String,String> map) {
        request(api.getMyKouShiList(map));
    }

    @Override
    public void loadUserKoushiPlay(Map<String,String> map) {
        request(api.getUserKoushiPlay(map));
    }

    @Override
    public void loadLoginBySMS(Map<String,String> map) {
        request(api.getLoginBySMS(map));
    }

    @Override
    public void loadLogin(Map<String,String> map) {
        request(api.getLogin(map));
    }

    @Override
    public void loadVipActive(Map<String,String> map) {
        request(api.getVipActive(map));
    }

    /**
     * bigtype goes as one string, not in a map; loadTrainInfo does the same with trainid.
     */
    @Override
    public void loadVipList(String bigtype) {
        request(api.getVipList(bigtype));
    }

    @Override
    public void loadUserPower() {
        request(api.getUserPower());
    }

    @Override
    public void loadChangePortrait(Map<String,String> map) {
        request(api.getChangePortrait(map));
    }

    /**
     * The multipart part is sent exactly as the caller built it; the reply still comes back as a
     * string.
     */
    @Override
    public void loadUpload(MultipartBody.Part file) {
        request(api.getUpload(file));
    }

    @Override
    public void loadEditUser(Map<String,String> map) {
        request(api.getEditUser(map));
    }

    @Override
    public void loadRadnomPortrait() {
        request(api.getRadnomPortrait());
    }

    @Override
    public void loadChangePassword(Map<String,String> map) {
        request(api.getChangePassword(map));
    }

    @Override
    public void loadCheckMobileCode(Map<String,String> map) {
        request(api.getCheckMobileCode(map));
    }

    @Override
    public void loadHasNickname(Map<String,String> map) {
        request(api.getHasNickname(map));
    }

    @Override
    public void loadHasMobile(Map<String,String> map) {
        request(api.getHasMobile(map));
    }

    @Override
    public void loadMobileCodeByApp(Map<String,String> map) {
        request(api.getMobileCodeByApp(map));
    }

    @Override
    public void loadRegisterByMobile(Map<String,String> map) {
        request(api.getRegisterByMobile(map));
    }

    @Override
    public void loadResetPassword(Map<String,String> map) {
        request(api.getResetPassword(map));
    }

    @Override
    public void loadTrainPoints(Map<String,String> map) {
        request(api.getTrainPoints(map));
    }

    @Override
    public void loadUserCoupon(Map<String,String> map) {
        request(api.getUserCoupon(map));
    }

    @Override
    public void loadMyStudents() {
        request(api.getMyStudents());
    }

    @Override
    public void loadDelUserTeacher(Map<String,String> map) {
        request(api.getDelUserTeacher(map));
    }

    @Override
    public void loadBindWechat(Map<String,String> map) {
        request(api.getBindWechat(map));
    }

    @Override
    public void loadTrainInfo(String trainid) {
        request(api.getTrainInfo(trainid));
    }

    @Override
    public void loadProblems() {
        request(api.getProblems());
    }

    @Override
    public void loadLoginTransit(Map<String,String> map) {
        request(api.getLoginTransit(map));
    }

    @Override
    public void loadWechatVipPay(Map<String,String> map) {
        request(api.getWechatVipPay(map));
    }

    @Override
    public void loadMyTotalNoFix() {
        request(api.getMyTotalNoFix());
    }

    @Override
    public void loadKsReviewDetail(Map<String,String> map) {
        request(api.getKsReviewDetail(map));
    }

    @Override
    public void loadMyReviewDetail(Map<String,String> map) {
        request(api.getMyReviewDetail(map));
    }

    @Override
    public void loadCheckDianping(Map<String,String> map) {
        request(api.getCheckDianping(map));
    }

    @Override
    public void loadReviewList(Map<String,String> map) {
        request(api.getReviewList(map));
    }

    @Override
    public void loadDeleteMyKsReview(Map<String,String> map) {
        request(api.getDeleteMyKsReview(map));
    }

    @Override
    public void loadMyKsReviewReport(Map<String,String> map) {
        request(api.getMyKsReviewReport(map));
    }

    @Override
    public void loadNoReviewList(Map<String,String> map) {
        request(api.getNoReviewList(map));
    }

    @Override
    public void loadApplyReview(Map<String,String> map) {
        request(api.getApplyReview(map));
    }

    /**
     * Nothing here clears the stored access_token, so later requests keep sending it until the
     * preference changes.
     */
    @Override
    public void loadLogOut() {
        request(api.getLogOut());
    }

    @Override
    public void loadShichangType(Map<String,String> map) {
        request(api.getShichangType(map));
    }

    @Override
    public void loadShichangByTypeid(Map<String,String> map) {
        request(api.getShichangByTypeid(map));
    }

    @Override
    public void loadShichangByTest(Map<String,String> map) {
        request(api.getShichangByTest(map));
    }

    @Override
    public void loadSaveTestScore(Map<String,String> map) {
        request(api.getSaveTestScore(map));
    }

    @Override
    public void loadAnswerSave(Map<String,String> map) {
        request(api.getAnswerSave(map));
    }

    @Override
    public void loadSaveTalk(Map<String,String> map) {
        request(api.getSaveTalk(map));
    }

    @Override
    public void loadTalkList(Map<String,String> map) {
        request(api.getTalkList(map));
    }

    @Override
    public void loadTotalNoReview() {
        request(api.getTotalNoReview());
    }
}
