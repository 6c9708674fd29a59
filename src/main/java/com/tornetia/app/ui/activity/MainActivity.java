package com.tornetia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.bean.UserInfo;
import com.tornetia.app.ui.fragment.HomeFragment;
import com.tornetia.app.ui.fragment.MineStudentFragment;
import com.tornetia.app.ui.fragment.MineTeacherFragment;
import com.tornetia.app.ui.fragment.QuestionsCenterFragment;
import com.tornetia.app.ui.fragment.QuestionsChinaFragment;
import com.tornetia.app.utils.SharedPreferenceUtils;

/**
 * The launcher: three tabs at the bottom, home (0), question bank (1) and mine (2). The tabs'
 * fragments stay alive while another tab shows, so that a "loginout" broadcast reaches them all.
 */
public class MainActivity extends AppCompatActivity implements ApiConstract.view {
    private ApiPresenter apiPresenter = new ApiPresenter(this);
    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[3];
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_questions), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showCurrentFragment(index));
        }
        showCurrentFragment(0);
    }

    /**
     * The question bank shows the levels 1-3 when the int pref "QuestionsIndex" is 0, else 4-6.
     * Mine shows the teacher's page for a user of groupid 1, which takes asking the server; without
     * a token it shows the student's page with its log-in prompt.
     */
    public void showCurrentFragment(int index) {
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        if (index == 0) {
            show(0, HomeFragment.class);
        } else if (index == 1) {
            show(1, SharedPreferenceUtils.getIntValue(this, "QuestionsIndex") == 0 ? QuestionsCenterFragment.class : QuestionsChinaFragment.class);
        } else if (SharedPreferenceUtils.getValue(this, "access_token").equals("")) {
            show(2, MineStudentFragment.class);
        } else {
            apiPresenter.loadUserInfo();
        }
    }

    /** Shows the tab's fragment of this class, made anew when the tab held another, and hides the rest. */
    private void show(int index, Class<? extends Fragment> type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[index] != null && fragments[index].getClass() != type) {
            transaction.remove(fragments[index]);
            fragments[index] = null;
        }
        if (fragments[index] == null) {
            fragments[index] = Fragment.instantiate(this, type.getName());
            transaction.add(R.id.frame, fragments[index]);
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != fragments[index]) {
                transaction.hide(fragment);
            }
        }
        transaction.show(fragments[index]).commit();
    }

    @Override
    public void showInfo(String info) {
        UserInfo userInfo = new Gson().fromJson(info, UserInfo.class);
        if (current == 2) {
            show(2, userInfo.getRet() == 1 && userInfo.getData().getGroupid() == 1 ? MineTeacherFragment.class : MineStudentFragment.class);
        }
    }

    @Override
    public void showErrMsg(String msg) {
        if (current == 2) {
            show(2, MineStudentFragment.class);
        }
    }
}
