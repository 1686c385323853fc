/*
 * Collects free-text feedback, optionally tied to a book id from the intent, and sends it to the
 * server through UserFeedBackPresenter. The book id is read from the intent into a field. The
 * submit listener builds a query string from it and the typed text, has SignUtility turn that into
 * the request body for the "userfeedback" action, and passes the body to the presenter. The reply
 * arrives in onSuccessUserFeedBack, which shows the server's message and closes the page only when
 * the code is 0.
 */
package com.ralbezo.core.booklib.activity;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.contract.UserFeedBackContract;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.presenter.UserFeedBackPresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.StringUtility;

/**
 * 意见反馈，extra "bookid"为反馈的书，可为空
 */
public class FeedBackActivity extends BaseMvpActivity<MultiPresenter> implements UserFeedBackContract.View {
    private EditText feedback_content;
    private TextView feedback_submit;
    private UserFeedBackPresenter userFeedBackPresenter;
    /**
     * Null when the intent has no "bookid" extra; the submit handler sends an empty value in that
     * case.
     */
    private String bookid;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // The assignment inside the call keeps a direct reference, so the click handler can start
        // the feedback request while MultiPresenter also holds the presenter.
        multiPresenter.addPresenter(userFeedBackPresenter = new UserFeedBackPresenter());
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void dealBeforeInitView() {
        bookid = getIntent().getStringExtra("bookid");
    }

    @Override
    public void initView() {
        feedback_content = findViewById(R.id.feedback_content);
        feedback_submit = findViewById(R.id.feedback_submit);
    }

    @Override
    public void dealAfterInitView() {
        initTitleBar("意见反馈");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so one burst of taps sends one request.
                if (FastClickUtility.isFastDoubleClick()) return;
                String content = feedback_content.getText().toString();
                // Stops before any request is built when the box is empty, and prompts the user to
                // type something.
                if (StringUtility.isNullOrEmpty(content)) {
                    CustomToast.ShowToast(FeedBackActivity.this, "请输入反馈内容");
                    return;
                }
                // Only the content is URL-encoded; the book id goes in as it is. Example: a null
                // bookid and the content "a b" give "bookid=&content=a%20b".
                String params = "bookid=" + (bookid == null ? "" : bookid) + "&content=" + Uri.encode(content);
                String bodyparams = SignUtility.GetRequestParams(FeedBackActivity.this, true, "userfeedback", params);
                userFeedBackPresenter.userfeedback(FeedBackActivity.this, true, bodyparams);
            }
        });
    }

    @Override
    public void onSuccessUserFeedBack(BaseObjectBean<String> data) {
        // A null reply is ignored. Otherwise the server message is shown for success and failure
        // alike, and the page stays open on a non-zero code so the text can be edited and sent
        // again.
        if (data == null) return;
        CustomToast.ShowToast(this, data.getMessage());
        if (data.getCode() == 0) {
            finish();
        }
    }
}
