/*
 * Feeds an ExpandableListView from two parallel lists. parentList gives each group's image, title
 * and intro, and childList holds that group's rows at the same index. The count methods return
 * zero for null or short lists, but getGroup and getChild index the lists directly. Rows are
 * inflated once and reused through holders kept in the view's tag; ids are the positions
 * themselves.
 */
package com.rentefen.app.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentefen.app.R;
import com.rentefen.app.mine.ui.BorrowActivity;

import java.util.List;

/**
 * 玩耍说明（喵币获取方式）的可展开列表：组为借书/传书/分享书评，子项为每条奖励
 * parentList 的第 i 组对应 childList.get(i)
 */
public class BorrowAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Stored as given and not copied, so the caller's later changes show once the list is told the
     * data changed.
     */
    private List<BorrowActivity.ParenBean> parentList;
    private List<List<BorrowActivity.ChildBean>> childList;

    public BorrowAdapter(Context context, List<BorrowActivity.ParenBean> parentList,
                         List<List<BorrowActivity.ChildBean>> childList) {
        this.context = context;
        this.parentList = parentList;
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return parentList == null ? 0 : parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Two groups with only one child list gives getChildrenCount(1) = 0 instead of an index
        // error; a null inner list also counts as empty.
        if (childList == null || groupPosition >= childList.size() || childList.get(groupPosition) == null) {
            return 0;
        }
        return childList.get(groupPosition).size();
    }

    @Override
    public BorrowActivity.ParenBean getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public BorrowActivity.ChildBean getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The base adapter combines group and child ids, so a child id only has to be unique
        // within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they stay stable only while groups and children are not inserted,
        // removed or reordered.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Inflated against the parent for layout params but not attached, since the list attaches
        // rows itself; a reused row takes its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_borrow_parent, parent, false);
            holder = new GroupHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_borrow_parent_img);
            holder.book = (TextView) convertView.findViewById(R.id.item_borrow_parent_book);
            holder.intro = (TextView) convertView.findViewById(R.id.item_borrow_parent_intro);
            holder.arrow = (ImageView) convertView.findViewById(R.id.item_borrow_parent_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        BorrowActivity.ParenBean bean = getGroup(groupPosition);
        // setImageResource needs a drawable resource id, so getImg must return one.
        holder.img.setImageResource(bean.getImg());
        holder.book.setText(bean.getBook());
        holder.intro.setText(bean.getBookIntro());
        // 展开时箭头朝上，收起时朝下
        holder.arrow.setImageResource(isExpanded ? R.drawable.borrow_arrow_up : R.drawable.borrow_arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_borrow_child, parent, false);
            holder = new ChildHolder();
            holder.info = (TextView) convertView.findViewById(R.id.item_borrow_child_info);
            holder.addNum = (TextView) convertView.findViewById(R.id.item_borrow_child_num);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        BorrowActivity.ChildBean bean = getChild(groupPosition, childPosition);
        holder.info.setText(bean.getInfo());
        holder.addNum.setText(bean.getAddNum());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are for display only; returning false keeps them from being selected.
        return false;
    }

    /**
     * Caches one group row's views so findViewById runs only when the row is first inflated.
     */
    static class GroupHolder {
        ImageView img;
        TextView book;
        TextView intro;
        ImageView arrow;
    }

    static class ChildHolder {
        TextView info;
        TextView addNum;
    }
}
