/*
 * Edits the user's nick. The confirm button trims the input, rejects an empty nick or one that
 * MatchingTools.isNick refuses, and otherwise sends it with the id cached under "USERDATA". On a
 * "SUCCESS" reply the nick is cached and the activity finishes; any other reply shows "修改失败".
 */
package com.rentefen.app.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.rentefen.app.R;
import com.rentefen.app.base.XBaseActivity;
import com.rentefen.app.mine.bean.SuccessBean;
import com.rentefen.app.utils.GsonUtil;
import com.rentefen.app.utils.L;
import com.rentefen.app.utils.MatchingTools;
import com.rentefen.app.utils.SPutils;
import com.rentefen.app.utils.ToastUtil;

public class ModifyNickActivity extends XBaseActivity{

    String nick;
    @Bind(R.id.modify_et)
    EditText et;
    @Bind(R.id.modify_confirm)
    Button btn;
    @Bind(R.id.toolbar_title_tv)
    TextView tv_title;

    @Override
    protected void initViews() {
        tv_title.setText(R.string.modify_nick_title);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_mine_modifynick;
    }

    @Override
    protected void onListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNick();
            }
        });
    }

    /**
     * The trimmed text is kept in `nick` because backSuccessHttp caches that same value once the
     * server confirms it.
     */
    private void getNick() {
        nick = et.getText().toString().trim() ;
        if ("".equals(nick)){
            ToastUtil.makeShortText(this, "昵称不能为空");
        }else if (!MatchingTools.isNick(nick)){
            ToastUtil.makeShortText(this, "昵称不合法");
        }else {
            httpDao.getUserUpdateNick(this, SPutils.getTotalData(this,"USERDATA", "id",""), nick, this);
        }

    }

    /**
     * Every reply is treated as the nick update, since getNick sends the only request this screen
     * makes. Finishing returns to the previous screen; when that is MineInfoAvtivity, its onResume
     * reloads the user info.
     */
    @Override
    public void backSuccessHttp(String data, String method) {
        super.backSuccessHttp(data, method);
        L.e("data", "mineinfo====nick=====" + data);
        SuccessBean successBean = GsonUtil.GsonToBean(data, SuccessBean.class);
        if ("SUCCESS".equals(successBean.getCode())){
            SPutils.putTotalData(this,"USERDATA", "nickName", ""+nick);
            finish();
        }else {
            ToastUtil.makeShortText(this, "修改失败");
        }
    }
}
