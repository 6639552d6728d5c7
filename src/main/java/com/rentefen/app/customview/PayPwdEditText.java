/*
 * Shows a row of N boxes, each displaying one typed digit, over a transparent EditText that
 * actually receives the input. initStyle must be called before use. It rebuilds all children,
 * sizes the boxes array, caps input at N characters, and wires up click-to-focus and the text
 * watcher. After every edit the watcher copies characters into the boxes from left to right. When
 * the text length reaches exactly N, it passes the text to the finish listener.
 */
package com.rentefen.app.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 分格输入框：一行N个格子，每格显示一个输入的数字（明文，用于ISBN码），输满N位时回调
 */
public class PayPwdEditText extends RelativeLayout {

    private EditText mEditText;
    private LinearLayout mBoxLayout;
    /**
     * Starts as an empty array, so code that reads it before initStyle sees zero boxes rather than
     * null.
     */
    private TextView[] mBoxes = new TextView[0];
    private OnTextFinishListener mOnTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param bgDrawableRes  格子所在行的背景
     * @param length         格子数
     * @param splitLineWidth 格子间分隔线的宽度（像素）
     * @param splitColorRes  分隔线颜色
     * @param textColorRes   文字颜色
     * @param textSize       文字大小（sp）
     */
    public void initStyle(int bgDrawableRes, int length, float splitLineWidth, int splitColorRes, int textColorRes, int textSize) {
        // Calling initStyle again throws away the old EditText and any typed text. The finish
        // listener field is kept.
        removeAllViews();
        Context context = getContext();
        // Both arguments are resource ids; passing a colour value instead of an id fails the
        // lookup with Resources.NotFoundException.
        int textColor = getResources().getColor(textColorRes);
        int splitColor = getResources().getColor(splitColorRes);

        // 真正接收输入的EditText，铺满整个控件但不显示文字
        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        // Number input brings up a digit keyboard.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text from ever exceeding the number of boxes, so the
        // watcher's loop covers every character.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        // With long click off, the long-press text menu is not offered on the hidden field.
        mEditText.setLongClickable(false);
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 显示用的格子，盖在EditText上
        mBoxLayout = new LinearLayout(context);
        mBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBoxLayout.setBackgroundResource(bgDrawableRes);
        mBoxes = new TextView[length];
        for (int i = 0; i < length; i++) {
            // Separators go only between boxes, so N boxes get N-1 lines, e.g. 6 boxes and 5
            // lines.
            if (i > 0) {
                View split = new View(context);
                split.setBackgroundColor(splitColor);
                // The cast truncates, e.g. a width of 1.5 px becomes 1 px.
                mBoxLayout.addView(split, new LinearLayout.LayoutParams((int) splitLineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(textColor);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Width 0 with weight 1 makes the boxes share equally whatever width the separators
            // leave.
            mBoxLayout.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mBoxes[i] = box;
        }
        // Added after the EditText, so in the RelativeLayout it draws on top and receives the
        // taps.
        addView(mBoxLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 点格子时把焦点交给EditText并弹出键盘
        mBoxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus must move to the EditText first; showSoftInput targets the focused view.
                mEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                for (int i = 0; i < mBoxes.length; i++) {
                    // Boxes past the text's end are cleared, so after a deletion "123" in 6 boxes
                    // shows 1, 2, 3 and three blanks.
                    mBoxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
                }
                // Fires every time the length lands on N. Deleting one digit and typing it again
                // reports the full text again.
                if (text.length() == mBoxes.length && mOnTextFinishListener != null) {
                    mOnTextFinishListener.onFinish(text);
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mOnTextFinishListener = listener;
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
