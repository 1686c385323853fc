/*
 * Shows a full-screen privacy-terms notice whose body text carries two tappable links, pointing to
 * the agreement and privacy URLs supplied by application. The title and body both embed the
 * app_name string resource. Confirm and cancel each post a distinct message to the caller's
 * handler. Neither one dismisses the popup or ignores repeated taps. Closing goes through
 * HidePopup and the static instance.
 */
package com.ralbezo.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BasePopUp;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.ExitAdInfo;

/**
 * 隐私条款弹出框
 */
public class ExitPopUp extends BasePopUp {
	public static ExitPopUp instance = null;
	private RelativeLayout header;
	private CommandHelper helper = null;
	private TextView popup_title;
	private TextView popup_intro;
	private TextView popup_cancel;
	private TextView popup_confirm;
	private ExitAdInfo info = null;

	private Handler callback;

	public ExitPopUp(Context context, Handler h,ExitAdInfo info) {
		super(context);
		super.Init();
		ctx = context;
		callback = h;
		this.info = info;
		inflater = LayoutInflater.from(ctx);
		popupview = inflater.inflate(R.layout.activity_exit, null);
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
		popup_title = popupview.findViewById(R.id.popup_title);
		popup_intro = popupview.findViewById(R.id.popup_intro);
		popup_cancel = popupview.findViewById(R.id.popup_cancel);
		popup_confirm = popupview.findViewById(R.id.popup_confirm);
	}

	@Override
	public void InitPopupData() {
		// Sets the color painted behind a link while it is pressed.
		popup_intro.setHighlightColor(ctx.getResources().getColor(R.color.touming_background));
		popup_title.setText(ctx.getResources().getString(R.string.app_name)+"隐私条款");
		String src1 = "感谢您使用"+ctx.getResources().getString(R.string.app_name)+"客户端，您的信任对我们至关重要，我们深知您对个人信息和隐私保护的视，您可以通过阅读《用户协议》和《隐私政策》了解个人信息类型和用途，我们将按照法律法规要求，竭诚保护您的个人信息安全可控，为您提供更好的服务。";
		// This is the prefix of src1 up to the first link, so its length is where the link spans
		// start.
		String str = "感谢您使用"+ctx.getResources().getString(R.string.app_name)+"客户端，您的信任对我们至关重要，我们深知您对个人信息和隐私保护的视，您可以通过阅读";
		// 《用户协议》 与 《隐私政策》 各占6个字符，中间隔一个“和”
		int num1 = str.length();
		int num2 = num1 + 6;
		int num3 = num2+1;
		SpannableString spanText = new SpannableString(src1);
		MyURLSpan myURLSpan1 = new MyURLSpan(application.GetAppAgreement(ctx));// 设置链接
		MyURLSpan myURLSpan2 = new MyURLSpan(application.GetAppPrivate(ctx));// 设置链接
		spanText.setSpan(myURLSpan1, num1, num2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(myURLSpan2, num3, num3+6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		popup_intro.setText(spanText);
		// Without a LinkMovementMethod the URL spans are drawn but do not respond to taps.
		popup_intro.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void InitPopupListener() {
		popup_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 10000022;
				callback.sendMessage(msg);
			}
		});

		popup_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Message msg = new Message();
				msg.what = 10000023;
				callback.sendMessage(msg);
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
		ExitPopUp.HidePopup();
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

	/**
	 * A link span that keeps URLSpan's click handling and underline but replaces the link color
	 * with color_151515, applied after the superclass sets its own draw state.
	 */
	class MyURLSpan extends URLSpan {
		public MyURLSpan(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(ctx.getResources().getColor(R.color.color_151515));
		}
	}
}
