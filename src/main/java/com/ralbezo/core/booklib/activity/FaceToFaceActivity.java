/*
 * Loads the user's invite data once and shows the invite code as text and the share URL as a
 * 500x500 QR code. createPresenter runs before dealAfterInitView, which sets the title and calls
 * initData. The keyed getinviteindex request needs no extra parameters, and onSuccess draws the
 * result.
 */
package com.ralbezo.core.booklib.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.InviteIndexBean;
import com.ralbezo.core.booklib.contract.InviteIndexContract;
import com.ralbezo.core.booklib.presenter.InviteIndexPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 面对面邀请：显示邀请码和分享链接的二维码
 */
public class FaceToFaceActivity extends BaseMvpActivity<MultiPresenter> implements InviteIndexContract.View {
    private TextView facetoface_usercode;
    private ImageView facetoface_qrcode;

    private InviteIndexPresenter inviteIndexPresenter;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(inviteIndexPresenter = new InviteIndexPresenter());
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_facetoface;
    }

    @Override
    public void initView() {
        facetoface_usercode = findViewById(R.id.facetoface_usercode);
        facetoface_qrcode = findViewById(R.id.facetoface_qrcode);
    }

    @Override
    public void dealAfterInitView() {
        initTitleBar("面对面邀请");
        initData();
    }

    @Override
    protected void initData() {
        String params = SignUtility.GetRequestParams(this, true, "getinviteindex", null);
        inviteIndexPresenter.getinviteindex(this, true, params);
    }

    @Override
    public void onSuccess(BaseObjectBean<InviteIndexBean> data) {
        // A null bean, a non-zero code or missing data leaves the screen as laid out.
        if (data == null || data.getCode() != 0 || data.getData() == null) return;
        facetoface_usercode.setText("我的邀请码：" + data.getData().getUsercode());
        facetoface_qrcode.setImageBitmap(createQRCode(data.getData().getSharelink().getShareurl(), 500));
    }

    /**
     * 把文字画成size*size的黑白二维码
     */
    private Bitmap createQRCode(String text, int size) {
        try {
            // encode returns a size x size matrix, already scaled to the requested pixel size.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // Pixels are stored row by row: size 500 gives 250000 ints, and pixel (x=3, y=2) sits
            // at index 2*500+3 = 1003.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 takes 4 bytes per pixel, so a 500-pixel code uses 1,000,000 bytes.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // On failure null is returned, and setImageBitmap(null) leaves the image view empty.
            return null;
        }
    }
}
