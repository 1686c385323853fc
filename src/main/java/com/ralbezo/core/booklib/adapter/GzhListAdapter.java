/*
 * Binds each GzhDataInfo into a row with a one-character initial, an avatar, a title, an intro, a
 * gift amount, a follow button and an invite button. Taps are passed to the CommandHelper set
 * through setCommandhelper, with the command strings the item carries: getOwnrecom for follow and
 * getFriendrecom for invite. The helper must therefore be set before a user can tap a row.
 */
package com.ralbezo.core.booklib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.GzhDataInfo;
import com.ralbezo.core.booklib.utility.GlideUtils;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.widget.imageview.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GzhListAdapter extends BaseQuickAdapter<GzhDataInfo, BaseViewHolder> {
    /**
     * Receives the button commands; it stays null until setCommandhelper is called.
     */
    private CommandHelper commandhelper =null;

    public GzhListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public GzhListAdapter(int layoutResId, List<GzhDataInfo> data) {
        super(layoutResId, data);
    }

    public GzhListAdapter(List<GzhDataInfo> data) {
        super(data);
    }

    public CommandHelper getCommandhelper() {
        return commandhelper;
    }

    public void setCommandhelper(CommandHelper commandhelper) {
        this.commandhelper = commandhelper;
    }

    @Override
    protected void convert(BaseViewHolder helper,GzhDataInfo item) {
        TextView item_firstname=helper.getView(R.id.item_firstname);
        RoundedImageView item_image=helper.getView(R.id.item_image);
        TextView item_title=helper.getView(R.id.item_title);
        TextView item_intro=helper.getView(R.id.item_intro);
        TextView item_gift=helper.getView(R.id.item_gift);
        TextView item_unit=helper.getView(R.id.item_unit);
        LinearLayout item_follow=helper.getView(R.id.item_follow);
        ImageView item_follow_image=helper.getView(R.id.item_follow_image);
        TextView item_follow_text=helper.getView(R.id.item_follow_text);
        LinearLayout item_invie=helper.getView(R.id.item_invie);

        // Shows the first character of the name. substring(0,1) throws on an empty name, so
        // getGzhname must hold at least one character.
        item_firstname.setText(new StringBuffer(item.getGzhname()).substring(0,1));

        // Falls back to the bundled avatar_gzh image when the item has no image URL.
        if(StringUtility.isNotNull(item.getGzhimage()))
            GlideUtils.load(item.getGzhimage(),item_image);
        else
            item_image.setImageResource(R.mipmap.avatar_gzh);

        item_title.setText(item.getGzhname());
        item_intro.setText(item.getGzhintro());
        // The gift is shown with a leading plus sign, so 50 reads +50.
        item_gift.setText("+"+item.getGzhgift());

        // A row not yet followed gets the filled button and a click that sends this item's own
        // command. The listener captures the item bound now, so a later bind of the same row
        // replaces it.
        if(item.getGzhstatus().equalsIgnoreCase("0")){//0：未关注，其他：已关注
            item_follow.setBackgroundResource(R.drawable.btn_follow_gzh);
            item_follow_image.setImageResource(R.mipmap.ic_add_white);
            item_follow_text.setText("我要关注");
            item_follow_text.setTextColor(mContext.getResources().getColor(R.color.white_color));
            item_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commandhelper.HandleOp(item.getOwnrecom());
                }
            });
        }else{
            item_follow.setBackgroundResource(R.drawable.btn_followed_gzh);
            item_follow_image.setImageResource(R.mipmap.ic_followed);
            item_follow_text.setText("已关注");
            item_follow_text.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            // A recycled row drops the follow action of the account it showed before.
            item_follow.setOnClickListener(null);
        }

        // The invite listener is set on every bind in both follow states, so a recycled row
        // forwards the current item's friend command.
        item_invie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commandhelper.HandleOp(item.getFriendrecom());
            }
        });
    }
}
