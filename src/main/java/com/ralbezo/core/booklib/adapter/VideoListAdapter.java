/*
 * Shows one row per VideoListInfo with a gold text and a status label, and reuses rows through a
 * ViewHolder in the view tag. The item's selected flag picks one of two looks for the row
 * background, text colour and status text.
 */
package com.ralbezo.core.booklib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.booklib.bean.VideoListInfo;

/**
 * 福利页看视频列表：每格+金币，看过的置灰
 */
public class VideoListAdapter extends BaseListAdapter<VideoListInfo> {

    public VideoListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_videolist, parent, false);
            holder = new ViewHolder();
            holder.gift = convertView.findViewById(R.id.item_gift);
            holder.status = convertView.findViewById(R.id.item_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoListInfo item = getItem(position);
        // For a gold value of 5 the text reads "+5金币".
        holder.gift.setText("+" + item.getGold() + "金币");
        // Both branches set background, text colour and status, so a recycled row never carries
        // over the look of the other state.
        if (item.isSelected()) {
            convertView.setBackgroundColor(Color.parseColor("#eeeeee"));
            holder.gift.setTextColor(Color.parseColor("#B8BCC0"));
            holder.status.setText("已观看");
        } else {
            convertView.setBackgroundColor(Color.parseColor("#fff3e0"));
            holder.gift.setTextColor(Color.parseColor("#f96d13"));
            holder.status.setText("看视频");
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView gift, status;
    }
}
