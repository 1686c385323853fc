/*
 * Binds each InviteRecordBean into a row showing the invitee's avatar through GlideUtils,
 * nickname, the followed account name, the follow time, a status description and a status message.
 * The message color is applied only when the record supplies one.
 */
package com.ralbezo.core.booklib.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.InviteRecordBean;
import com.ralbezo.core.booklib.utility.GlideUtils;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.widget.imageview.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InviteRecordAdapter extends BaseQuickAdapter<InviteRecordBean, BaseViewHolder> {
    private CommandHelper commandhelper =null;

    public InviteRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InviteRecordAdapter(int layoutResId, List<InviteRecordBean> data) {
        super(layoutResId, data);
    }

    public InviteRecordAdapter(List<InviteRecordBean> data) {
        super(data);
    }

    public CommandHelper getCommandhelper() {
        return commandhelper;
    }

    public void setCommandhelper(CommandHelper commandhelper) {
        this.commandhelper = commandhelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRecordBean item) {
        RoundedImageView itemimage=helper.getView(R.id.item_image);
        TextView item_title=helper.getView(R.id.item_title);
        TextView item_intro=helper.getView(R.id.item_intro);
        TextView item_logtime=helper.getView(R.id.item_logtime);
        TextView item_status=helper.getView(R.id.item_status);
        TextView item_gift=helper.getView(R.id.item_gift);

        GlideUtils.load(item.getHeadimg(),itemimage);

        item_title.setText(item.getNickname());
        // The account name and the time get fixed prefixes: 关注公众号 (followed account) and 关注时间
        // (follow time).
        item_intro.setText("关注公众号："+item.getWxname());
        item_logtime.setText("关注时间："+item.getLogtime());
        item_status.setText(item.getStatusdesc());
        item_gift.setText(item.getStatusmessage());

        // The StringUtility.isNotNull check decides whether Color.parseColor runs; that call
        // throws IllegalArgumentException on a string it cannot read as a color.
        if(StringUtility.isNotNull(item.getMsgcolor()))
            item_gift.setTextColor(Color.parseColor(item.getMsgcolor()));
    }
}
