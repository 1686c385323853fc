/*
 * Lists the chapters of one book for an AdapterView, highlighting the chapter whose id matches the
 * selected one and marking chapters whose content is already cached. The caller supplies the list
 * and the selection through setters before the view is shown. getView reads the background type
 * from Config on every bind, so a theme change takes effect on the next redraw. It looks each
 * chapter up with BookChapter.GetChapterInfoFromCache, using the book id fixed at construction.
 */
package com.ralbezo.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.booklib.bean.book.BookChapter;
import com.ralbezo.core.booklib.bean.book.ChapterListItem;
import com.ralbezo.core.booklib.utility.Config;
import com.ralbezo.core.booklib.utility.StringUtility;

import java.util.List;

public class ChapterListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ChapterListItem> list;//章节列表信息
    private String selectedchapterid;  //选择的章节id
    private String bookid;
    private Config config;
    private boolean isshowvip=false;  //是否显示VIP标记

    public ChapterListAdapter(Context context, String bookid, Config config) {
        this.context = context;
        this.bookid = bookid;
        this.config=config;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<ChapterListItem> getList() {
        return list;
    }

    public void setList(List<ChapterListItem> list) {
        this.list = list;
    }

    public void setSelectedchapterid(String selectedchapterid) {
        this.selectedchapterid = selectedchapterid;
    }

    public void setIsshowvip(boolean isshowvip) {
        this.isshowvip = isshowvip;
    }

    @Override
    public int getCount() {
        // The size is read without a null check, so setList must run before the adapter is
        // attached.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder=null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_chapterlist,null);
            mViewHolder=new ViewHolder();
            mViewHolder.item_yxz=convertView.findViewById(R.id.item_yxz);
            mViewHolder.tv_title=convertView.findViewById(R.id.item_title);
            mViewHolder.item_intro=convertView.findViewById(R.id.item_intro);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        ChapterListItem item=this.list.get(position);
        // Colors depend first on whether any chapter is selected. With no selection, every title
        // takes color_333333 and every intro color_bbbbbb, whatever the background type.
        if(StringUtility.isNotNull(selectedchapterid)) {
            // Background type 4 uses the night resources: the selected title turns color_ae3e20,
            // other titles and the intro take color_555555, and the downloaded icon uses
            // ic_yxz_night.
            if (config.getBookBgType() == 4) {
                if (item.getChapterID().equalsIgnoreCase(selectedchapterid)) {
                    mViewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_ae3e20));
                } else {
                    mViewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_555555));
                }
                mViewHolder.item_yxz.setImageResource(R.mipmap.ic_yxz_night);
                mViewHolder.item_intro.setTextColor(context.getResources().getColor(R.color.color_555555));
            }else{
                // Any other background type highlights the selected chapter in color_FF6400 and
                // the others in color_333333. The id match ignores case, so a selected id of A12
                // also matches a chapter id of a12.
                if (item.getChapterID().equalsIgnoreCase(selectedchapterid)) {
                    mViewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_FF6400));
                } else {
                    mViewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                }
                mViewHolder.item_intro.setTextColor(context.getResources().getColor(R.color.color_bbbbbb));
                mViewHolder.item_yxz.setImageResource(R.mipmap.pic_yxz);
            }
        }else{
            mViewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_333333));
            mViewHolder.item_intro.setTextColor(context.getResources().getColor(R.color.color_bbbbbb));
        }

        mViewHolder.tv_title.setText(item.getChapterTitle());
        //是否已经下载
        BookChapter chapterinfo= BookChapter.GetChapterInfoFromCache(context,this.bookid,item.getChapterID());
        // A chapter counts as downloaded only when the cache returns an entry with non-empty
        // content. Then the icon shows and the intro reads 已下载 (downloaded); otherwise the icon is
        // hidden and the intro reads 免费 (free). The lookup runs on every bind, once for each row
        // scrolled into view.
        if(chapterinfo!=null&&StringUtility.isNotNull(chapterinfo.getChapterContent())){
            mViewHolder.item_yxz.setVisibility(View.VISIBLE);
            mViewHolder.item_intro.setText("已下载");
        }else{
            mViewHolder.item_yxz.setVisibility(View.GONE);
            mViewHolder.item_intro.setText("免费");
        }

        return convertView;
    }

    private class ViewHolder{
        TextView tv_title;
        TextView item_intro;
        ImageView item_yxz;
    }
}
