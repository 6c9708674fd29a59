/*
 * Pairs a presenter and a view in a model-view-presenter contract for the Api endpoints. Every Api
 * method except the file download has a presenter counterpart here, named load instead of get and
 * taking the same parameters. The presenter methods return void, so results can only reach the
 * screen through the view. The view's one added method receives a plain String.
 */
package com.tornetia.app.api;

import com.tornetia.app.utils.BaseView;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Both nested interfaces are implicitly public and static, so implementations refer to them as
 * ApiConstract.presenter and ApiConstract.view.
 */
public interface ApiConstract{
    /**
     * Calls are fire-and-forget: an implementation starts the matching Api request and passes the
     * outcome to the view later.
     */
    interface presenter {
        /**
         * The no-argument loaders such as loadIndex map to endpoints that post an empty body.
         */
        void loadIndex();

        //  我的内容
        void loadUserInfo();

        //  活动记录
        void loadActiveRecord(Map<String,String> map);

        //  alipayapp
        void loadAlipayAPP(Map<String,String> map);


        //  我的口试
        void loadMyKouShiList(Map<String,String> map);

        //  保存口试播放记录
        void loadUserKoushiPlay(Map<String,String> map);

        //验证码登录
        void loadLoginBySMS(Map<String,String> map);

        //密码登录
        void loadLogin(Map<String,String> map);

        /////vip 点击
        void loadVipActive(Map<String,String> map);

        ///  vip  显示
        void loadVipList(String bigtype);

        //   获取用户权限
        void loadUserPower();

        //   头像修改
        void loadChangePortrait(Map<String,String> map);

        //   上传文件
        void loadUpload(MultipartBody.Part file);

        //   编辑用户信息
        void loadEditUser(Map<String,String> map);

        //   唯美图墙
        void loadRadnomPortrait();

        //  修改密码
        void loadChangePassword(Map<String,String> map);

        //  验证验证码有效吗
        void loadCheckMobileCode(Map<String,String> map);

        //  验证昵称可以使用吗
        void loadHasNickname(Map<String,String> map);

        //  验证手机号有效吗
        void loadHasMobile(Map<String,String> map);

        ///获取验证码
        void loadMobileCodeByApp(Map<String,String> map);

        //注册
        void loadRegisterByMobile(Map<String,String> map);

        //找回密码
        void loadResetPassword(Map<String,String> map);

        //我的训练列表
        void loadTrainPoints(Map<String,String> map);

        //优惠券
        void loadUserCoupon(Map<String,String> map);

        ////我的学生
        void loadMyStudents();

        ////解除师生关系
        void loadDelUserTeacher(Map<String,String> map);

        ////绑定微信
        void loadBindWechat(Map<String,String> map);

        ////练习界面
        void loadTrainInfo(String trainid);

        ///常见问题
        void loadProblems();

        ///微信登录中转
        void loadLoginTransit(Map<String,String> map);


        ///vip续费
        void loadWechatVipPay(Map<String,String> map);

        /**
         * This matches Api.getMyTotalNoFix with the same lack of parameters.
         */
        void loadMyTotalNoFix();

        ////KsReviewDetail
        void loadKsReviewDetail(Map<String,String> map);

        ////MyReviewDetail
        void loadMyReviewDetail(Map<String,String> map);

        ///CheckDianping
        void loadCheckDianping(Map<String,String> map);
        ///ReviewList
        void loadReviewList(Map<String,String> map);
        ///deleteMyKsReview
        void loadDeleteMyKsReview(Map<String,String> map);

        ////  myKsReviewReport
        void loadMyKsReviewReport(Map<String,String> map);

        ////  noReviewList
        void loadNoReviewList(Map<String,String> map);

        ////  申请点评 applyReview
        void loadApplyReview(Map<String,String> map);

        /**
         * This matches Api.getLogOut. As declared, it carries no callback of its own; any outcome
         * must reach the view through showInfo.
         */
        void loadLogOut();
        ////获取问题类别
        void loadShichangType(Map<String,String> map);

        ////根据类别获取时长
        void loadShichangByTypeid(Map<String,String> map);

        ////根据时长获取试题
        void loadShichangByTest(Map<String,String> map);

        ////提交分数
        void loadSaveTestScore(Map<String,String> map);

        ////提交答案
        void loadAnswerSave(Map<String,String> map);

        ////保存问题
        void loadSaveTalk(Map<String,String> map);

        ////获取对话列表
        void loadTalkList(Map<String,String> map);

        ////未点评总数
        void loadTotalNoReview();





    }

    /**
     * Every presenter result arrives through the single showInfo(String) method. That signature
     * does not say which request produced a given string, so the view must tell them apart from
     * the content.
     */
    interface view extends BaseView {

        /**
         * 显示
         * @param info
         */
        void showInfo(String info);
    }
}
