/*
 * Shows one book's details for the id passed as the "bookid" extra. dealBeforeInitView reads the
 * id and creates a CommandHelper, createPresenter makes the two presenters, and dealAfterInitView
 * sets the title and asks for the book info. When the info arrives, it is kept in info and drawn
 * into the views. The read button turns it into a readbook op for CommandHelper; the catalogue
 * button requests the chapter list and opens ChapterListStyle2Activity with it.
 */
package com.ralbezo.core.booklib.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookInfo;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.bean.book.BookChapterList;
import com.ralbezo.core.booklib.contract.BookInfoContract;
import com.ralbezo.core.booklib.contract.ChapterListContract;
import com.ralbezo.core.booklib.presenter.BookInfoPresenter;
import com.ralbezo.core.booklib.presenter.ChapterListPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.GlideUtils;
import com.ralbezo.core.booklib.utility.SignUtility;

/**
 * 书籍详情（extra "bookid"）：封面、书名、作者、简介，可开始阅读或打开目录
 */
public class BookPageActivity extends BaseMvpActivity<MultiPresenter> implements BookInfoContract.View, ChapterListContract.View {
    private ImageView bookpage_cover;
    private TextView bookpage_name, bookpage_writer, bookpage_intro, bookpage_read, bookpage_catalogue;

    private CommandHelper helper = null;
    private BookInfoPresenter bookInfoPresenter;
    private ChapterListPresenter chapterListPresenter;
    private String bookid;
    /**
     * Stays null until a successful book info response; both buttons check it, so neither does
     * anything before that.
     */
    private BookInfo info = null;

    @Override
    protected MultiPresenter createPresenter() {
        // The fields are assigned while the MultiPresenter is built. This runs from onViewReady,
        // before dealAfterInitView, so initData can already use bookInfoPresenter.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(bookInfoPresenter = new BookInfoPresenter());
        multiPresenter.addPresenter(chapterListPresenter = new ChapterListPresenter());
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookpage;
    }

    @Override
    public void dealBeforeInitView() {
        bookid = getIntent().getStringExtra("bookid");
        // No handler is passed; this screen only calls HandleOp, which does not use it.
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        bookpage_cover = findViewById(R.id.bookpage_cover);
        bookpage_name = findViewById(R.id.bookpage_name);
        bookpage_writer = findViewById(R.id.bookpage_writer);
        bookpage_intro = findViewById(R.id.bookpage_intro);
        bookpage_read = findViewById(R.id.bookpage_read);
        bookpage_catalogue = findViewById(R.id.bookpage_catalogue);
    }

    @Override
    public void dealAfterInitView() {
        initTitleBar("书籍详情");
        // BaseActivity does not call initData, so the load starts here, once per onCreate.
        initData();
    }

    @Override
    protected void initData() {
        // Parameters for the "getbookinfo" call carry bookid=<id> and are built with the key flag
        // off, matching the false passed to the presenter.
        String params = SignUtility.GetRequestParams(this, false, "getbookinfo", "bookid=" + bookid);
        bookInfoPresenter.getbookinfo(this, false, params);
    }

    @Override
    public void initListener() {
        // 书籍信息返回之前两个按钮都不做事
        bookpage_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick() || info == null) return;
                // Builds the k=v string that HandleOp parses, for example
                // booktype=1&bookid=42&bookname=Name&bookimg=url; OpenBook then takes bookid,
                // bookname and bookimg from it.
                helper.HandleOp(new BookShelfTopRecom("readbook", "booktype=" + info.getBooktype() + "&bookid=" + bookid
                        + "&bookname=" + info.getBookname() + "&bookimg=" + info.getBookimage()));
            }
        });
        bookpage_catalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick() || info == null) return;
                String params = SignUtility.GetRequestParams(BookPageActivity.this, false, "getbookchapterlist", "bookid=" + bookid);
                // The chapter list is fetched again on every accepted click; the fast-click check
                // only filters rapid repeat taps.
                chapterListPresenter.getbookchapterlist(BookPageActivity.this, false, bookid, params);
            }
        });
    }

    @Override
    public void onSuccessBookInfo(BaseObjectBean<BookInfo> data) {
        // A response with a non-zero code or no data is ignored, which leaves the views empty and
        // the buttons inert.
        if (data != null && data.getCode() == 0 && data.getData() != null) {
            info = data.getData();
            GlideUtils.load(info.getBookimage(), bookpage_cover);
            bookpage_name.setText(info.getBookname());
            bookpage_writer.setText("作者：" + info.getWritername());
            bookpage_intro.setText(info.getBookintro());
        }
    }

    @Override
    public void onSuccessChapterList(BaseObjectBean<BookChapterList> data) {
        if (data != null && data.getCode() == 0 && data.getData() != null) {
            // info is non-null here, because the catalogue click that started this request
            // required it.
            Intent intent = new Intent(this, ChapterListStyle2Activity.class);
            intent.putExtra("booktype", info.getBooktype());
            intent.putExtra("bookid", bookid);
            intent.putExtra("bookname", info.getBookname());
            intent.putExtra("bookimg", info.getBookimage());
            intent.putExtra("info", data.getData());
            startActivity(intent);
        }
    }
}
