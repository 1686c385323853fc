/*
 * Binds each BookInfo in a ranked book list to a row of the layout given to BaseQuickAdapter. Each
 * row gets a cover loaded through GlideUtils with a corner radius of 5, a title, an intro, a meta
 * line of writer, class and word count, and a rank label. The score view is hidden and the rank
 * view shown on every row.
 */
package com.ralbezo.core.booklib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.booklib.bean.BookInfo;
import com.ralbezo.core.booklib.utility.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookClassDataAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {
    public BookClassDataAdapter(int layoutResId, List<BookInfo> data) {
        super(layoutResId, data);
    }

    public BookClassDataAdapter(List<BookInfo> data) {
        super(data);
    }

    public BookClassDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        ImageView mImageView_bookcover=helper.getView(R.id.item_bookcover);
        TextView mTextView_booktitle=helper.getView(R.id.item_bookname);
        TextView mTextView_bookdesc=helper.getView(R.id.item_bookintro);
        TextView mTextView_bookinfo=helper.getView(R.id.item_text);
        TextView book_score=helper.getView(R.id.item_bookstar);
        TextView book_rank=helper.getView(R.id.book_rank);
        book_rank.setVisibility(View.VISIBLE);
        book_score.setVisibility(View.GONE);

        GlideUtils.loadradius(item.getBookimage(), mImageView_bookcover,5);

        mTextView_booktitle.setText(item.getBookname());
        mTextView_bookdesc.setText(item.getBookintro());
        // The meta line joins writer, class name and word count with a middle dot and appends 万字
        // (units of ten thousand characters), so a count of 12 reads as writer·class·12万字.
        mTextView_bookinfo.setText(item.getWritername()+"·"+item.getClassname()+"·"+item.getWordcnt()+"万字");

        // The rank is the layout position plus 3: the row at position 0 shows TOP3, and position 7
        // shows TOP10.
        book_rank.setText("TOP"+(helper.getLayoutPosition()+3));
    }
}
