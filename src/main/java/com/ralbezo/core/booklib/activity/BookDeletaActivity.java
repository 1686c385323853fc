/*
 * Shows a confirmation popup for deleting the books passed in the "list" intent extra. The title
 * names the first book and the book count, with the count drawn in an accent colour. The title is
 * built once, the first time the window gains focus. Confirming sends an update broadcast and
 * closes the popup. Tapping the background or cancel just closes it, and the back key is ignored.
 */
package com.ralbezo.core.booklib.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseActivity;
import com.ralbezo.core.booklib.bean.TagBooksInfo;
import com.ralbezo.core.booklib.utility.StringUtility;

import java.util.List;

public class BookDeletaActivity extends BaseActivity {


    private RelativeLayout popup_parent;
    private TextView popup_title_text;
    private TextView popup_confirm_text;
    private TextView popup_cancel_text;

    /**
     * Cleared on the first focus gain so later focus changes do not rebuild the title.
     */
    private Boolean isload=true;
    private List<TagBooksInfo> list;
    private Handler callback=new Handler(){
        public void handleMessage(Message msg) {
        };
    };

    @Override
    public int getLayoutId() {
        return R.layout.popup_book_delete;
    }

    @Override
    public void dealBeforeInitView() {
        // The extra may be missing, giving null, which initData checks before use.
        list=(List<TagBooksInfo>) getIntent().getSerializableExtra("list");
    }

    @Override
    public void initView() {
        popup_parent = findViewById(R.id.popup_parent);
        popup_title_text = findViewById(R.id.popup_title_text);
        popup_confirm_text = findViewById(R.id.popup_confirm_text);
        popup_cancel_text = findViewById(R.id.popup_cancel_text);
    }

    @Override
    protected void initData() {
        // With a null or empty list the title text is left as the layout defines it.
        if (list != null && list.size() > 0) {
            String booktitle=list.get(0).getBookTitle();
            if (list.size() == 1) {
                // The span covers only the count digits. With a delete_text of length 3 and a
                // title of length 2 for one book, the range is 5 to 6.
                SpannableStringBuilder builder = StringUtility.changestrpartcolor(getResources().getString(R.string.delete_text) + booktitle + list.size() + "本书",
                        getResources().getString(R.string.delete_text).length() + booktitle.length(), getResources().getString(R.string.delete_text).length() + booktitle.length() + ("" + list.size()).length(), getResources().getColor(R.color.color_FF6400));
                popup_title_text.setText(builder);
            } else {
                // The extra "等" after the title shifts the count by one. With lengths 3 and 2 and
                // 12 books, the range is 6 to 8, covering "12".
                SpannableStringBuilder builder = StringUtility.changestrpartcolor(getResources().getString(R.string.delete_text) + booktitle + "等" + list.size() + "本书",
                        getResources().getString(R.string.delete_text).length() + 1 + booktitle.length(), getResources().getString(R.string.delete_text).length() + 1 + booktitle.length() + ("" + list.size()).length(), getResources().getColor(R.color.color_FF6400));
                popup_title_text.setText(builder);
            }
        }
    }

    @Override
    public void initListener() {
        // Tapping anywhere on the parent layout dismisses the popup without any broadcast.
        popup_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        popup_confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //通知书籍管理界面更新
                sendBroadcast(new Intent("android.intent.action.bookmanage.updateui"));
                finish();
            }
        });
        popup_cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    public void initImmersionBar() {

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus&&isload){
            isload=false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back-key presses means the popup closes only through its own clickable views.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
