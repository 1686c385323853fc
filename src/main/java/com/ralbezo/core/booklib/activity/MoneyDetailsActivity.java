package com.ralbezo.core.booklib.activity;

import android.view.View;
import android.widget.LinearLayout;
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
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 零钱明细（extra "moneytype"为"1"）或金币明细（"2"）
 */
public class MoneyDetailsActivity extends BaseMvpActivity<MultiPresenter> implements CapitalMoneyLogContract.View {
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private RecyclerView moneydetails_list;
    private TextView moneydetails_empty;

    private Boolean isload = true;
    private CapitalMoneyLogPresenter capitalMoneyLogPresenter;
    private String moneytype;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(capitalMoneyLogPresenter = new CapitalMoneyLogPresenter());
        return multiPresenter;
    }

    @Override
    public void BeforeLayoutId() {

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
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        moneydetails_list = findViewById(R.id.moneydetails_list);
        moneydetails_empty = findViewById(R.id.moneydetails_empty);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("2".equals(moneytype) ? "金币明细" : "零钱明细");
        moneydetails_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        String params = SignUtility.GetRequestParams(this, true, "getcapitalmoneylog", "moneytype=" + moneytype);
        capitalMoneyLogPresenter.getcapitalmoneylog(this, true, params);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onSuccessCapitalMoneyLog(BaseObjectBean<List<CapitalMoneyLogBean>> data) {
        if (data == null || data.getCode() != 0) return;
        List<CapitalMoneyLogBean> list = data.getData();
        // 没有记录时显示空提示
        boolean empty = list == null || list.size() == 0;
        moneydetails_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            moneydetails_list.setAdapter(new MoneyDetailsAdapter(R.layout.adapter_moneydetails, list));
        }
    }
}
