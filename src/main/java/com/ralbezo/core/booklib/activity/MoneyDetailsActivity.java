/*
 * Shows the change log or the gold log, depending on the "moneytype" extra. That value picks the
 * title and is sent unchanged as the request's moneytype parameter to "getcapitalmoneylog". The
 * reply either shows the empty hint or fills the list with a new MoneyDetailsAdapter. The request
 * is sent once, when the title bar and layout manager are set up.
 */
package com.ralbezo.core.booklib.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.booklib.adapter.MoneyDetailsAdapter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyLogBean;
import com.ralbezo.core.booklib.contract.CapitalMoneyLogContract;
import com.ralbezo.core.booklib.presenter.CapitalMoneyLogPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.SignUtility;

import java.util.List;

/**
 * 零钱明细（extra "moneytype"为"1"）或金币明细（"2"）
 */
public class MoneyDetailsActivity extends BaseMvpActivity<MultiPresenter> implements CapitalMoneyLogContract.View {
    private RecyclerView moneydetails_list;
    private TextView moneydetails_empty;

    private CapitalMoneyLogPresenter capitalMoneyLogPresenter;
    /**
     * The raw extra, not checked; null when the intent lacks it.
     */
    private String moneytype;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(capitalMoneyLogPresenter = new CapitalMoneyLogPresenter());
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moneydetails;
    }

    @Override
    public void dealBeforeInitView() {
        moneytype = getIntent().getStringExtra("moneytype");
    }

    @Override
    public void initView() {
        moneydetails_list = findViewById(R.id.moneydetails_list);
        moneydetails_empty = findViewById(R.id.moneydetails_empty);
    }

    @Override
    public void dealAfterInitView() {
        // Only "2" gives the gold title; "1", null or any other value gives the change title.
        initTitleBar("2".equals(moneytype) ? "金币明细" : "零钱明细");
        // Set before the request, so the list can lay out as soon as the adapter is attached.
        moneydetails_list.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    @Override
    protected void initData() {
        // Plain string concatenation: "2" gives "moneytype=2", and a missing extra gives
        // "moneytype=null".
        String params = SignUtility.GetRequestParams(this, true, "getcapitalmoneylog", "moneytype=" + moneytype);
        capitalMoneyLogPresenter.getcapitalmoneylog(this, true, params);
    }

    @Override
    public void onSuccessCapitalMoneyLog(BaseObjectBean<List<CapitalMoneyLogBean>> data) {
        // A failed or null reply leaves the page as it was, with the hint in its layout state.
        if (data == null || data.getCode() != 0) return;
        List<CapitalMoneyLogBean> list = data.getData();
        // 没有记录时显示空提示
        boolean empty = list == null || list.size() == 0;
        moneydetails_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            // A new adapter is created for each successful reply.
            moneydetails_list.setAdapter(new MoneyDetailsAdapter(R.layout.adapter_moneydetails, list));
        }
    }
}
