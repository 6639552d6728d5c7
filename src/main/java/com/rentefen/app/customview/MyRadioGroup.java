/*
 * Keeps a single checked RadioButton among buttons nested at any depth, whereas the platform
 * RadioGroup does this only for direct children. Buttons are found by walking the view tree after
 * inflation and whenever a direct child is added; each gets an id if it has none and the shared
 * listener. Checking one button unchecks every other button under this layout, stores the new id
 * and reports it. A guard flag keeps the unchecks made during that pass from re-entering the
 * update.
 */
package com.rentefen.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton可以放在子布局里（比如多行排列），组内同时只有一个被选中
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * Holds View.NO_ID until some button is checked. No code here ever resets it to NO_ID.
     */
    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored, so no button can bring the group back to "nothing
            // checked". Events fired during uncheckOthers are skipped through the flag.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    /**
     * Only this constructor forces vertical orientation; the XML constructor keeps whatever the
     * attributes or LinearLayout's default give.
     */
    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局加载完后，子布局里的按钮都已生成
        attachButtons(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // onViewAdded fires for direct children only. Buttons added later inside an already
        // attached child group are not picked up. Attaching the same button twice during inflation
        // is harmless, because the listener is replaced and setCheckedId ignores an unchanged id.
        attachButtons(child);
    }

    /**
     * 找出view下所有的RadioButton并接管它们的选中状态
     */
    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // Selection is tracked by id, so a button without one gets a generated id to be
                // told apart from the others.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            // If several buttons start checked, each one found takes over in tree order, so the
            // last one stays checked and the earlier ones are unchecked.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Returning on an unchanged id keeps the listener from being called twice for the same
        // selection.
        if (id == mCheckedId) {
            return;
        }
        // 取消其它按钮的选中
        mProtectFromCheckedChange = true;
        uncheckOthers(this, id);
        // The flag is cleared before the listener runs, so a check made from inside the listener
        // is handled normally.
        mProtectFromCheckedChange = false;
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void uncheckOthers(View view, int checkedId) {
        if (view instanceof RadioButton) {
            // Every button whose id equals checkedId stays checked, so buttons that share an id
            // would all remain checked.
            if (view.getId() != checkedId) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checkedId);
            }
        }
    }

    /**
     * 当前选中按钮的id，没有选中时为View.NO_ID
     */
    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
