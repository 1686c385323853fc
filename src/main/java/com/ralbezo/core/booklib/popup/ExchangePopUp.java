/*
 * Shows a full-screen confirmation for exchanging a balance from info into money. InitPopupData
 * rounds the balance down to whole hundreds, divides it by the bean's exchange rate, and renders
 * both figures highlighted in the prompt. Confirm posts the rounded amount to the caller's handler
 * without closing the popup. Cancel dismisses the popup through the static instance, which is the
 * most recently constructed one.
 */
package com.ralbezo.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BasePopUp;
import com.ralbezo.core.booklib.bean.DaiBiMoneyExchangeInfoBean;
import com.ralbezo.core.booklib.utility.FastClickUtility;

/**
 * 兑换确认弹出框
 */
public class ExchangePopUp extends BasePopUp {
	public static ExchangePopUp instance = null;
	private DaiBiMoneyExchangeInfoBean info = null;
	private Handler handler = null;
	/**
	 * Holds the amount actually offered for exchange, a multiple of 100. It is computed in
	 * InitPopupData and sent on confirm.
	 */
	private Integer duihuanmoney = 0;

	private TextView popup_intro;
	private TextView popup_cancel;
	private TextView popup_confirm;

	public ExchangePopUp(Context context, Handler handler, DaiBiMoneyExchangeInfoBean info) {
		super(context);
		super.Init();
		ctx = context;
		this.handler = handler;
		this.info = info;
		inflater = LayoutInflater.from(ctx);
		popupview = inflater.inflate(R.layout.popup_exchange, null);
		setContentView(popupview);
		instance = this;

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setInputMethodMode(INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setClippingEnabled(false);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);

		InitUI();
		InitData();
		InitListener();
	}

	@Override
	public void InitPopupUI() {
		popup_intro = popupview.findViewById(R.id.popup_intro);
		popup_cancel = popupview.findViewById(R.id.popup_cancel);
		popup_confirm = popupview.findViewById(R.id.popup_confirm);
	}

	@Override
	public void InitPopupData() {
		// 计算可兑换的金额
		Integer jinbi = Integer.parseInt(info.getDaibi());
		// Integer division drops the remainder, so 1234 becomes 12*100 = 1200. The next step again
		// divides by 100 as integers, so money_integer holds the same value, 1200.0.
		duihuanmoney=jinbi/100*100;
		double money_integer = Math.floor(duihuanmoney/100)*100;
		// With a rate of 100, 1200.0 / 100 gives 12.0, which is shown with Double's default
		// formatting.
		double money = money_integer / Double.parseDouble(info.getChangerate());

		String str = "是否将"+duihuanmoney+"兑换成"+money+"元?";
		// The offsets follow the fixed text: 3 characters come before the amount and 3 separate it
		// from the money. For 1200 and 12.0 the spans cover [3,7) and [10,14).
		int str1start = 3;
		int str1end = str1start+ String.valueOf(duihuanmoney).length();
		int str2start = str1end+3;
		int str2end = str2start+ String.valueOf(money).length();
		SpannableString spannableString = new SpannableString(str);
		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_f96d13));
		spannableString.setSpan(colorSpan1, str1start, str1end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_f96d13));
		spannableString.setSpan(colorSpan2, str2start, str2end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		popup_intro.setText(spannableString);
	}

	@Override
	public void InitPopupListener() {
		popup_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(FastClickUtility.isFastDoubleClick())
					return;
				HideCurrentPopup();
			}
		});

		popup_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(FastClickUtility.isFastDoubleClick())
					return;
				Message msg = new Message();
				// Sends the rounded amount, not the raw balance, and the popup stays open.
				msg.obj = duihuanmoney;
				msg.what = 10000016;
				handler.sendMessage(msg);
			}
		});
	}

	@Override
	public BasePopUp GetInstance() {
		return instance;
	}

	@Override
	public void ClearInstance() {
		instance = null;
	}

	@Override
	public void HideCurrentPopup() {
		ExchangePopUp.HidePopup();
	}

	public static void HidePopup(){
		try {
			if(instance!= null && instance.isShowing()){
				instance.dismiss();
				instance = null;
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

}
