/*
 * Binds each invited friend's UserListInfo into a row showing avatar, nickname, registration time,
 * total reward and a four-step progress table. The step titles come from one list shared by all
 * rows and set through setStep. Each item's getStepdata supplies the text and color of its own
 * steps. Both lists must hold at least four entries, or binding throws IndexOutOfBoundsException.
 */
package com.ralbezo.core.booklib.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.StepDataInfo;
import com.ralbezo.core.booklib.bean.UserListInfo;
import com.ralbezo.core.booklib.utility.GlideUtils;
import com.ralbezo.core.booklib.widget.imageview.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InviteFriendsRecordAdapter extends BaseQuickAdapter<UserListInfo, BaseViewHolder> {
    private CommandHelper commandhelper =null;
    /**
     * Step titles shared by every row; entries 0 to 3 fill the four title views, so this must be
     * set before the first bind.
     */
    private List<String> step;

    public InviteFriendsRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    public InviteFriendsRecordAdapter(int layoutResId, List<UserListInfo> data) {
        super(layoutResId, data);
    }

    public InviteFriendsRecordAdapter(List<UserListInfo> data) {
        super(data);
    }

    public CommandHelper getCommandhelper() {
        return commandhelper;
    }

    public void setCommandhelper(CommandHelper commandhelper) {
        this.commandhelper = commandhelper;
    }

    public void setStep(List<String> step) {
        this.step = step;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListInfo item) {
        RoundedImageView item_image=helper.getView(R.id.item_image);
        TextView item_title=helper.getView(R.id.item_title);
        TextView item_registertime=helper.getView(R.id.item_registertime);
        TextView item_totalreward=helper.getView(R.id.item_totalreward);
        TextView item_step1=helper.getView(R.id.item_step1);
        TextView item_step2=helper.getView(R.id.item_step2);
        TextView item_step3=helper.getView(R.id.item_step3);
        TextView item_step4=helper.getView(R.id.item_step4);
        TextView item_stepstate1=helper.getView(R.id.item_stepstate1);
        TextView item_stepstate2=helper.getView(R.id.item_stepstate2);
        TextView item_stepstate3=helper.getView(R.id.item_stepstate3);
        TextView item_stepstate4=helper.getView(R.id.item_stepstate4);

        GlideUtils.load(item.getHeadimg(),item_image);

        item_title.setText(item.getNickname());
        item_registertime.setText("注册时间："+item.getRegistertime());
        item_totalreward.setText(item.getTotalreward());
        // Titles are placed in list order: step.get(0) fills item_step1 and so on through
        // step.get(3) for item_step4.
        item_step1.setText(this.step.get(0).toString());
        item_step2.setText(this.step.get(1).toString());
        item_step3.setText(this.step.get(2).toString());
        item_step4.setText(this.step.get(3).toString());
        // Each getStepdata entry is cast to StepDataInfo, so its first four entries must be of
        // that type; entry i fills the state text of step i+1.
        item_stepstate1.setText(((StepDataInfo) item.getStepdata().get(0)).getText());
        item_stepstate2.setText(((StepDataInfo) item.getStepdata().get(1)).getText());
        item_stepstate3.setText(((StepDataInfo) item.getStepdata().get(2)).getText());
        item_stepstate4.setText(((StepDataInfo) item.getStepdata().get(3)).getText());
        // Each state color goes through Color.parseColor, which accepts forms such as #RRGGBB or
        // #AARRGGBB and throws IllegalArgumentException on a string it cannot parse; no fallback
        // color is used here.
        item_stepstate1.setTextColor(Color.parseColor(((StepDataInfo) item.getStepdata().get(0)).getColor()));
        item_stepstate2.setTextColor(Color.parseColor(((StepDataInfo) item.getStepdata().get(1)).getColor()));
        item_stepstate3.setTextColor(Color.parseColor(((StepDataInfo) item.getStepdata().get(2)).getColor()));
        item_stepstate4.setTextColor(Color.parseColor(((StepDataInfo) item.getStepdata().get(3)).getColor()));
    }
}
