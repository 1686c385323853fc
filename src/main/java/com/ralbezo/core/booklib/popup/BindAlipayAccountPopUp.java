/*
 * Shows a full-screen dialog where the user confirms or enters a withdrawal Alipay account and
 * contact name, taken from info.getAlipaybindinfo(). The constructor inflates the layout, applies
 * window settings, then fills the fields and wires the buttons. Confirm checks both inputs and
 * posts a URL-encoded parameter string to the caller's handler, leaving the popup open. Cancel
 * dismisses it. The static instance points at the most recently built popup and is cleared when
 * HidePopup dismisses it.
 */
package com.ralbezo.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BasePopUp;
import com.ralbezo.core.booklib.bean.CapitalMoneyWithDrawDataBean;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.utility.TextViewHelper;

/**
 * 绑定支付宝账号弹出框
 */
public class BindAlipayAccountPopUp extends BasePopUp {
	/**
	 * Set by each constructor call, so a later construction replaces an earlier one. HidePopup
	 * reads it and clears it.
	 */
	public static BindAlipayAccountPopUp instance = null;
	private CapitalMoneyWithDrawDataBean info = null;
	private Handler handler = null;

	private TextView popup_intro;
	private EditText popup_alipay_editext;
	private EditText popup_contacts_edittext;
	private TextView popup_cancel;
	private TextView popup_confirm;

	public BindAlipayAccountPopUp(Context context, Handler handler, CapitalMoneyWithDrawDataBean info) {
		super(context);
		super.Init();
		ctx = context;
		this.handler = handler;
		this.info = info;
		inflater = LayoutInflater.from(ctx);
		popupview = inflater.inflate(R.layout.popup_bindalipayaccount, null);
		setContentView(popupview);
		instance = this;

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The keyboard must be able to appear for the two text fields, and being focusable also
		// lets them take input. ADJUST_RESIZE shrinks the window around the keyboard.
		setInputMethodMode(INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setClippingEnabled(false);
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);

		// Called last because the setup below reads popupview, info and handler, which are
		// assigned above.
		InitUI();
		InitData();
		InitListener();
	}

	@Override
	public void InitPopupUI() {
		popup_intro = popupview.findViewById(R.id.popup_intro);
		popup_alipay_editext = popupview.findViewById(R.id.popup_alipay_editext);
		popup_contacts_edittext = popupview.findViewById(R.id.popup_contacts_edittext);
		popup_cancel = popupview.findViewById(R.id.popup_cancel);
		popup_confirm = popupview.findViewById(R.id.popup_confirm);
	}

	@Override
	public void InitPopupData() {
		//让用户确认或者填写支付宝账号
		String str = StringUtility.isNotNull(info.getAlipaybindinfo().getAlipayaccount())?"请确认提现至以下帐号":"您还没有填写提现账号，请填写提现账号信息，如因账号信息错误导致提现问题，自行承担后果。";
		popup_intro.setText(TextViewHelper.setLeftImage(ctx,"1",str));
		// Each field is prefilled only when its bound value is present, so a missing value leaves
		// the field as inflated.
		if(StringUtility.isNotNull(info.getAlipaybindinfo().getAlipayaccount()))
		popup_alipay_editext.setText(info.getAlipaybindinfo().getAlipayaccount());
		if(StringUtility.isNotNull(info.getAlipaybindinfo().getBankuser()))
		popup_contacts_edittext.setText(info.getAlipaybindinfo().getBankuser());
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
				String alipayaccount = popup_alipay_editext.getText().toString();
				if(StringUtility.isNullOrEmpty(alipayaccount)) {
					CustomToast.ShowToast(ctx,"请输入支付宝帐号！");
					return;
				}
				String bankuser =  popup_contacts_edittext.getText().toString();
				if(StringUtility.isNullOrEmpty(bankuser)) {
					CustomToast.ShowToast(ctx,"请输入联系人姓名！");
					return;
				}
				String para = "banktype=2&bankuser="+Uri.encode(bankuser)+"&alipayaccount="+Uri.encode(alipayaccount)+"&"+info.getAlipaybindinfo().getBindpara();
				Message msg = new Message();
				msg.obj = para;
				msg.what = 10000021;
				// The popup is not dismissed here.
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
		BindAlipayAccountPopUp.HidePopup();
	}

	public static void HidePopup(){
		try {
			// Dismisses only a popup that is showing. If it is not showing, instance stays set.
			// Any exception from dismiss is printed and swallowed, which also leaves instance set.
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
