/*
 * Binds the list adapters that no screen in the app uses with their real layouts inside a bare
 * activity. RecyclerView adapters are laid out by show so their rows exist, while BookShelfAdapter
 * rows come straight from getView. Rows are built from fastjson-parsed beans. Several tests rebind
 * a row with other data to check that fields set for one item are cleared or replaced for the
 * next.
 */
package com.ralbezo.core.booklib.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbezo.core.R;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.activity.WebActivity;
import com.ralbezo.core.booklib.bean.BookInfo;
import com.ralbezo.core.booklib.bean.GzhDataInfo;
import com.ralbezo.core.booklib.bean.InviteRecordBean;
import com.ralbezo.core.booklib.bean.TagBooksInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The adapters that no screen of the app shows bind rows from their shipped layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * An exact 1000×1000 measure and layout make the RecyclerView create and bind its visible
     * rows; without it, getChildAt returns null.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Writer, class and a word count of 12, which rows render joined by "·" as "12万字".
     */
    private static BookInfo book() {
        return JSON.parseObject("{writername:'林溪',classname:'都市',wordcnt:'12'}", BookInfo.class);
    }

    @Test
    public void bookShelfRowShowsLabelEndStateAndManageCheckAndAReusedRowClearsThem() {
        TagBooksInfo ended = JSON.parseObject("{type:1,typename:'限免',endStatus:'已经完结',isselected:true}", TagBooksInfo.class);
        BookShelfAdapter adapter = new BookShelfAdapter(activity);
        // The second book is a default TagBooksInfo with no label and no end state.
        adapter.setBooklist(Arrays.asList(ended, new TagBooksInfo()));
        adapter.setIsmanageshow(true);
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("限免", text(row, R.id.bookshelf_label));
        assertNotNull(((ImageView) row.findViewById(R.id.item_bookstate)).getDrawable());
        assertTrue(((CheckBox) row.findViewById(R.id.item_isselected)).isChecked());
        // the running book reuses the finished book's row
        View reused = adapter.getView(1, row, parent);
        assertEquals(View.GONE, reused.findViewById(R.id.bookshelf_label).getVisibility());
        assertNull(((ImageView) reused.findViewById(R.id.item_bookstate)).getDrawable());
    }

    @Test
    public void classRowsRankFromTopThreeAndSearchRowsShowTheirLine() {
        RecyclerView list = show(new BookClassDataAdapter(R.layout.adapter_bookclassdata, Arrays.asList(book(), book())));
        // The first row shows TOP3 and the second TOP4, so the rank is the position plus 3.
        assertEquals("林溪·都市·12万字", text(list.getChildAt(0), R.id.item_text));
        assertEquals("TOP3", text(list.getChildAt(0), R.id.book_rank));
        assertEquals("TOP4", text(list.getChildAt(1), R.id.book_rank));

        View row = show(new BookListSearchAdapter(R.layout.adapter_booklistsearch, Arrays.asList(book()))).getChildAt(0);
        assertEquals("林溪·都市·12万字", text(row, R.id.item_text));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_viewline).getVisibility());
    }

    @Test
    public void gzhRowsFollowOrShowFollowed() {
        List<GzhDataInfo> rows = JSON.parseArray("[{gzhname:'山城书屋',gzhstatus:'0',ownrecom:{recomOp:'openweb',opPara:'http://127.0.0.1:18080/page/luck'}},"
                + "{gzhname:'雾港',gzhstatus:'1'}]", GzhDataInfo.class);
        GzhListAdapter adapter = new GzhListAdapter(R.layout.adapter_gzhlist, rows);
        adapter.setCommandhelper(new CommandHelper(activity, null));
        RecyclerView list = show(adapter);

        View row = list.getChildAt(0);
        // The first character of the account name.
        assertEquals("山", text(row, R.id.item_firstname));
        assertEquals("我要关注", text(row, R.id.item_follow_text));
        // An unfollowed row's follow runs its ownrecom op, here openweb, which opens WebActivity.
        row.findViewById(R.id.item_follow).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("已关注", text(list.getChildAt(1), R.id.item_follow_text));
        // the followed account reuses the unfollowed one's row: tapping it follows nobody
        adapter.onBindViewHolder((BaseViewHolder) list.getChildViewHolder(row), 1);
        row.findViewById(R.id.item_follow).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void inviteRecordRowShowsTheFollowAndColoursTheReward() {
        List<InviteRecordBean> rows = JSON.parseArray("[{wxname:'山城书屋',statusmessage:'+100金币',msgcolor:'#2BB673'}]", InviteRecordBean.class);
        View row = show(new InviteRecordAdapter(R.layout.adapter_inviterecord, rows)).getChildAt(0);
        assertEquals("关注公众号：山城书屋", text(row, R.id.item_intro));
        TextView gift = row.findViewById(R.id.item_gift);
        assertEquals("+100金币", gift.getText().toString());
        // msgcolor is parsed and applied as the reward's text colour.
        assertEquals(Color.parseColor("#2BB673"), gift.getCurrentTextColor());
    }
}
