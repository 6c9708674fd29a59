/*
 * Shows one exam question with its options and records the answer. onCreateView reads the question
 * from the arguments that newInstance builds. It fills the title, picture and option list, and in
 * simulation mode registers a DynamicReceiver for this question. The question is marked answered,
 * with isCheck set to 1 and one SaveTestScoreData row inserted through the GreenDao DAO, by
 * whichever comes first: a tap on an option in QuickAdapter, or a submit broadcast reaching the
 * receiver. isCheck, isright and list are fields of the fragment rather than of the view, so a
 * rebuilt view shows the earlier result.
 */
package com.tornetia.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.GreenDaoManager;
import com.tornetia.app.bean.Anaser;
import com.tornetia.app.bean.SaveTestScoreData;
import com.tornetia.app.bean.SaveTestScoreDataDao;
import com.tornetia.app.bean.TrainInfo;
import com.tornetia.app.utils.MyDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationDetailsFragment extends Fragment implements ApiConstract.view{
    /**
     * Bundle key for the serialized question; the question number goes under "bigtype" instead.
     */
    private static final String TYPE = "type";
    TextView txtContent;
    ImageView imgContent;
    LinearLayout linearBottom;
    TextView txtAnswer;
    LinearLayout linearAnswer;
    RecyclerView mRecyclerView;
    ImageView imageMediaPause;
    LinearLayout linearMp3Bottom;
    Unbinder unbinder;
    QuickAdapter mQuickAdapter;
    private TrainInfo.ShitiListBean shitiListBean;
    private ApiPresenter apiPresenter=new ApiPresenter(this);
    private DynamicReceiver dynamicReceiver;
    /**
     * Shown before the title and also part of the receiver's action name, so each question listens
     * only for its own submit action.
     */
    private String questionNumber;
    private SaveTestScoreDataDao saveTestScoreDataDao;
    private String answer;
    private String shitiid;
    /**
     * "1" for a correct answer and "0" otherwise; it is set in the same step that sets isCheck to
     * 1.
     */
    private String isright;
    /**
     * Option rows for the adapter; once the question is answered they are kept across view
     * rebuilds, so the Anaser mark survives.
     */
    private List<Anaser> list = new ArrayList<>();
    private ViewPager viewpager;
    /**
     * 0 until the question is answered and 1 after. Both the tap handler and the receiver check
     * it, so this fragment scores and stores the question at most once.
     */
    private int isCheck=0;
    /**
     * Builds the fragment with the question and its number in the arguments, and onCreateView
     * fills the views from them.
     */
    public static ExaminationDetailsFragment newInstance(TrainInfo.ShitiListBean question,String questionNumber) {
        Bundle bundle=new Bundle();
        bundle.putSerializable(TYPE,question);
        bundle.putString("bigtype",questionNumber);
        ExaminationDetailsFragment fragment = new ExaminationDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Registered only in simulation mode. A "tijiao"+questionNumber broadcast records a still
     * unanswered question as wrong.
     */
    class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an unanswered question is scored here; for an answered one the receiver just
            // removes itself.
            if (isCheck==0){
                // Sends the same "ischeck" action that an option tap sends in simulation mode.
                Intent checkIntent = new Intent();
                checkIntent.setAction("ischeck");
                getActivity().sendBroadcast(checkIntent);
                linearAnswer.setVisibility(View.VISIBLE);
                isCheck = 1;
                String html = "请看仔细哦~正确答案是: <font color='#50dabc'>" + answer + "</font>";
                txtAnswer.setText(Html.fromHtml(html));
                isright = "0";
                // Stores a letter other than the answer so that the record reads as wrong. Answer
                // "A" gives "B", "B" gives "C" and "C" gives "D"; "D" keeps "A", and any other
                // answer gives an empty value.
                String optionVal = "A";
                if (answer.equals("A")) {
                    optionVal = "B";
                } else if (answer.equals("B")) {
                    optionVal = "C";
                } else if (answer.equals("C")) {
                    optionVal = "D";
                } else if (!answer.equals("D")) {
                    optionVal = "";
                }
                SaveTestScoreData saveTestScoreData = new SaveTestScoreData();
                saveTestScoreData.setIsright(isright);
                saveTestScoreData.setOptionval(optionVal);
                saveTestScoreData.setShitiid(shitiid);
                saveTestScoreDataDao.insert(saveTestScoreData);
            }
            // The receiver removes itself after one broadcast and clears the field, so
            // onDestroyView does not unregister it a second time.
            getActivity().unregisterReceiver(dynamicReceiver);
            dynamicReceiver=null;


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_examination_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // DAO from the shared GreenDao session; both the tap handler and the receiver insert their
        // records through it.
        saveTestScoreDataDao=GreenDaoManager.getInstance().getmDaoSession().getSaveTestScoreDataDao();
        Bundle arguments = getArguments();
        questionNumber= arguments.getString("bigtype");
        shitiListBean=(TrainInfo.ShitiListBean) arguments.getSerializable(TYPE);
        // An answered question keeps its options, with the chosen one marked.
        if (isCheck==0){
            list.clear();
        }
        // The value is -1 when the activity intent carries no flag. Only 0 turns on the receiver
        // and the "ischeck" broadcasts.
        int isSimulation = getActivity().getIntent().getIntExtra("isSimulation", -1);
        if (isSimulation==0){
            dynamicReceiver=new DynamicReceiver();
            IntentFilter dynamic_filter=new IntentFilter();
            // For questionNumber "3" the action is "tijiao3".
            dynamic_filter.addAction("tijiao"+questionNumber);
            getActivity().registerReceiver(dynamicReceiver,dynamic_filter);
        }

        // An empty mp3 field hides the answer panel. Otherwise the panel shows a notice that the
        // question has audio, until an answer replaces its text.
        if(shitiListBean.getTestmp3().equals("")){
            linearAnswer.setVisibility(View.GONE);
        }else{
            linearAnswer.setVisibility(View.VISIBLE);
            txtAnswer.setText("此题有音乐请注意倾听");
        }
        // For example, questionNumber "3" and a title gives "3、" followed by the title.
        txtContent.setText(questionNumber+"、"+shitiListBean.getTitle());
        // Skips Glide's memory cache and keeps both the source and the resized image in the disk
        // cache.
        Glide.with(getActivity()).load(shitiListBean.getTestpic()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgContent);
        // Must be set before the isCheck block below and before any tap or broadcast arrives,
        // because all of them compare against it.
        answer = shitiListBean.getAnswer();
        // A view built again for an answered question shows its result again.
        if (isCheck==1){
            linearAnswer.setVisibility(View.VISIBLE);
            txtAnswer.setText(isright.equals("1")?"回答正确":Html.fromHtml("请看仔细哦~正确答案是: <font color='#50dabc'>"+answer+"</font>"));
        }
        // One unmarked Anaser per option, added after those that are kept. Its letter is the
        // option letter that is compared against answer.
        for (int i=list.size();i<shitiListBean.getShitiOptions().size();i++){
            // With four options, an empty list gets four rows here and four kept rows get none, so
            // a rebuild does not double the options.
            Anaser anaser=new Anaser();
            anaser.setLetter(shitiListBean.getShitiOptions().get(i).getOptiontype());
            anaser.setContent(shitiListBean.getShitiOptions().get(i).getContent());
            anaser.setType(shitiListBean.getShitiOptions().get(i).getTypeid());
            anaser.setMark(false);
            list.add(anaser);
        }

        // The id as a string, stored in every saved record for this question.
        shitiid = shitiListBean.getId()+"";
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is made each time the view is built, always over the same list.
        mQuickAdapter = new QuickAdapter(R.layout.item_answer,list);
        mRecyclerView.setAdapter(mQuickAdapter);

        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.e("onSaveInstanceState","onSaveInstanceState");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver goes with the view it fills; a new view registers its own.
        if (dynamicReceiver!=null){
            getActivity().unregisterReceiver(dynamicReceiver);
            dynamicReceiver=null;
        }
        // Clears the bound views; they stay null until the next onCreateView binds them again.
        unbinder.unbind();
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void showInfo(String info) {
        Log.e("s",info);
        int ret;
        try {
            JSONObject jsonObject=new JSONObject(info);
            ret = jsonObject.getInt("ret");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showErrMsg(String msg) {

    }
    /**
     * Option rows of this question. The adapter reads and writes the fragment's isCheck, answer,
     * isright and shitiid.
     */
    public class QuickAdapter extends BaseQuickAdapter<Anaser, BaseViewHolder> {
        public QuickAdapter(int layoutResId, List<Anaser> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Anaser item) {
            // The radio shows the option letter as its text.
            helper.setText(R.id.mRadio,item.getLetter());
            final ImageView img=helper.getConvertView().findViewById(R.id.img);
            final TextView textContent=helper.getConvertView().findViewById(R.id.txt_content);
            final ImageView imageContent=helper.getConvertView().findViewById(R.id.img_content);
            final RadioButton mRadio=helper.getConvertView().findViewById(R.id.mRadio);
            // The content also goes to Glide as an image source; the type check below decides
            // whether the text view or the image view is shown.
            Glide.with(getActivity()).load(item.getContent()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageContent);
             // The radio takes no taps itself; the row click listener handles the answer and then
             // checks the radio.
             mRadio.setEnabled(false);
             textContent.setText(item.getContent());
            // Type 0 is a text option, and any other type shows the image instead.
            if (item.getType()==0){
                textContent.setVisibility(View.VISIBLE);
                imageContent.setVisibility(View.GONE);
            }else {
                textContent.setVisibility(View.GONE);
                imageContent.setVisibility(View.VISIBLE);
            }

            // Rebinding restores the checked state from the Anaser mark, which a tap sets.
            if (item.isMark()){
                helper.setChecked(R.id.mRadio,true);
            }else {
                helper.setChecked(R.id.mRadio,false);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside simulation mode no "ischeck" broadcast is sent. A question answered
                    // before sends it too, so a mock exam can go on after moving back to it.
                    int isSimulation = getActivity().getIntent().getIntExtra("isSimulation", -1);
                    if (isSimulation==0){
                        Intent intent=new Intent();
                        intent.setAction("ischeck");
                        getActivity().sendBroadcast(intent);
                    }
                    //判断是否做过题 没做过 才能放下没做的事
                    if (isCheck==0) {
                        // Shows the icon slot; the right or wrong icon is loaded into it below.
                        img.setVisibility(View.VISIBLE);

                        item.setMark(true);
                        isCheck = 1;
                        linearAnswer.setVisibility(View.VISIBLE);
                        // Disables only this row. The other rows stay clickable, but once isCheck
                        // is 1 a tap on them does nothing apart from the simulation broadcast.
                        helper.itemView.setEnabled(false);
                        // The match is exact: with answer "B", a tap on the row lettered "B" is
                        // correct and any other row is wrong.
                        if (answer.equals(item.getLetter())){
                            txtAnswer.setText("回答正确");
                            isright="1";
                            Glide.with(mContext).load(R.mipmap.duishiti_icon).into(img);
                          } else {
                            String html = "请看仔细哦~正确答案是: <font color='#50dabc'>"+answer+"</font>";
                            txtAnswer.setText(Html.fromHtml(html));
                            isright="0";
                            Glide.with(mContext).load(R.mipmap.errorshiti_icon).into(img);
                        }
                        //保存数据
                        SaveTestScoreData saveTestScoreData = new SaveTestScoreData();
                        saveTestScoreData.setIsright(isright);
                        saveTestScoreData.setOptionval(item.getLetter());
                        saveTestScoreData.setShitiid(shitiid);
                        // One record for the answered question, holding the tapped letter and
                        // whether it was right.
                        saveTestScoreDataDao.insert(saveTestScoreData);
                        mRadio.setChecked(true);
                    }
                }
            });
        }
    }
}
