/*
 * Shows an achievements screen made of two vertical lists that share one row layout. initViews
 * fills both lists with placeholder entries and attaches a separate layout manager and adapter to
 * each RecyclerView. The message list hides each row's right-hand view, while the friend list
 * shows rows exactly as the layout inflates them. initViews depends on the bound views, so it must
 * run after binding.
 */
package com.rentefen.app.mine.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.MessageBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动成就
 */
public class AchieveActivity extends XBaseActivity {
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.achieve_list_message)
    RecyclerView recyclerViewMsg;
    @Bind(R.id.achieve_list_friend)
    RecyclerView recyclerViewFriend;
    /**
     * These lists are the adapters' backing data, so entries added here become rows.
     */
    private List<MessageBean> msgList = new ArrayList<MessageBean>();
    private List<MessageBean> friendList = new ArrayList<MessageBean>();

    private CommonAdapter msglistAdapter;
    private CommonAdapter friendlistAdapter;

    /**
     * A LayoutManager can serve only one RecyclerView, so each list gets its own instance. Both
     * are created with the activity as their context.
     */
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
    @Override
    protected int getContentId() {
        return R.layout.activity_mine_achieve;
    }

    //初始化布局
    @Override
    protected void initViews() {
        tv_title.setText(R.string.bookfriend_achieve);
        // One MessageBean instance is added three times to each list, so each list shows three
        // rows that all point to the same object.
        MessageBean messageBean = new MessageBean();
        for (int i = 0;i < 3; i++){
            msgList.add(messageBean);
            friendList.add(messageBean);
        }
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMsg.setLayoutManager(linearLayoutManager);
        recyclerViewMsg.setFocusable(false); //获取焦点为fasle
        msglistAdapter = new CommonAdapter<MessageBean>(AchieveActivity.this, R.layout.item_mine_achieve, msgList) {
            @Override
            protected void convert(ViewHolder holder, MessageBean s, int position) {
                // Done for every bound row, so no message row ever shows item_achieve_right.
                View view = holder.getView(R.id.item_achieve_right);
                view.setVisibility(View.GONE);
            }
        };
        recyclerViewMsg.setAdapter(msglistAdapter);
        recyclerViewFriend.setLayoutManager(linearLayoutManager2);
        recyclerViewFriend.setFocusable(false); //获取焦点为fasle
        friendlistAdapter = new CommonAdapter<MessageBean>(AchieveActivity.this, R.layout.item_mine_achieve, friendList) {
            // The body is empty, so friend rows keep the layout's default content.
            @Override
            protected void convert(ViewHolder holder, MessageBean s, int position) {

            }
        };
        recyclerViewFriend.setAdapter(friendlistAdapter);
    }
}
