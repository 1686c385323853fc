/*
 * Shows the chapter list of one book, lets the reader flip the list's order, and opens the reader
 * at a tapped chapter. Book details and the chapter list arrive as intent extras in
 * dealBeforeInitView. dealAfterInitView then feeds the list to a ChapterListAdapter. The sort
 * button reverses that same list in place and hands it back to the adapter. A row tap builds a
 * "readbook" command string, passes it to CommandHelper and closes the screen.
 */
package com.ralbezo.core.booklib.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.adapter.ChapterListAdapter;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.bean.book.BookChapterList;
import com.ralbezo.core.booklib.bean.book.ChapterListItem;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.LeDuUtility;

import java.util.Collections;
import java.util.List;

public class ChapterListStyle2Activity extends BaseActivity {
    private ImageView popup_close;
    private TextView popup_chaptes;
    private ImageView popup_imageview;
    private ListView listview;
    /**
     * One-shot flag so that initData runs only on the first gain of window focus.
     */
    private Boolean isload = true;
    private CommandHelper helper = null;
    /**
     * Records which way the list currently runs, starting at "asc". It only picks the sort icon;
     * the list itself is reversed on every tap whatever this says.
     */
    private String chapterorder = "asc";
    private ChapterListAdapter adapter = null;
    private BookChapterList info = null;
    /**
     * The list taken from info in dealAfterInitView; the sort button reverses this object in
     * place.
     */
    private List<ChapterListItem> chapterlist = null;
    private String booktype;
    private String bookid;
    private String bookname;
    private String bookimg;

    /**
     * Handler passed to CommandHelper; its handleMessage is empty, so any message sent back is
     * ignored.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.popup_chapterlist_style2;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void dealBeforeInitView() {
        // Each extra is read only when present, so a missing one leaves its field null. String
        // concatenation then writes it as "null" in the readbook query built on a row tap.
        if (getIntent().hasExtra("booktype")) booktype = getIntent().getStringExtra("booktype");
        if (getIntent().hasExtra("bookid")) bookid = getIntent().getStringExtra("bookid");
        if (getIntent().hasExtra("bookname")) bookname = getIntent().getStringExtra("bookname");
        if (getIntent().hasExtra("bookimg")) bookimg = getIntent().getStringExtra("bookimg");
        if (getIntent().hasExtra("info")) info = (BookChapterList) getIntent().getSerializableExtra("info");
        helper = new CommandHelper(this, callback);
    }

    @Override
    public void initView() {
        popup_close = findViewById(R.id.popup_close);
        popup_chaptes = findViewById(R.id.popup_chaptes);
        popup_imageview = findViewById(R.id.popup_imageview);
        listview = findViewById(R.id.listview);
    }

    /***
     * 设置是否启用列表快速滚动功能
     *
     * @param lv
     * @param enabled
     */
    private void SetListViewFastScroll(ListView lv, Boolean enabled) {
        String sdk_version = LeDuUtility.getAndroidSDKVersion();
        // Integer.valueOf throws NumberFormatException if the reported SDK version is not a plain
        // number.
        int version = Integer.valueOf(sdk_version);
        // The always-visible fast-scroll call is made only when the reported SDK version is 11
        // or above. Fast scrolling itself is enabled separately in dealAfterInitView.
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            lv.setFastScrollAlwaysVisible(enabled);
        }
    }

    @Override
    public void dealAfterInitView() {
        // Requires the "info" extra: info is dereferenced here without a check.
        chapterlist = info.getChapterList();
        // The count label is set only for a non-empty list; for example, 120 chapters gives
        // "共120章". An empty or null list leaves the layout's default text.
        if (chapterlist != null && chapterlist.size() > 0) {
            popup_chaptes.setText("共" + chapterlist.size() + "章");
        }
        // The first call builds and attaches the adapter; later calls reuse it and only swap the
        // list and refresh.
        if (adapter == null) {
            adapter = new ChapterListAdapter(ChapterListStyle2Activity.this, bookid, null);
            adapter.setList(chapterlist);
            adapter.setIsshowvip(true);
            listview.setAdapter(adapter);
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
        } else {
            adapter.setList(chapterlist);
            adapter.setIsshowvip(true);
            adapter.notifyDataSetChanged();
        }
        listview.setFastScrollEnabled(true);
        SetListViewFastScroll(listview, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChapterListStyle2Activity.this.finish();
            }
        });

        //章节排序
        popup_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses in place, for example [1,2,3] to [3,2,1]; a second tap restores the
                // original order.
                if (chapterlist != null) {
                    Collections.reverse(chapterlist);
                }
                adapter.setList(chapterlist);
                // Reattaching the adapter makes the ListView rebuild its rows from the reversed
                // list.
                listview.setAdapter(adapter);
                // The order flag flips after the list is reversed, and the icon shows the new
                // direction.
                if (chapterorder.equalsIgnoreCase("asc")) {
                    chapterorder = "desc";
                    popup_imageview.setImageResource(R.mipmap.ic_paixu_jiang);
                } else {
                    chapterorder = "asc";
                    popup_imageview.setImageResource(R.mipmap.ic_paixu_sheng);
                }
            }
        });

        //列表项点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (FastClickUtility.isFastDoubleClick()) return;
                // The position indexes adapter.getList(), which after a reversal is the reversed
                // list, so the chapter matches the tapped row.
                ChapterListItem chapter = adapter.getList().get(position);
                if (chapter != null) {
                    // For example, booktype 1, bookid 42 and chapter 7 give
                    // "booktype=1&bookid=42&bookname=…&bookimg=…&chapterid=7". Values are joined
                    // as they are.
                    BookShelfTopRecom clicknode = new BookShelfTopRecom("readbook", "booktype=" + booktype + "&bookid=" + bookid + "&bookname=" + bookname + "&bookimg=" + bookimg + "&chapterid=" + chapter.getChapterID());
                    helper.HandleOp(clicknode);
                    ChapterListStyle2Activity.this.finish();
                } else {
                    CustomToast.ShowToast(ChapterListStyle2Activity.this, "获取章节内容失败，请稍候重试！");
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // isload is cleared before initData, so later focus changes do not repeat the one-time
        // load.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
