/*
 * Shows a full-screen two-button prompt whose titles and button labels come from the caller. The
 * video button acts only when its label reads one of two fixed strings. In that case it posts a
 * message, asks the CommandHelper to open a video, and closes the popup. The cancel button posts a
 * different message and closes. Tapping the parent layout closes the popup without any message.
 */
package com.ralbezo.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BasePopUp;
import com.ralbezo.core.base.CommandHelper;

/**
 * 看视频免费下载弹出框
 */
public class FreeDownloadPopUp extends BasePopUp {
	public static FreeDownloadPopUp instance = null;

	private CommandHelper helper = null;
	private RelativeLayout popup_parent;
	private LinearLayout popup_cancel;
	private LinearLayout popup_video;
	private TextView popup_title_text1;
	private TextView popup_title_text2;
	private TextView popup_cancel_text;
	private TextView popup_video_text;
	private Handler handler;
	private String title1;
	private String title2;
	private String btn1;
	private String btn2;

	public FreeDownloadPopUp(Context context,CommandHelper helper, Handler handler,String title1,String title2,String btn1,String btn2) {
		super(context);
		super.Init();
		ctx = context;
		this.helper = helper;
		this.handler = handler;
		this.title1 = title1;
		this.title2 = title2;
		this.btn1 = btn1;
		this.btn2 = btn2;
		inflater = LayoutInflater.from(ctx);
		popupview = inflater.inflate(R.layout.popup_freedownload, null);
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
		popup_parent = popupview.findViewById(R.id.popup_parent);
		popup_cancel =  popupview.findViewById(R.id.popup_cancel);
		popup_video = popupview.findViewById(R.id.popup_video);
		popup_title_text1 =  popupview.findViewById(R.id.popup_title_text1);
		popup_title_text2 =  popupview.findViewById(R.id.popup_title_text2);
		popup_cancel_text = popupview.findViewById(R.id.popup_cancel_text);
		popup_video_text =  popupview.findViewById(R.id.popup_video_text);
	}

	@Override
	public void InitPopupData() {
		popup_title_text1.setText(title1);
		popup_title_text2.setText(title2);
		popup_cancel_text.setText(btn1);
		popup_video_text.setText(btn2);
	}

	@Override
	public void InitPopupListener() {
		// Closes the popup without notifying the handler.
		popup_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideCurrentPopup();
			}
		});

		popup_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check reads the label on screen, which InitPopupData set from btn2. So the
				// video action runs only when the caller passed one of these two labels, and any
				// other label makes the button do nothing.
				if(popup_video_text.getText().toString().equalsIgnoreCase("看视频免费下载")||popup_video_text.getText().toString().equalsIgnoreCase("确定")) {
					// The handler is messaged before the video is opened and before the popup is
					// dismissed.
					handler.sendEmptyMessage(10000019);
					helper.OpenVideo();
					HideCurrentPopup();
				}
			}
		});

		popup_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(10000018);
				HideCurrentPopup();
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
		FreeDownloadPopUp.HidePopup();
	}

	/**
	 * Dismisses only while the popup is showing, then clears instance. Exceptions from dismiss are
	 * printed and swallowed.
	 */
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
