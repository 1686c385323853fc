/*
 * Fills one row per TaskListBean with title, a plus-prefixed gold figure, intro and button text,
 * and reuses rows through a ViewHolder kept in the view tag. The button background is picked from
 * the item status, and the adapter sets no click handling of its own.
 */
package com.ralbezo.core.booklib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.fuli.TaskListBean;

/**
 * 福利页任务列表：标题、+金币、介绍和按钮文字；行点击由FuLiFragment处理
 */
public class TaskListAdapter extends BaseListAdapter<TaskListBean> {

    public TaskListAdapter(Context mContext, CommandHelper helper) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_tasklist, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.item_title);
            holder.gift = convertView.findViewById(R.id.item_gift);
            holder.intro = convertView.findViewById(R.id.item_intro);
            holder.button = convertView.findViewById(R.id.item_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskListBean item = getItem(position);
        // Every visible field is rewritten on each bind, so a recycled row keeps nothing from its
        // previous item.
        holder.title.setText(item.getTitle());
        // The gold value is shown as given with a leading plus, so a value of 20 reads "+20".
        holder.gift.setText("+" + item.getGold());
        holder.intro.setText(item.getIntro());
        holder.button.setText(item.getBtntext());
        //status 0为未完成，其他为已完成（灰色按钮）
        holder.button.setBackgroundColor(Color.parseColor("0".equals(item.getStatus()) ? "#f96d13" : "#bbbbbb"));
        return convertView;
    }

    private static class ViewHolder {
        private TextView title, gift, intro, button;
    }
}
