/*
 * Covers the main screen's home, question bank and mine tabs, and where their taps lead, logged
 * out, as a member student and as a teacher. open stores the agreement counter, builds the
 * activity and switches tab; shown finds the tab fragment on screen; click performs a click, runs
 * the main looper and returns the started intent or null. Most tests poll with waitFor until
 * replies fill views. Some hold the server's lock to delay replies, and others drive log-out and
 * WeChat binding through their callbacks.
 */
package com.tornetia.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tornetia.app.R;
import com.tornetia.app.StubTest;
import com.tornetia.app.ui.fragment.HomeFragment;
import com.tornetia.app.ui.fragment.MineStudentFragment;
import com.tornetia.app.ui.fragment.MineTeacherFragment;
import com.tornetia.app.ui.fragment.QuestionsCenterFragment;
import com.tornetia.app.ui.fragment.QuestionsChinaFragment;
import com.tornetia.app.utils.SharedPreferenceUtils;
import com.tornetia.app.wxapi.WXEntryActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends StubTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts the main screen past the agreement, on the given tab. */
    private View open(int tab) {
        // A stored dialogCount of 1 is what tvConfirm writes in the launcher test, so with it
        // stored the agreement dialog does not block the tab checks.
        app.getSharedPreferences("dialogCount", Context.MODE_PRIVATE).edit().putInt("dialogCount", 1).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.showCurrentFragment(tab);
        // Idling runs the posted tab switch, so the fragment has its view before shown reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return shown().getView();
    }

    /** The tab's fragment that shows (Glide adds fragments of its own, without views). */
    private Fragment shown() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Glide's fragments have no view, and switched-away tabs stay attached but hidden, so
            // both checks are needed to pick the tab on screen.
            if (fragment.getView() != null && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Clicks a view of a tab and answers the activity that this started. */
    static Intent click(Activity activity, View root, int id) {
        root.findViewById(id).performClick();
        // Idling lets a start that the click posted run first; getNextStartedActivity then removes
        // the intent, so each call sees only its own start, or null if nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startsFromTheLauncherOnHomeWithTheAgreement() {
        // The package's launch intent is used, so the manifest's launcher entry is tested to open
        // MainActivity on the home tab.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(shown() instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, app.getSharedPreferences("dialogCount", Context.MODE_PRIVATE).getInt("dialogCount", 0));
    }

    @Test
    public void decliningTheAgreementCloses() {
        // No dialogCount is stored here, so the agreement dialog shows, and tvCancel finishes the
        // screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeLoggedOut() {
        View home = open(0);
        waitFor(() -> text(home, R.id.tv_bannertext).equals("暑期乐理集训营"));
        // The banner's first child is its ViewPager, and that pager's first child is the page that
        // is clicked.
        ViewPager pages = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertStarted(WebViewActivity.class, page);
        // Logged out, the banner URL ends with an empty nickname.
        assertEquals("https://www.company.example/activity/summer?nickname=", page.getStringExtra("url"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_zhongyang_weidenglu).getVisibility());
        assertStarted(LoginActivity.class, click(activity, home, R.id.rl_vipzhongguo));
        assertStarted(LoginActivity.class, click(activity, home, R.id.rl_lianxizhongyang));
    }

    @Test
    public void homeOfAMemberAndItsQuestionBanks() {
        logIn("13800000001");
        View home = open(0);
        // img_chujivip shows only once the member's data has arrived.
        waitFor(() -> home.findViewById(R.id.img_chujivip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rl_zhongyang_weidenglu).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_zhongguo_weidenglu).getVisibility());
        Intent vip = click(activity, home, R.id.rl_vipzhongguo);
        assertStarted(VipListActivity.class, vip);
        assertEquals(4, vip.getIntExtra("type", 0));
        assertStarted(ExercisesActivity.class, click(activity, home, R.id.rl_lianxizhongyang));
        // These taps switch tabs inside the same activity and start nothing, so shown() is checked
        // instead of the returned intent.
        click(activity, home, R.id.l1_zhongguo_main);
        assertTrue(shown() instanceof QuestionsChinaFragment);
        assertTrue(activity.findViewById(R.id.tab_questions).isSelected());
        click(activity, home, R.id.l1_zhongyang_main);
        assertTrue(shown() instanceof QuestionsCenterFragment);
    }

    /**
     * While the test holds the stand-in server, it answers nothing: a trial tapped while a bank
     * loads opens, and the bank still shows its counts.
     */
    @Test
    public void questionBankRepliesThatComeLate() {
        logIn("13800000001");
        // With QuestionsIndex at 1 the question tab shows QuestionsChinaFragment; at 0 it shows
        // QuestionsCenterFragment, as the second half of this test uses.
        SharedPreferenceUtils.putIntValue(app, "QuestionsIndex", 1);
        View china;
        // Holding the server's monitor keeps it from answering, so the tap lands before the bank's
        // replies are handled.
        synchronized (server) {
            china = open(1);
            china.findViewById(R.id.txt_yijishichang).performClick();
        }
        // The test waits for both the trial start and view04, since each comes only once the held
        // replies are let through.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && china.findViewById(R.id.view04).getVisibility() == View.VISIBLE);
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("bigtype", 0));
        SharedPreferenceUtils.putIntValue(app, "QuestionsIndex", 0);
        View center;
        synchronized (server) {
            // Calling showCurrentFragment(1) again after QuestionsIndex is set to 0 brings up the
            // other bank on the same tab.
            activity.showCurrentFragment(1);
            shadowOf(Looper.getMainLooper()).idle();
            center = shown().getView();
            center.findViewById(R.id.txt_zhongjishichang).performClick();
            // txt_zhongjishichang opens a popup; linear_shichang inside it starts the screen that
            // should get bigtype 2.
            click(activity, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.linear_shichang);
        }
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && center.findViewById(R.id.view_01).getVisibility() == View.VISIBLE);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("bigtype", 0));
    }

    @Test
    public void questionBankOfAMember() {
        logIn("13800000001");
        View bank = open(1);
        // For the member, view_01 shows once data arrives, while view_02 stays gone.
        waitFor(() -> bank.findViewById(R.id.view_01).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bank.findViewById(R.id.view_02).getVisibility());
        assertEquals("去练习", text(bank, R.id.txte_chujilianxi));
        assertEquals("免费试用", text(bank, R.id.txte_zhongjilianxi));
        bank.findViewById(R.id.txt_chujishichang).performClick();
        // The popup from txt_chujishichang offers linear_mochang, which starts
        // SolfeggioMianActivity with smalltype "2".
        Intent sing = click(activity, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.linear_mochang);
        assertStarted(SolfeggioMianActivity.class, sing);
        assertEquals("2", sing.getStringExtra("smalltype"));
        assertStarted(PurchaseListActivity.class, click(activity, bank, R.id.image_chiji_purchase));
        Intent vip = click(activity, bank, R.id.image_zhongji_purchase);
        assertStarted(VipListActivity.class, vip);
        assertEquals(2, vip.getIntExtra("type", 0));
        assertStarted(ExercisesActivity.class, click(activity, bank, R.id.txte_gaojilianxi));
        assertStarted(PracticeTestActivity.class, click(activity, bank, R.id.txt_chuji_shiti));
        assertEquals(1, click(activity, bank, R.id.txte_chujilist).getIntExtra("bigtype", 0));
        assertStarted(MyOralActivity.class, click(activity, bank, R.id.txt_myoral));
    }

    @Test
    public void questionBankTrialBeforeLogIn() {
        SharedPreferenceUtils.putIntValue(app, "QuestionsIndex", 1);
        // Not logged in: txt_yiji_shiti asks for log-in at once, while txt_yijishichang starts a
        // trial later, so that start is polled for.
        View bank = open(1);
        assertTrue(shown() instanceof QuestionsChinaFragment);
        assertStarted(LoginActivity.class, click(activity, bank, R.id.txt_yiji_shiti));
        bank.findViewById(R.id.txt_yijishichang).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent trial = shadowOf(activity).getNextStartedActivity();
        assertStarted(OralDetailActivity.class, trial);
        // The trial is marked by istest true and bigtype 4.
        assertTrue(trial.getBooleanExtra("istest", false));
        assertEquals(4, trial.getIntExtra("bigtype", 0));
    }

    @Test
    public void mineOfAStudentAndLogOut() {
        String token = logIn("13800000001");
        View home = open(0);
        waitFor(() -> home.findViewById(R.id.img_chujivip).getVisibility() == View.VISIBLE);
        // The question tab is shown before and after QuestionsIndex changes to 1; after that the
        // mine tab is shown, and its checks wait for the student's profile.
        activity.showCurrentFragment(1);
        SharedPreferenceUtils.putIntValue(app, "QuestionsIndex", 1);
        activity.showCurrentFragment(1);
        activity.showCurrentFragment(2);
        waitFor(() -> shown() instanceof MineStudentFragment && text(shown().getView(), R.id.txt_nikename).equals("学生小明"));
        View mine = shown().getView();
        assertEquals("剩余视唱点评次数 5 次", text(mine, R.id.txt_content));
        waitFor(() -> mine.findViewById(R.id.img_chujivip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.img_vip4).getVisibility());
        assertStarted(ProblemsActivity.class, click(activity, mine, R.id.rl_problems));
        assertStarted(UserCouponActivity.class, click(activity, mine, R.id.rl_usercoupon));
        // rl_wechat starts no screen, so click returns null.
        assertEquals(null, click(activity, mine, R.id.rl_wechat));
        // Logging out clears the stored token and removes it from server.tokens; both the mine
        // view and the home view made earlier switch to their logged-out parts.
        mine.findViewById(R.id.img_loginout).performClick();
        waitFor(() -> SharedPreferenceUtils.getValue(app, "access_token").equals(""));
        assertFalse(server.tokens.containsKey(token));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.linear_weidenglu).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_zhongyang_denglu).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_zhongyang_weidenglu).getVisibility());
    }

    /** WeChat is not installed here: the test gives the callback screen WeChat's answers. */
    @Test
    public void bindingWechatFromTheMineTab() {
        logIn("13800000001");
        open(2);
        waitFor(() -> shown() instanceof MineStudentFragment && text(shown().getView(), R.id.txt_wechat).equals("未绑定"));
        click(activity, shown().getView(), R.id.rl_wechat);
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "code-from-wechat";
        // A cancelled answer is sent first, then the same code as an authorized answer.
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(answer);
        JsonObject user = server.find("users", "userId", 1);
        // Binding is done when the server's user record has bindwechat 1 and a toast has shown.
        waitFor(() -> user.get("bindwechat").getAsInt() == 1 && ShadowToast.shownToastCount() > 0);
        // Pausing and resuming reloads the mine tab, so the bound state appears there.
        controller.pause().resume();
        waitFor(() -> text(shown().getView(), R.id.txt_wechat).equals("已绑定"));
        // Only the authorized answer reached the server.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsOut() {
        // The token is removed from the server before the screen opens, so the app's stored token
        // is refused and the mine tab clears it and shows the logged-out view.
        server.tokens.remove(logIn("13800000001"));
        open(2);
        waitFor(() -> shown() instanceof MineStudentFragment && SharedPreferenceUtils.getValue(app, "access_token").equals(""));
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.linear_weidenglu).getVisibility());
    }

    @Test
    public void mineOfATeacher() {
        String token = logIn("13800000002");
        open(0);
        activity.showCurrentFragment(2);
        waitFor(() -> shown() instanceof MineTeacherFragment && text(shown().getView(), R.id.txt_nikename).equals("王老师"));
        View mine = shown().getView();
        // The teacher's mine tab has the student and review entries that a student's tab lacks.
        assertStarted(StudentActivity.class, click(activity, mine, R.id.rl_user_student));
        assertStarted(CommentMainActivity.class, click(activity, mine, R.id.rl_user_evaluate));
        mine.findViewById(R.id.img_loginout).performClick();
        waitFor(() -> SharedPreferenceUtils.getValue(app, "access_token").equals(""));
        assertFalse(server.tokens.containsKey(token));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.linear_weidenglu).getVisibility());
        // Signed in again, a new view of the same page shows the profile.
        logIn("13800000002");
        Fragment teacher = shown();
        activity.getSupportFragmentManager().beginTransaction().detach(teacher).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(teacher).commitNow();
        waitFor(() -> text(teacher.getView(), R.id.txt_nikename).equals("王老师"));
        assertFalse(SharedPreferenceUtils.getValue(app, "access_token").equals(""));
    }

    @Test
    public void aStudentsFailedLogOutAndALateReply() {
        logIn("13800000001");
        open(2);
        waitFor(() -> shown() instanceof MineStudentFragment && text(shown().getView(), R.id.txt_nikename).equals("学生小明"));
        MineStudentFragment mine = (MineStudentFragment) shown();
        View logOut = mine.getView().findViewById(R.id.img_loginout);
        logOut.performClick();
        // The error reply is given straight to the fragment, and it must close the progress dialog
        // that the log-out opened.
        mine.showErrMsg("timeout");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        logOut.performClick();
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        // A reply with ret 0 must also close the dialog, and it sends exactly one broadcast.
        mine.showInfo("{\"ret\":0,\"msg\":\"error\"}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(sent + 1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        shadowOf(Looper.getMainLooper()).idle();
        // The user leaves before a reply comes.
        controller.pause().stop().destroy();
        mine.showErrMsg("HTTP 467 ");
    }
}
