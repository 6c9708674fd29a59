/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each method into a request when a
 * proxy instance is created. Each method except the download returns an RxJava 1
 * Observable<String>. Because those are cold Observables, nothing is sent until something
 * subscribes, and each new subscription sends the request again. Every path starts with "/", so
 * Retrofit resolves it against the host root of the base URL and drops any path segment in that
 * base URL. The one GET, getDownLoadFile, takes a full URL that replaces the base URL. It returns
 * the raw ResponseBody, which the caller must close; without @Streaming, Retrofit reads the whole
 * file into memory first.
 */
package com.tornetia.app.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The Observable<String> return types only work if the Retrofit instance is built with a converter
 * that can turn a response body into a String. Methods without parameters, such as getUserInfo,
 * send a POST with an empty body.
 */
public interface Api {

    //获取用户信息
    @POST("/api/center/userInfo")
    Observable<String> getUserInfo();

    @FormUrlEncoded
    @POST("/api/center/activeRecord")
    Observable<String> getActiveRecord(@FieldMap Map<String, String> map);

    ////支付宝支付
    @FormUrlEncoded
    @POST("/api/alipayAPP/pay")
    Observable<String> getAlipayAPP(@FieldMap Map<String, String> map);

    ////获取kouShiList
    @FormUrlEncoded
    @POST("/api/koushi/myKouShiList")
    Observable<String> getMyKouShiList(@FieldMap Map<String, String> map);

    ////保存口试播放记录
    @FormUrlEncoded
    @POST("/api/train/saveUserKoushiPlay")
    Observable<String> getUserKoushiPlay(@FieldMap Map<String, String> map);

    ////验证码登录
    @FormUrlEncoded
    @POST("/api/users/loginBySMS")
    Observable<String> getLoginBySMS(@FieldMap Map<String, String> map);

    /**
     * Password login posts the same kind of form body as the SMS login above. The two endpoints
     * differ only in the keys the caller puts into the map.
     */
    @FormUrlEncoded
    @POST("/api/users/login")
    Observable<String> getLogin(@FieldMap Map<String, String> map);

    ////vip
    @FormUrlEncoded
    @POST("/api/vip/active")
    Observable<String> getVipActive(@FieldMap Map<String, String> map);

    ////vipList
    @POST("/api/vip/vipInfo")
    Observable<String> getVipList(@Query("bigtype")String bigtype);



    ////获取用户权限
    @POST("/api/center/userPower")
    Observable<String> getUserPower();

    ////修改头像
    @FormUrlEncoded
    @POST("/api/center/changePortrait")
    Observable<String> getChangePortrait(@FieldMap Map<String, String> map);


    /**
     * The part is sent exactly as built, so its form-data name and filename come from how the
     * caller creates the MultipartBody.Part, not from this declaration. Unlike the other
     * endpoints, this one sends no form fields alongside the file. By contrast, getVipList sends
     * bigtype as a URL query parameter rather than in the body, and getTrainInfo substitutes
     * trainid into the path in URL-encoded form.
     */
    @Multipart
    @POST("/api/center/upload")
    Observable<String> getUpload(@Part MultipartBody.Part file);
    ////编辑用户信息
    @FormUrlEncoded
    @POST("/api/center/editUser")
    Observable<String> getEditUser(@FieldMap Map<String,String> map);

    /// 唯美图墙
    @POST("/api/center/radnomPortrait")
    Observable<String> getRadnomPortrait();

    ///修改密码  center/changePassword
    @FormUrlEncoded
    @POST("/api/center/changePassword")
    Observable<String> getChangePassword(@FieldMap Map<String,String> map);

    ///mobileCode
    @FormUrlEncoded
    @POST("/api/users/checkMobileCode")
    Observable<String> getCheckMobileCode(@FieldMap Map<String,String> map);

    ///验证昵称是否存在
    @FormUrlEncoded
    @POST("/api/users/hasNickname")
    Observable<String> getHasNickname(@FieldMap Map<String,String> map);

    ////验证手机号是否存在
    @FormUrlEncoded
    @POST("/api/users/hasMobile")
    Observable<String> getHasMobile(@FieldMap Map<String,String> map);

    ////获取验证码
    @FormUrlEncoded
    @POST("/api/users/getMobileCodeByApp")
    Observable<String> getMobileCodeByApp(@FieldMap Map<String,String> map);

    ///  注册
    @FormUrlEncoded
    @POST("/api/users/registerByMobile")
    Observable<String> getRegisterByMobile(@FieldMap Map<String,String> map);

    ///  找回密码
    @FormUrlEncoded
    @POST("/api/users/resetPassword")
    Observable<String> getResetPassword(@FieldMap Map<String,String> map);

    //获取我的练习列表
    @FormUrlEncoded
    @POST("/api/train/getTrainPoints")
    Observable<String> getTrainPoints(@FieldMap Map<String,String> map);

    //获取优惠券
    @FormUrlEncoded
    @POST("/api/center/userCoupon")
    Observable<String> getUserCoupon(@FieldMap Map<String,String> map);

    //我的学生
    @POST("/api/center/myStudents")
    Observable<String> getMyStudents();

    //解除师生关系
    @FormUrlEncoded
    @POST("/api/center/delUserTeacher")
    Observable<String> getDelUserTeacher(@FieldMap Map<String,String> map);

    //绑定微信
    @FormUrlEncoded
    @POST("/api/wechatAPP/bindWechat")
    Observable<String> getBindWechat(@FieldMap Map<String,String> map);

    ///练习带布局内容显示
    @POST("/api/train/getTrainInfo/{trainid}")
    Observable<String> getTrainInfo(@Path("trainid") String trainid);

    ///常见问题
    @POST("/api/support/problems")
    Observable<String> getProblems();

    ///微信登录中转
    @FormUrlEncoded
    @POST("/api/wechatAPP/loginTransit")
    Observable<String> getLoginTransit(@FieldMap Map<String,String> map);

    ///vip续费
    @FormUrlEncoded
    @POST("/api/wechatAPP/vipPay")
    Observable<String> getWechatVipPay(@FieldMap Map<String,String> map);

    /**
     * This one takes no arguments and sends an empty POST body, as do getIndex and getLogOut
     * below. The server has to identify the user from whatever the shared HTTP client attaches,
     * since nothing here carries an identity.
     */
    @POST("/api/ksReview/myTotalNoFix")
    Observable<String> getMyTotalNoFix();

    ///口试点评详情
    @FormUrlEncoded
    @POST("/api/koushi/ksReviewDetail")
    Observable<String> getKsReviewDetail(@FieldMap Map<String,String> map);

    ///我的点评详情
    @FormUrlEncoded
    @POST("/api/ksReview/myReviewDetail")
    Observable<String> getMyReviewDetail(@FieldMap Map<String,String> map);

    ////查看点评
    @FormUrlEncoded
    @POST("/api/ksReview/checkDianping")
    Observable<String> getCheckDianping(@FieldMap Map<String,String> map);

    ////点评列表  reviewList

    @FormUrlEncoded
    @POST("/api/ksReview/reviewList")
    Observable<String> getReviewList(@FieldMap Map<String,String> map);

    ////删除点评  deleteMyKsReview

    @FormUrlEncoded
    @POST("/api/ksReview/deleteMyKsReview")
    Observable<String> getDeleteMyKsReview(@FieldMap Map<String,String> map);


    ////  myKsReviewReport
    @FormUrlEncoded
    @POST("/api/ksReview/myKsReviewReport")
    Observable<String> getMyKsReviewReport(@FieldMap Map<String,String> map);

    ////  noReviewList
    @FormUrlEncoded
    @POST("/api/ksReview/noReviewList")
    Observable<String> getNoReviewList(@FieldMap Map<String,String> map);
    ////  去申请点评 applyReview
    @FormUrlEncoded
    @POST("/api/ksReview/applyReview")
    Observable<String> getApplyReview(@FieldMap Map<String,String> map);

    /**
     * Index page data is fetched with no parameters, so every call sends an identical request.
     */
    @POST("/api/appPage/index")
    Observable<String> getIndex();

    /**
     * Logging out is an ordinary POST as well. Its Observable only reports the server's reply and
     * clears nothing on the device.
     */
    @POST("/api/users/logout")
    Observable<String> getLogOut();

    ////获取问题类别
    @FormUrlEncoded
    @POST("/api/train/getShichangType")
    Observable<String> getShichangType(@FieldMap Map<String,String> map);

    ////根据类别获取时长
    @FormUrlEncoded
    @POST("/api/train/getShichangByTypeid")
    Observable<String> getShichangByTypeid(@FieldMap Map<String,String> map);


    ////根据时长获取试题
    @FormUrlEncoded
    @POST("/api/train/getShichangByTest")
    Observable<String> getShichangByTest(@FieldMap Map<String,String> map);

    ////提交分数
    @FormUrlEncoded
    @POST("/api/train/saveTestScore")
    Observable<String> getSaveTestScore(@FieldMap Map<String,String> map);

    ////提交答案
    @FormUrlEncoded
    @POST("/api/koushi/answerSave")
    Observable<String> getAnswerSave(@FieldMap Map<String,String> map);

    ////保存问题
    @FormUrlEncoded
    @POST("/api/talks/saveTalk")
    Observable<String> getSaveTalk(@FieldMap Map<String,String> map);

    ////获取对话列表
    @FormUrlEncoded
    @POST("/api/talks/getTalkList")
    Observable<String> getTalkList(@FieldMap Map<String,String> map);

    ////未点评总数
    @POST("/api/ksReview/totalNoReview")
    Observable<String> getTotalNoReview();

    /**
     *  下载文件
     */
    @GET
    Observable<ResponseBody> getDownLoadFile(@Url String url);

}
