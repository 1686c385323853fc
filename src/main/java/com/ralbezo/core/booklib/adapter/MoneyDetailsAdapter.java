/*
 * Binds each CapitalMoneyLogBean into a row of a money log. The row shows the reason, time, amount
 * and currency name as given, an icon chosen by data type and a review-status badge chosen by
 * money status. Both choices compare strings with case ignored. equalsIgnoreCase is called on the
 * getter results, so getDatatype and getMoneystatus must not return null.
 */
package com.ralbezo.core.booklib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.booklib.bean.CapitalMoneyLogBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MoneyDetailsAdapter extends BaseQuickAdapter<CapitalMoneyLogBean, BaseViewHolder> {
    public MoneyDetailsAdapter(int layoutResId, List<CapitalMoneyLogBean> data) {
        super(layoutResId, data);
    }

    public MoneyDetailsAdapter(List<CapitalMoneyLogBean> data) {
        super(data);
    }

    public MoneyDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CapitalMoneyLogBean item) {
        ImageView item_icon=helper.getView(R.id.item_icon);
        TextView item_changereason=helper.getView(R.id.item_changereason);
        TextView item_logtime=helper.getView(R.id.item_logtime);
        TextView item_changedaibi=helper.getView(R.id.item_changedaibi);
        TextView item_daibiname=helper.getView(R.id.item_daibiname);
        TextView item_moneystatus=helper.getView(R.id.item_moneystatus);

        item_changereason.setText(item.getChangereason());
        item_logtime.setText(item.getLogtime());
        // The amount string is shown as it is, so any sign or formatting comes from the bean.
        item_changedaibi.setText(item.getChangemoney());
        item_daibiname.setText(item.getMoneyname());
        // getDatatype must not be null. "2" has its own icon; "3" and "4" take the row's default
        // one, as on a new row, so a recycled row keeps no stale icon.
        if(item.getDatatype().equalsIgnoreCase("1")){
            item_icon.setImageResource(R.mipmap.pic_jbmx);
        }else if(item.getDatatype().equalsIgnoreCase("2")){
            item_icon.setImageResource(R.mipmap.pic_sdjl);
        }else if(item.getDatatype().equalsIgnoreCase("3")){
            item_icon.setImageResource(R.mipmap.pic_jbmx);
        }else if(item.getDatatype().equalsIgnoreCase("4")){
            item_icon.setImageResource(R.mipmap.pic_jbmx);
        }

        // Each known status sets the text, text color and background together and makes the badge
        // visible. Any other value, such as 3, hides the badge, so a recycled row does not keep an
        // old status.
        if(item.getMoneystatus().equalsIgnoreCase("0")){ //0:待审核 1:已审核 2：已支付
            item_moneystatus.setText("待审核");
            item_moneystatus.setTextColor(mContext.getResources().getColor(R.color.color_FF8F8F));
            item_moneystatus.setBackgroundResource(R.drawable.bg_check_moneydetails);
            item_moneystatus.setVisibility(View.VISIBLE);
        }else if(item.getMoneystatus().equalsIgnoreCase("1")){
            item_moneystatus.setText("已审核");
            item_moneystatus.setTextColor(mContext.getResources().getColor(R.color.color_38D2FC));
            item_moneystatus.setBackgroundResource(R.drawable.bg_checked_moneydetails);
            item_moneystatus.setVisibility(View.VISIBLE);
        }else if(item.getMoneystatus().equalsIgnoreCase("2")){
            item_moneystatus.setText("已支付");
            item_moneystatus.setTextColor(mContext.getResources().getColor(R.color.color_FDBE0A));
            item_moneystatus.setBackgroundResource(R.drawable.bg_payed_moneydetails);
            item_moneystatus.setVisibility(View.VISIBLE);
        }else{
            item_moneystatus.setVisibility(View.GONE);
        }
    }
}
