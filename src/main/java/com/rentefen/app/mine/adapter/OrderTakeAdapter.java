/*
 * Binds a list of order beans into item_mine_orders rows of a RecyclerView, showing book details
 * and, for status 1, a countdown. Each bean keeps a deadline in lastTime, set from timeStamp in
 * the constructor or on first bind. onViewAttachedToWindow restarts the row's countdown from that
 * deadline, and onViewDetachedFromWindow stops it. Tapping a row opens one of two detail screens
 * chosen by status.
 */
package com.rentefen.app.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentefen.app.R;
import com.rentefen.app.customview.conutdownview.CountdownView;
import com.rentefen.app.mine.bean.OrderBean;
import com.rentefen.app.mine.ui.OrderDetailActivity;
import com.rentefen.app.mine.ui.OrderDetailReportActivity;

import java.util.List;

public class OrderTakeAdapter extends RecyclerView.Adapter<OrderTakeAdapter.MyViewHolder> {

    private Context mcontext;
    private List<OrderBean.MyOrderBean> list;
    private long mTimeStamp;
    private long mLong;

    public OrderTakeAdapter(Context context, List<OrderBean.MyOrderBean> data) {
        mcontext = context;
        list = data;
        // One clock reading serves every item. timeStamp is taken as milliseconds left, so
        // lastTime becomes a deadline: timeStamp 60000 at now T gives T+60000, and a row
        // re-attached 20000 ms later shows 40000. The beans in data are changed in place, and a
        // null list throws here. Beans added to the list later get theirs when first bound.
        long now = System.currentTimeMillis();
        for (OrderBean.MyOrderBean bean : data) {


            bean.setLastTime(bean.getTimeStamp() + now);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_mine_orders, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderBean.MyOrderBean bean = list.get(position);
        // Zero counts as unset. A bean that already has a deadline keeps it, so scrolling a row
        // back into view rebinds it without pushing its deadline later.
        if (bean.getLastTime() == 0) bean.setLastTime(bean.getTimeStamp() + System.currentTimeMillis());
        holder.bindData(bean);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    //当view显示到窗口时刷新倒计时
    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {

        int pos = holder.getAdapterPosition();
        // NO_POSITION while the list is changing: the next layout binds the row again, which starts
        // its countdown.
        if (pos == RecyclerView.NO_POSITION) return;

        OrderBean.MyOrderBean bean = list.get(pos);

        // Time left is the deadline minus now. For example, lastTime T+60000 read at T+75000 gives
        // -15000, which refreshTime turns into a stopped, all-zero display. This runs for every
        // row, including those whose countdown view is hidden.
        holder.refreshTime(bean.getLastTime()-System.currentTimeMillis());


    }


    //取消
    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Stopping loses nothing, because the next attach works out the time left afresh from
        // lastTime.
        holder.getCvCountdownView().stop();
    }


    /**
     * Looks up the row's views once when the holder is created. bindData fills them all from a
     * bean, and refreshTime touches only the countdown.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView orderId, status, name, author, ownerName, borrowNum;
        ImageView img;
        CountdownView countdownView;

        LinearLayout clickLayout;

        public MyViewHolder(View view) {
            super(view);

            orderId = view.findViewById(R.id.order_item_No_number);
            status = view.findViewById(R.id.order_item_statue);
            img = view.findViewById(R.id.order_item_img);
            name = view.findViewById(R.id.order_item_name);
            author = view.findViewById(R.id.order_item_author);
            ownerName = view.findViewById(R.id.order_item_upname);
            borrowNum = view.findViewById(R.id.order_item_trans_num);
            clickLayout = view.findViewById(R.id.order_item_ll);
            countdownView = view.findViewById(R.id.countdownView);
        }

        public void bindData(final OrderBean.MyOrderBean bean) {
            orderId.setText("订单编号" + bean.getId());

            name.setText(bean.getBookInfo().getName());


            // Only status 1 shows the countdown. Every other status shows the bean's showStatus
            // text and hides the countdown view.
            if (1 == bean.getStatus()) {
                status.setText("倒计时:");
                countdownView.setVisibility(View.VISIBLE);
                // This starts from the full timeStamp, not the time left. When the row is then
                // attached, onViewAttachedToWindow restarts it with the time left until lastTime.
                countdownView.start(bean.getTimeStamp());
            } else {
                status.setText(bean.getShowStatus());
                countdownView.setVisibility(View.GONE);
            }
            Glide.with(mcontext).load(bean.getBookInfo().getBookFace()).into(img);
            author.setText("作者：" + bean.getBookInfo().getAuthor());
            ownerName.setText("上传者：" + bean.getBookInfo().getOwnerName());
            borrowNum.setText(bean.getBookInfo().getBorrowNum() + "次");

            // A new listener is set on each bind, so a click always acts on the bean most recently
            // bound to this holder.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Statuses 2 and 3 open OrderDetailReportActivity, and every other status
                    // opens OrderDetailActivity. Both get the same extras: orderId from the bean
                    // and num set to 1.
                    if (2 != bean.getStatus() && 3 != bean.getStatus()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", bean.getId());
                        bundle.putInt("num", 1);
                        Intent intent = new Intent(mcontext, OrderDetailActivity.class);
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", bean.getId());
                        bundle.putInt("num", 1);
                        Intent intent = new Intent(mcontext, OrderDetailReportActivity.class);
                        intent.putExtras(bundle);
                        mcontext.startActivity(intent);
                    }

                }
            });
        }


        /**
         * A time left of zero or less means the deadline has passed. The countdown is then stopped
         * and shows zeros instead of being started with a non-positive value.
         */
        public void refreshTime(long leftTime) {

            if (leftTime>0) {

                countdownView.start(leftTime);
            }else {
                countdownView.stop();
                countdownView.allShowZero();
            }
        }

        public CountdownView getCvCountdownView() {
            return countdownView;
        }
    }


}
