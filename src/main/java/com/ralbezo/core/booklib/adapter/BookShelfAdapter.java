/*
 * Backs a classic AdapterView of shelved books from a replaceable TagBooksInfo list, plus a
 * manage-mode flag that decides whether selection checkboxes show. Neither setter calls
 * notifyDataSetChanged, so the caller refreshes the view after changing the list or the flag.
 * getView inflates adapter_bookshelf only when no view is recycled and caches the children in a
 * ViewHolder stored as the view's tag. Every call then rebinds the title, rounded cover, type
 * label, end-state badge and checkbox.
 */
package com.ralbezo.core.booklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.booklib.bean.TagBooksInfo;
import com.ralbezo.core.booklib.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class BookShelfAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Null until setBooklist runs; getCount treats null as empty, while getItem and getView index
     * it directly.
     */
    private List<TagBooksInfo> booklist=null;
    /**
     * When true, every row shows its checkbox, checked to match the item's isIsselected; when
     * false, every checkbox is hidden.
     */
    private boolean ismanageshow=false;

    public BookShelfAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TagBooksInfo> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<TagBooksInfo> booklist) {
        this.booklist = booklist;
    }

    public boolean isIsmanageshow() {
        return ismanageshow;
    }

    public void setIsmanageshow(boolean ismanageshow) {
        this.ismanageshow = ismanageshow;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        if(booklist==null)
            return  0;

        return booklist.size();
    }

    @Override
    public Object getItem(int position) {
        return booklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id follows the slot, not the book, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder=null;
        if (convertView == null) {
            mViewHolder=new ViewHolder();
            // Inflating with a null root leaves the row without layout params from the parent.
            convertView = inflater.inflate(R.layout.adapter_bookshelf,null);

            mViewHolder.bookshelf_label=convertView.findViewById(R.id.bookshelf_label);
            mViewHolder.mTextView_booktitle=convertView.findViewById(R.id.item_booktitle);
            mViewHolder.mImageView_bookcover=convertView.findViewById(R.id.item_bookcover);
            mViewHolder.mImageView_bookstate=convertView.findViewById(R.id.item_bookstate);
            mViewHolder.mCheckBox=convertView.findViewById(R.id.item_isselected);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        TagBooksInfo item=this.booklist.get(position);
        mViewHolder.mTextView_booktitle.setText(item.getBookTitle());

        // Each bind builds a new rounded-corner transform with radius 5 and starts a Glide load
        // into the cached cover view. Glide replaces any earlier request on that view, so a
        // recycled row shows the new cover.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(mContext,5));
        Glide.with(mContext)
                .load(item.getBookImg())
                .apply(options)
                .into(mViewHolder.mImageView_bookcover);

        // Only type 1 shows the label, with text from getTypename; any other type hides it.
        if(item.getType()==1){
            mViewHolder.bookshelf_label.setVisibility(View.VISIBLE);
            mViewHolder.bookshelf_label.setText(item.getTypename());
        }else{
            mViewHolder.bookshelf_label.setVisibility(View.GONE);
        }

        // The badge follows the end-status text: finished (已经完结) shows label_wanjie, and still
        // running (正在连载) clears the image.
        if(item.getEndStatus().equalsIgnoreCase("已经完结")){
            mViewHolder.mImageView_bookstate.setImageResource(R.mipmap.label_wanjie);
        }else if(item.getEndStatus().equalsIgnoreCase("正在连载")){
            mViewHolder.mImageView_bookstate.setImageDrawable(null);
        }

        if(ismanageshow){
            mViewHolder.mCheckBox.setVisibility(View.VISIBLE);
            if(item.isIsselected())
                mViewHolder.mCheckBox.setChecked(true);
            else
                mViewHolder.mCheckBox.setChecked(false);
        }else{
            mViewHolder.mCheckBox.setVisibility(View.GONE);
        }

        convertView.setTag(mViewHolder);

        return convertView;
    }

    private class ViewHolder{
        private TextView mTextView_booktitle;
        private ImageView mImageView_bookcover;
        private ImageView mImageView_bookstate;
        private CheckBox  mCheckBox;
        private TextView  bookshelf_label;
    }
}
