/*
 * Shows the rules for earning 喵币 as an expandable list, together with the user's borrowing quota.
 * initViews fills two parallel lists with fixed groups and their child rows, hands both to
 * BorrowAdapter on the nested expandable list, then asks httpDao for the borrow counts with this
 * activity as the callback. backSuccessHttp parses that reply into a BorrowBean and writes the
 * current, total and borrowed counts into the two text views. Group i of parentList owns child
 * list i of childList, so both lists must grow in step.
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.adapter.BorrowAdapter;
import com.rentefen.app.mine.bean.BorrowBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.view.NestedExpandaleListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩耍说明
 */
public class BorrowActivity extends XBaseActivity {

    private BorrowAdapter borrowAdapter;
    @Bind(R.id.borrow_list)
    NestedExpandaleListView expandableListView;

    /**
     * One entry per group header; its index matches the child list at the same index in childList.
     */
    List<ParenBean> parentList = new ArrayList<ParenBean>();
    /**
     * Child rows for each group, filled by initData in the same order as parentList.
     */
    private List<List<ChildBean>> childList = new ArrayList<List<ChildBean>>();
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;
    @Bind(R.id.borrow_num)
    TextView tvBorNum;
    @Bind(R.id.borrow_all_nums)
    TextView tvBorAllNum;
    /**
     * Last parsed quota reply, set only in backSuccessHttp.
     */
    private BorrowBean bean;

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_borrow;
    }

    @Override
    protected void initViews() {
        tv_title.setText(R.string.borrow_title);
        // initData runs before the adapter is built, so the lists it receives already hold all
        // three groups and their rows.
        initData();
        borrowAdapter = new BorrowAdapter(this, parentList, childList);
        expandableListView.setAdapter(borrowAdapter);
        expandableListView.setFocusable(false);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click unconsumed, so ExpandableListView still expands
                // or collapses the group itself.
                return false;
            }

        });
        // The request goes out after the list is set up; its reply reaches backSuccessHttp, which
        // updates only the two count views.
        initHttp();
    }
    private void initHttp() {
        // Sends the value read through SPutils under USERDATA/id and passes this activity as the
        // listener.
        httpDao.getEnableLendNum(this, SPutils.getTotalData(this, "USERDATA", "id", ""), this);
    }
    /**
     * The method argument is not checked, so every successful reply is parsed as a BorrowBean.
     */
    @Override
    public void backSuccessHttp(String data, String method) {
        L.e("data", "borrow=========" + data);
        bean= GsonUtil.GsonToBean(data, BorrowBean.class);
        // The empty-string prefix turns the count into text; TextView.setText with a bare int
        // would treat it as a string resource id.
        tvBorNum.setText(""+bean.getCurrentNum());
        // With 5 allowed, 2 borrowed and 3 current this reads 您总共可借5本，已借2本，当前可借3本.
        tvBorAllNum.setText("您总共可借" + bean.getEnableBooks() + "本，已借" + bean.getBorrowedNum() + "本，当前可借" + bean.getCurrentNum() + "本");
    }

    /**
     * Builds the three fixed groups (borrowing, uploading, sharing reviews), each with a title,
     * intro and drawable, then one child list per group.
     */
    private void initData() {
        ParenBean parenBean1 = new ParenBean();
        parenBean1.setBook("借书");
        parenBean1.setBookIntro("用户在平台上借阅，可获得一定奖励");
        parenBean1.setImg(R.drawable.borrow_jie);
        ParenBean parenBean2 = new ParenBean();
        parenBean2.setBook("传书");
        parenBean2.setBookIntro("用户在平台上上传图书，可获得一定奖励");
        parenBean2.setImg(R.drawable.borrow_chuan);
        ParenBean parenBean3 = new ParenBean();
        parenBean3.setBook("分享书评");
        parenBean3.setBookIntro("用户在平台上分享图书，可获得一定奖励");
        parenBean3.setImg(R.drawable.borrow_ping);

        parentList.add(parenBean1);
        parentList.add(parenBean2);
        parentList.add(parenBean3);

        // The childBean variables are reused across iterations, but each iteration creates a fresh
        // childTemp, so no two groups share a list.
        ArrayList<ChildBean> childTemp = null;
        ChildBean childBean1 = null;
        ChildBean childBean2 = null;
        ChildBean childBean3 = null;
        ChildBean childBean4 = null;
        ChildBean childBean5 = null;
        ChildBean childBean6 = null;
        // Branches by group index: index 0 gets six rows, index 1 one row, and every later index
        // the three review rows, so with three groups childList ends with sizes 6, 1 and 3.
        for (int i = 0; i < parentList.size(); i++) {
            if (i == 0) {
                childTemp = new ArrayList<BorrowActivity.ChildBean>();
                childBean1 = new ChildBean();
                childBean1.setInfo("绑定手机、完成实名认证");
                childBean1.setAddNum("+10喵币");
                childBean2 = new ChildBean();
                childBean2.setInfo("还书写寄语一次可获得");
                childBean2.setAddNum("+1喵币");
                childBean3 = new ChildBean();
                childBean3.setInfo("举报违规行为被核实");
                childBean3.setAddNum("+5喵币");
                childBean4 = new ChildBean();
                childBean4.setInfo("购买特权卡(月卡)");
                childBean4.setAddNum("+10喵币");
                childBean5 = new ChildBean();
                childBean5.setInfo("购买特权卡(季卡)");
                childBean5.setAddNum("+50喵币");
                childBean6 = new ChildBean();
                childBean6.setInfo("购买特权卡(年卡)");
                childBean6.setAddNum("+200喵币");
                childTemp.add(childBean1);
                childTemp.add(childBean2);
                childTemp.add(childBean3);
                childTemp.add(childBean4);
                childTemp.add(childBean5);
                childTemp.add(childBean6);
            } else if (i == 1) {
                childTemp = new ArrayList<BorrowActivity.ChildBean>();
                childBean1 = new ChildBean();
                childBean1.setInfo("上传书籍并成功被借阅");
                childBean1.setAddNum("+5喵币");
                childTemp.add(childBean1);
            } else {
                childTemp = new ArrayList<BorrowActivity.ChildBean>();
                childBean1 = new ChildBean();
                childBean1.setInfo("发布书评被点赞一次");
                // Amounts are kept as display text, so fractional values like +0.1 need no number
                // formatting.
                childBean1.setAddNum("+0.1喵币");
                childBean2 = new ChildBean();
                childBean2.setInfo("发布书评被评论一次");
                childBean2.setAddNum("+0.1喵币");
                childBean3 = new ChildBean();
                childBean3.setInfo("发布书评被分享一次");
                childBean3.setAddNum("+0.2喵币");
                childTemp.add(childBean1);
                childTemp.add(childBean2);
                childTemp.add(childBean3);
            }
            childList.add(childTemp);
        }
    }

    /**
     * Data for one group header: title text, intro text and a drawable resource id. As an inner
     * class, each instance keeps a reference to its activity.
     */
    public class ParenBean {
        private String book;
        private String bookIntro;
        /**
         * 图标
         */
        private int img;

        public String getBook() {
            return book;
        }

        public void setBook(String book) {
            this.book = book;
        }

        public String getBookIntro() {
            return bookIntro;
        }

        public void setBookIntro(String bookIntro) {
            this.bookIntro = bookIntro;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

    }

    /**
     * Data for one child row: what earns the reward and the reward itself, both stored as
     * ready-to-show strings such as +10喵币.
     */
    public class ChildBean {
        /**
         * 喵币说明
         */
        private String info;
        /**
         * 增加喵币
         */
        private String addNum;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getAddNum() {
            return addNum;
        }

        public void setAddNum(String addNum) {
            this.addNum = addNum;
        }
    }

}
