/*
 * Shows a full-screen layout with no views to bind and no data to fill, closed by a tap on its
 * root view.
 */
package com.ralbezo.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BasePopUp;

/**
 * 轻点弹出框，点击任意处关闭
 */
public class LightClickPopUp extends BasePopUp {
	/**
	 * Replaced by each construction. HidePopup clears it after a successful dismiss.
	 */
	public static LightClickPopUp instance = null;

	public LightClickPopUp(Context context) {
		super(context);
		super.Init();
		ctx = context;
		inflater = LayoutInflater.from(ctx);
		popupview = inflater.inflate(R.layout.popup_lightclick, null);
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

	}

	@Override
	public void InitPopupData() {

	}

	@Override
	public void InitPopupListener() {
		// The popup window fills the screen, and any tap on its root view dismisses it through the
		// static HidePopup.
		popupview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		LightClickPopUp.HidePopup();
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
