/*
 * Shows a vertical list of three fixed entries, each with an image, a title and a subtitle, and
 * opens a different screen depending on which row is tapped. newInstance stores a type string in
 * the fragment arguments, and onCreateView reads it back, fills the shared list and attaches the
 * adapter. The adapter binds each entry to a row and sets that row's click handler, which passes
 * the type on when starting the first row's screen.
 */
package com.tornetia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornetia.app.R;
import com.tornetia.app.bean.PrimaryBean;
import com.tornetia.app.ui.activity.IndividualExercisesActivity;
import com.tornetia.app.ui.activity.OralMainActivity;
import com.tornetia.app.utils.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class PrimaryFragment extends Fragment {
    /**
     * Read from the arguments in onCreateView and later sent as the "type" extra when the first
     * row is tapped.
     */
    private String type;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private QuickAdapter mQuickAdapter;
    private List<PrimaryBean> list = new ArrayList<>();

    /**
     * The arguments Bundle is kept by the system when the fragment is recreated, so the type
     * survives where a constructor parameter would not.
     */
    public static PrimaryFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PrimaryFragment fragment = new PrimaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_primary, container, false);
        ButterKnife.bind(this, view);
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and this line throws.
        type = getArguments().getString("type");
        PrimaryBean singleExercises = new PrimaryBean("https://cdn.media.example/img/chuji/02.jpg", "单项练习", "乐理练耳,赏析练习");
        PrimaryBean mockExam = new PrimaryBean("https://cdn.media.example/img/chuji/18.jpg", "模拟考试", "点击后显示模拟考试知识点");
        PrimaryBean sightSinging = new PrimaryBean("https://cdn.media.example/img/chuji/04.jpg", "视唱/模唱", "。。。。。");
        // The list is a field that outlives the view, so without clearing, each recreation of the
        // view would append another three entries.
        list.clear();
        list.add(singleExercises);
        list.add(mockExam);
        list.add(sightSinging);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickAdapter(R.layout.item_primary, list);
        mRecyclerView.setAdapter(new QuickAdapter(R.layout.item_primary, list));
        mRecyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        return view;
    }

    public class QuickAdapter extends BaseQuickAdapter<PrimaryBean, BaseViewHolder> {

        public QuickAdapter(int layoutResId, List<PrimaryBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, PrimaryBean item) {
            helper.setText(R.id.txt_title, item.getTitle());
            helper.setText(R.id.txt_content, item.getContent());
            // Loads the entry's image URL asynchronously into the row's icon, tied to the
            // fragment's context.
            Glide.with(PrimaryFragment.this.getContext()).load(item.getUrl()).into((ImageView) helper.getView(R.id.img_icon));
            helper.setOnClickListener(R.id.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not at bind time, so recycled
                    // rows act on their current place: row 0 opens IndividualExercisesActivity
                    // with the type, row 2 opens OralMainActivity, and row 1 starts nothing.
                    if (helper.getLayoutPosition() == 0) {
                        Intent intent = new Intent(PrimaryFragment.this.getContext(), IndividualExercisesActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } else if (helper.getLayoutPosition() == 2) {
                        startActivity(new Intent(PrimaryFragment.this.getContext(), OralMainActivity.class));
                    }
                }
            });
        }
    }


}
