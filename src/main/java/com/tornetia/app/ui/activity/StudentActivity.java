/*
 * Lists the current user's students and lets a right swipe on a row delete that student. onCreate
 * asks the presenter for the list and sets up the swipe list, and the presenter replies through
 * showInfo. The field loadType tells showInfo whether a reply is the student list (1) or a delete
 * confirmation (2). A delete tap stores the row index in adapterPosition and sets loadType to 2
 * before calling the presenter, and the confirmation then removes that row from the list the
 * adapter displays. showErrMsg does nothing, so failed requests leave the screen unchanged.
 */
package com.tornetia.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.tornetia.app.R;
import com.tornetia.app.api.ApiConstract;
import com.tornetia.app.api.ApiPresenter;
import com.tornetia.app.base.BaseActivity;
import com.tornetia.app.bean.Student;
import com.tornetia.app.ui.adapter.BaseAdapter;
import com.tornetia.app.utils.DateUtils;
import com.tornetia.app.utils.DisplayUtil;
import com.tornetia.app.utils.MyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentActivity extends BaseActivity implements ApiConstract.view {

    @BindView(R.id.swipe_menu_recycler_view)
    SwipeMenuRecyclerView swipeMenuRecyclerView;

    MainAdapter menuAdapter;

    /**
     * The presenter is built with this activity as its view, so its results come back through
     * showInfo and showErrMsg.
     */
    private ApiPresenter apiPresenter=new ApiPresenter(this);

    /**
     * This list is owned by the activity and passed to the adapter by reference, so changes here
     * show on screen once the adapter is notified.
     */
    private List<Student.StudentsBean> list =new ArrayList<>();

    /**
     * The value 1 means the next successful reply is the student list, and 2 means it confirms a
     * delete. The swipe-menu listener sets it to 2.
     */
    private int loadType=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiPresenter.loadMyStudents();
        ButterKnife.bind(this);
        setTitle().setText("我的学生");
        swipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeMenuRecyclerView.addItemDecoration(new MyDecoration(this, LinearLayoutManager.VERTICAL));
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        menuAdapter = new MainAdapter(this);
        swipeMenuRecyclerView.setAdapter(menuAdapter);

    }

    @Override
    public void showErrMsg(String msg) {

    }

    @Override
    public void showInfo(String json) {
        Log.e("学生",json);
        try {
            JSONObject object=new JSONObject(json);
            // Only ret equal to 1 is acted on. Other values leave the list unchanged, and
            // malformed JSON is caught below.
            if (object.getInt("ret")==1){
                if (loadType==1){
                    Student student=new Gson().fromJson(json, Student.class);
                    // Rows are appended to whatever the list already holds, not replaced.
                    list.addAll(student.getStudents());
                    menuAdapter.notifyDataSetChanged(list);
                }else {
                    // adapterPosition is an int, so remove(int) removes the row by index: the row
                    // whose delete button was tapped.
                    list.remove(adapterPosition);
                    menuAdapter.notifyDataSetChanged(list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The swipe-menu listener writes this, and showInfo reads it when the delete reply arrives.
     */
    int adapterPosition;


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // Each row gets the same single red delete button, whatever the viewType. Its size is
            // given through DisplayUtil.dip2px.
            SwipeMenuItem deleteItem = new SwipeMenuItem(StudentActivity.this)
                    .setBackgroundColorResource(R.color.colorRed)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(15)
                    .setHeight(DisplayUtil.dip2px(StudentActivity.this,70))
                    .setWidth(DisplayUtil.dip2px(StudentActivity.this, 60));
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * RecyclerView条目侧滑菜单的点击监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, and then the direction and row index are read from the
            // bridge.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();//左侧还是右侧菜单
            adapterPosition = menuBridge.getAdapterPosition();//条目索引
            menuBridge.getPosition();//按钮索引
            // Only the right menu gets an item, so a tap there means delete.
            if (direction==SwipeMenuRecyclerView.RIGHT_DIRECTION){
                loadType=2;
                // The selected student's id is sent as a string, looked up in the shared list at
                // the tapped index.
                initDelUserTeacher(list.get(adapterPosition).getId()+"");
            }
        }
    };


    class MainAdapter extends BaseAdapter<MainAdapter.ViewHolder> {
        private List<Student.StudentsBean> mDataList;

        public MainAdapter(Context context) {
            super(context);
        }

        /**
         * Replaces the adapter's list reference and then rebinds every row.
         */
        public void notifyDataSetChanged(List<Student.StudentsBean> dataList) {
            this.mDataList = dataList;
            super.notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            // Before the first notifyDataSetChanged the list is null, so the adapter shows zero
            // rows.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getInflater().inflate(R.layout.item_student, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.setData(mDataList.get(position).getNickname());
            // The join time is shown in the pattern year-month-day hour:minute, for example
            // 2020-01-05 14:30.
            holder.setDataTime(DateUtils.getDateToString(mDataList.get(position).getJointime(),"yyyy-MM-dd HH:mm"));
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_name;
            TextView txt_time;


            public ViewHolder(View itemView) {
                super(itemView);
                txt_name = itemView.findViewById(R.id.txt_name);
                txt_time = itemView.findViewById(R.id.txt_time);
            }

            public void setData(String nickname) {
                txt_name.setText(nickname);
            }

            public void setDataTime(String time){
                txt_time.setText(time);
            }
        }
    }

    /**删除学生*/
    private void initDelUserTeacher(String studentId) {
        // The delete request sends one parameter, "id", holding the student's id.
        Map<String,String> map=new HashMap<>();
        map.put("id",studentId);
        apiPresenter.loadDelUserTeacher(map);
    }
}
