/*
 * Backs a GridView of up to maxCount photo paths or URLs, with one extra add cell at the end while
 * the list is below the cap. getView shows each cell either as the add button, whose taps go to
 * the listener with the cell's position, or as a photo with a delete button. Deleting removes the
 * photo, refreshes the grid and posts the removed position on the default EventBus. The list
 * belongs to this adapter and is filled only through addAll.
 */
package com.rentefen.app.bookcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentefen.app.R;
import com.rentefen.app.bookcircle.bean.NinePictureBean;
import com.rentefen.app.utils.ImageLoaderUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片适配器（GridView）：最多 maxCount 张图片，未满时最后一格为添加按钮。
 * 删除一张图片时发送 NinePictureBean（被删图片的位置）。
 */
public class NinePicturesAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * With 0 the grid shows nothing, not even the add cell, because 0 is not below 0.
     */
    private final int mMaxCount;
    private final OnClickAddListener mOnClickAddListener;
    private final List<String> mPhotos = new ArrayList<>();

    public NinePicturesAdapter(Context context, int maxCount, OnClickAddListener onClickAddListener) {
        this.mContext = context;
        this.mMaxCount = maxCount;
        this.mOnClickAddListener = onClickAddListener;
    }

    /**
     * 追加图片（本地路径或网址），超出的部分不显示
     */
    public void addAll(List<String> photos) {
        if (photos != null) {
            for (String photo : photos) {
                // Stops at the cap: with a max of 9, 7 photos held and 4 offered, 2 are kept and
                // the rest are dropped; duplicates and nulls are not filtered.
                if (mPhotos.size() >= mMaxCount) {
                    break;
                }
                mPhotos.add(photo);
            }
        }
        // Refreshes even when photos is null.
        notifyDataSetChanged();
    }

    /**
     * 已选图片数（不含添加按钮）
     */
    public int getPhotoCount() {
        return mPhotos.size();
    }

    /**
     * With a max of 9, 3 photos give 4 cells and 9 photos give 9 cells with no add cell.
     */
    @Override
    public int getCount() {
        // 未满时多一格“添加”
        return mPhotos.size() < mMaxCount ? mPhotos.size() + 1 : mPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and yields null.
        return isAddCell(position) ? null : mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isAddCell(int position) {
        // The add cell is the index just past the last photo; when the list is full that index
        // lies outside getCount, so no cell is the add cell.
        return position == mPhotos.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled views keep their ViewHolder in the tag, so findViewById runs only once for each
        // inflated cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nine_picture, parent, false);
            holder = new ViewHolder();
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_nine_picture);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_nine_picture_add);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_nine_picture_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isAddCell(position)) {
            // 添加按钮
            holder.ivPhoto.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            // A recycled cell may still carry a listener from its earlier role, so the unused one
            // is cleared.
            holder.ivPhoto.setOnClickListener(null);
            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickAddListener != null) {
                        // The position passed equals the current photo count.
                        mOnClickAddListener.onClickAdd(position);
                    }
                }
            });
        } else {
            // 图片 + 删除按钮
            holder.tvAdd.setVisibility(View.GONE);
            holder.ivPhoto.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvAdd.setOnClickListener(null);
            ImageLoaderUtils.display(mContext, holder.ivPhoto, mPhotos.get(position));
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards a position captured at bind time that no longer fits the shrunken
                    // list.
                    if (position < mPhotos.size()) {
                        mPhotos.remove(position);
                        notifyDataSetChanged();
                        // Posted after the list changes: deleting b from a, b, c leaves a, c and
                        // sends position 1, so a subscriber keeping a parallel list can remove the
                        // same index.
                        EventBus.getDefault().post(new NinePictureBean(position));
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPhoto;
        TextView tvAdd;
        TextView tvDelete;
    }

    /**
     * 点击“添加”格
     */
    public interface OnClickAddListener {
        void onClickAdd(int position);
    }
}
