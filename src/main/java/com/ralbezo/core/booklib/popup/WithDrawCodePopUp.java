/*
 * Asks for a withdrawal code in a full-screen popup and passes it to the owner's Handler. The
 * constructor inflates the layout, sets up the window the same way as the other popups, and runs
 * the init steps. On confirm, an empty code or one shorter than six characters shows a toast; any
 * other code is sent as the message obj. The question link opens the URL from info through helper,
 * and cancel hides the popup. The static instance tracks the latest popup for HidePopup.
 */
package com.ralbezo.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BasePopUp;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.bean.CapitalMoneyWithDrawDataBean;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.widget.edittext.SeparatedEditText;

public class WithDrawCodePopUp extends BasePopUp {

    private SeparatedEditText withdrawcode_edittext;
    private TextView withdrawcode_question,popup_cancel,popup_confirm;

    private CommandHelper helper=null;
    /**
     * Here info supplies only the help URL, so it must be non-null when the question link is
     * tapped.
     */
    private CapitalMoneyWithDrawDataBean info=null;
    private Handler callback = null;

    /**
     * Overwritten by each constructor and set to null by HidePopup or ClearInstance.
     */
    public static WithDrawCodePopUp instance;

    public WithDrawCodePopUp(Context context,CommandHelper helper,
                             Handler callback,
                             CapitalMoneyWithDrawDataBean info) {
        super(context);
        super.Init();
        this.ctx = context;
        this.helper=helper;
        this.info=info;
        this.callback = callback;
        this.inflater = LayoutInflater.from(this.ctx);
        popupview = inflater.inflate(R.layout.popup_withdrawcode, null);
        setContentView(popupview);

        instance = this;
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These two modes let the soft keyboard open for the code field and resize the popup
        // rather than cover it.
        setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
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
        withdrawcode_edittext=popupview.findViewById(R.id.withdrawcode_edittext);
        withdrawcode_question=popupview.findViewById(R.id.withdrawcode_question);
        popup_cancel=popupview.findViewById(R.id.popup_cancel);
        popup_confirm=popupview.findViewById(R.id.popup_confirm);
    }

    @Override
    public void InitPopupData() {
    }

    @Override
    public void InitPopupListener() {
        withdrawcode_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                // The popup stays open while helper handles the "openweb" request.
                BookShelfTopRecom top = new BookShelfTopRecom("openweb",info.getWithdrawcodeurl());

                helper.HandleOp(top);
            }
        });

        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                // Cancel only hides the popup; no message reaches the owner.
                HideCurrentPopup();
            }
        });
        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                String withdrawcode=withdrawcode_edittext.getText().toString();

                // Empty input gets a toast asking for the code, and nothing is sent.
                if (StringUtility.isNullOrEmpty(withdrawcode)){
                    CustomToast.ShowToast(ctx,"请输入提现码！");
                }else{
                    // Only a minimum length is checked: "12345" gets the length-error toast, while
                    // "123456" or anything longer passes.
                    if (withdrawcode.length()<6){
                        CustomToast.ShowToast(ctx,"提现码长度错误，请重新输入！");
                    }else{
                        // The popup stays open after sending, so closing it after the withdrawal
                        // is left to the owner.
                        Message msg = new Message();
                        msg.obj=withdrawcode;
                        // hand the entered code to the owner for the withdrawal
                        msg.what= 10000020;

                        callback.sendMessage(msg);
                    }
                }
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        return instance;
    }

    @Override
    public void ClearInstance() {
        // Unlike ReadMorePopUp, clearing sends no message to the owner.
        instance = null;
    }

    @Override
    public void HideCurrentPopup() {
        HidePopup();
    }

    public static void HidePopup(){
        try {
            if (instance != null)
            {
                // A popup that is not showing is left in instance; if dismiss throws, the
                // exception is printed and instance stays set.
                if (instance.isShowing())
                {
                    instance.dismiss();
                    instance=null;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
