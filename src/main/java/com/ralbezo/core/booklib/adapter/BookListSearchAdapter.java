/*
 * Binds each BookInfo in a search result list to a row: rounded cover through GlideUtils, title,
 * intro and a writer·class·word-count line. On every row the divider is shown and the score view
 * hidden, so this is the same binding as the ranked list without the rank label.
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

public class BookListSearchAdapter extends BaseQuickAdapter<BookInfo, BaseViewHolder> {
    public BookListSearchAdapter(int layoutResId, List<BookInfo> data) {
        super(layoutResId, data);
    }

    public BookListSearchAdapter(List<BookInfo> data) {
        super(data);
    }

    public BookListSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        ImageView mImageView_bookcover=helper.getView(R.id.item_bookcover);
        TextView mTextView_booktitle=helper.getView(R.id.item_bookname);
        TextView mTextView_bookdesc=helper.getView(R.id.item_bookintro);
        TextView mTextView_bookinfo=helper.getView(R.id.item_text);
        TextView book_score=helper.getView(R.id.item_bookstar);
        // Visibility is set on each bind rather than left to the layout, so a recycled row ends up
        // with the divider visible and the score hidden whatever it showed before.
        helper.getView(R.id.item_viewline).setVisibility(View.VISIBLE);
        book_score.setVisibility(View.GONE);

        GlideUtils.loadradius(item.getBookimage(), mImageView_bookcover,5);

        mTextView_booktitle.setText(item.getBookname());
        mTextView_bookdesc.setText(item.getBookintro());
        mTextView_bookinfo.setText(item.getWritername()+"·"+item.getClassname()+"·"+item.getWordcnt()+"万字");
    }
}
