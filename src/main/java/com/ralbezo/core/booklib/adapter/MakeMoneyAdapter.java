/*
 * Builds one row per PicNav, with an icon loaded through GlideUtils and a title, and reuses
 * recycled rows through a ViewHolder kept in the view tag. A click on a row creates a
 * CommandHelper on the adapter's context and hands it that item's recom.
 */
package com.ralbezo.core.booklib.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.fuli.PicNav;
import com.ralbezo.core.booklib.utility.GlideUtils;

/**
 * 福利页赚钱图标导航：图标+标题，点击执行recom
 */
public class MakeMoneyAdapter extends BaseListAdapter<PicNav> {

    public MakeMoneyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_makemoney, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.item_icon);
            holder.title = convertView.findViewById(R.id.item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PicNav item = getItem(position);
        GlideUtils.load(item.getIcon(), holder.icon);
        holder.title.setText(item.getTitle());
        // The listener is replaced on every bind because recycled rows move between positions;
        // without this a row would run the recom of the item it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity, otherwise this cast throws ClassCastException when
                // the row is clicked.
                new CommandHelper((Activity) mContext, null).HandleOp(item.getRecom());
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private ImageView icon;
        private TextView title;
    }
}
