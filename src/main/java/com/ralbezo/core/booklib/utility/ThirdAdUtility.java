/*
 * Picks one of two ad providers, keyed "gdt" and "csj", by weighted random choice and passes each
 * ad request to the matching helper, AdUtilityGDT or AdUtilityCSJ, along with that provider's slot
 * IDs. The request types are splash, page-turn, chapter banner, flow/express and reward video.
 * Every request method except the banner one first calls chooseAdvertiser, which reloads adInfo
 * from the application and returns the chosen key. The method then reads that provider's
 * AdConfigInfo out of adInfo, so a choice must have run before any slot lookup. The banner and
 * flow requests pick theme-specific slot IDs from the reading background type held in the shared
 * Config.
 */
package com.ralbezo.core.booklib.utility;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.ad.AdUtilityCSJ;
import com.ralbezo.core.booklib.ad.AdUtilityGDT;
import com.ralbezo.core.booklib.bean.ad.AdConfigInfo;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.bean.ad.AdProviderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdAdUtility {
	private Activity activity = null;
	private CustumApplication application = null;
    private static final String TAG = "ThirdAdUtility";
    private Handler handler = null;

    /**
     * Provider key remembered between banner loads, so that later banners can stay with the same
     * provider unless the caller asks for a new choice.
     */
    private String chapterbannerprovider = "";

    /**
     * Set by every chooseAdvertiser call and read right after it by the caller; the banner method
     * may read a value left over from an earlier request of any kind.
     */
    private AdInfo adInfo = null;
    private AdConfigInfo adConfigInfo = null;
    private String adname = "";
    private AdUtilityGDT adgdt = null;
    private AdUtilityCSJ adcsj = null;
    /**
     * Application-wide settings object; it is handed to the CSJ helper and read here for the
     * reading background type.
     */
    private Config config = null;

    /**
     * The activity's Application must be a CustumApplication, or the cast throws; both provider
     * helpers share this activity and handler.
     */
    public ThirdAdUtility(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.application = (CustumApplication)this.activity.getApplication();
        this.config = this.application.getconfig();
        adgdt = new AdUtilityGDT(activity, this.handler);
        adcsj = new AdUtilityCSJ(activity, this.handler, this.config);
    }

    /**
     * Returns "gdt", "csj" or "" when there is no ad info or any step throws, such as a
     * non-numeric weight; callers treat "" as "show no ad".
     */
    private String chooseAdvertiser() {
        String adname = "";
        try {
            adInfo = this.application.GetThirdAdInfo(activity);
            // 随机选取广告
            if (adInfo != null) {
                AdProviderInfo ads = adInfo.getAdprovider();
                // The weights come as strings from the provider info, so a non-numeric value
                // throws here and the choice falls back to "".
                Map<String, Integer> advmap = new HashMap<String, Integer>();
                advmap.put("gdt", Integer.parseInt(ads.getGdt()));//广点通
                advmap.put("csj", Integer.parseInt(ads.getCsj()));//穿山甲
                List<String> proList = new ArrayList<String>();
                // Each key is added once per unit of weight, so with gdt=70 and csj=30 the list
                // holds 100 entries, 70 of them "gdt". HashMap order does not change these counts.
                for (String advname : advmap.keySet()) {
                    Integer pro = advmap.get(advname);
                    for (int k = 0; k < pro; k++) {
                        proList.add(advname);
                    }
                }
                // The index is drawn from 0 to 99, so the weights are meant to total 100. With
                // gdt=70 and csj=30 each entry has a 1 in 100 chance, giving gdt 70%. If the list
                // is shorter and the index falls past its end, the exception is caught and "" is
                // returned.
                adname = proList.get((int) (Math.random() * 100));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return adname;
    }

    /**
     *  开屏广告
     * @param skipContainer 跳过按钮图
     * @param parent 广告加载容器
     */
    public void ad_splash(ViewGroup parent, TextView skipContainer){
        // The choice is kept in the adname field, and adInfo now holds the data it was made from,
        // which the branches below read.
        adname = this.chooseAdvertiser();
        Log.e(TAG, "adname======" + adname);

        if(StringUtility.isNotNull(adname)){
            if(adname.equalsIgnoreCase("gdt")){
                adConfigInfo = adInfo.getAdcode().getGdt();
                adgdt.loadSplashAd(parent, skipContainer,
                        adConfigInfo.getAppid(), adConfigInfo.getAd_splash(), 0);
            }else if(adname.equalsIgnoreCase("csj")){
                // The CSJ splash loader is given no skip view, so the caller's skip button is
                // hidden rather than left without a handler.
                if(skipContainer != null) skipContainer.setVisibility(View.GONE);
                adConfigInfo = adInfo.getAdcode().getCsj();
                adcsj.loadSplashAd(parent, adConfigInfo.getAd_splash());
            }
        }
    }

    // 翻页广告
    public void ad_chapterturn(ViewGroup parent, TextView skipContainer){
        // Each page-turn request draws a new provider, so consecutive pages can alternate between
        // GDT and CSJ.
        adname = this.chooseAdvertiser();
        if(StringUtility.isNotNull(adname)){
            if(adname.equalsIgnoreCase("gdt")){
                adConfigInfo = adInfo.getAdcode().getGdt();
                adgdt.loadChapterTurnAd(parent, skipContainer,
                        adConfigInfo.getAppid(), adConfigInfo.getAd_chapterturn());
            }else if(adname.equalsIgnoreCase("csj")){
                adConfigInfo = adInfo.getAdcode().getCsj();
                adcsj.loadChapterTurnAd(parent, adConfigInfo.getAd_chapterturn());
            }
        }
    }

    /**
     *  章节banner广告
     * @param parent 广告加载容器
     * @param width 加载视图宽度 单位dp
     * @param height 加载视图高度 单位dp
     * @param isserver 是否重新生成广告提供商 true重新生成加载广告,false用广告原来的提供商加载本次广告
     */
    public void ad_chapterbanner(ViewGroup parent, int width, float height ,boolean isserver){
        // A new provider is drawn when the field still holds its initial empty literal or when
        // isserver is true; otherwise the previous provider is reused with whatever adInfo the
        // last choice loaded. If the draw yields "", neither branch below runs.
        if(chapterbannerprovider == "" || isserver == true) chapterbannerprovider = this.chooseAdvertiser();
        if(chapterbannerprovider.equalsIgnoreCase("gdt")){
            adConfigInfo = adInfo.getAdcode().getGdt();
            String bannerid = adConfigInfo.getAd_chapterbanner();//默认
            // Theme IDs are used only when the provider config has a read-theme block. Background
            // types 1 to 4 select readtheme1 to readtheme4, and any other value, including 0,
            // keeps the default chapter-banner ID.
            if(adConfigInfo.getReadthemead() != null){
                //读书背景类型（0白底黑字1护眼绿2护眼黄3夜间模式）
                switch (this.config.getBookBgType()){
                    case 1:
                        bannerid = adConfigInfo.getReadthemead().getReadtheme1().getAd_banner();//护眼绿
                        break;
                    case 2:
                        bannerid = adConfigInfo.getReadthemead().getReadtheme2().getAd_banner();//护眼黄
                        break;
                    case 3:
                        bannerid = adConfigInfo.getReadthemead().getReadtheme3().getAd_banner();//夜间模式
                        break;
                    case 4:
                        bannerid = adConfigInfo.getReadthemead().getReadtheme4().getAd_banner();
                        break;
                    default:
                        bannerid = adConfigInfo.getAd_chapterbanner();//默认
                        break;
                }
            }
            // GDT needs the app ID together with the slot ID, while the CSJ call below takes only
            // the slot ID.
            adgdt.loadBannerAd(parent, adConfigInfo.getAppid(), bannerid, width, height);
        }else if(chapterbannerprovider.equalsIgnoreCase("csj")){
            adConfigInfo = adInfo.getAdcode().getCsj();
            String bannerid = adConfigInfo.getAd_chapterbanner();//默认
            if(adConfigInfo.getReadthemead() != null){
                //读书背景类型（0白底黑字1护眼绿2护眼黄3夜间模式）
                switch (this.config.getBookBgType()){
                    case 1:
                        bannerid = adConfigInfo.getReadthemead().getReadtheme1().getAd_banner();//护眼绿
                        break;
                    case 2:
                        bannerid = adConfigInfo.getReadthemead().getReadtheme2().getAd_banner();//护眼黄
                        break;
                    case 3:
                        bannerid = adConfigInfo.getReadthemead().getReadtheme3().getAd_banner();//夜间模式
                        break;
                    case 4:
                        bannerid = adConfigInfo.getReadthemead().getReadtheme4().getAd_banner();
                        break;
                    default:
                        bannerid = adConfigInfo.getAd_chapterbanner();//默认
                        break;
                }
            }
            adcsj.loadBannerAd(bannerid, parent, width, height);
        }
    }

    /**
     * Loads a flow (GDT) or express (CSJ) ad sized width by height, picking the slot from the
     * reading theme the same way the banner does, but from the ad_flow fields.
     */
    public void ad_chapterturn(ViewGroup parent, int width, int height){
        adname = this.chooseAdvertiser();
        if(StringUtility.isNotNull(adname)){
            if(adname.equalsIgnoreCase("gdt")){
                adConfigInfo = adInfo.getAdcode().getGdt();
                String flowid = adConfigInfo.getAd_flow();//默认
                // Background types 1 to 4 map to readtheme1 to readtheme4; any other value keeps
                // the default flow ID.
                if(adConfigInfo.getReadthemead() != null){
                    //读书背景类型（0白底黑字1护眼绿2护眼黄3夜间模式）
                    switch (this.config.getBookBgType()) {
                        case 1:
                            flowid = adConfigInfo.getReadthemead().getReadtheme1().getAd_flow();//护眼绿
                            break;
                        case 2:
                            flowid = adConfigInfo.getReadthemead().getReadtheme2().getAd_flow();//护眼黄
                            break;
                        case 3:
                            flowid = adConfigInfo.getReadthemead().getReadtheme3().getAd_flow();//夜间模式
                            break;
                        case 4:
                            flowid = adConfigInfo.getReadthemead().getReadtheme4().getAd_flow();
                            break;
                        default:
                            flowid = adConfigInfo.getAd_flow();//默认
                            break;
                    }
                }
                adgdt.loadFlowAd(parent, width , height , adConfigInfo.getAppid(), flowid);
            }else if(adname.equalsIgnoreCase("csj")){
                adConfigInfo = adInfo.getAdcode().getCsj();
                String flowid = adConfigInfo.getAd_flow();//默认
                if(adConfigInfo.getReadthemead() != null){
                    //读书背景类型（0白底黑字1护眼绿2护眼黄3夜间模式）
                    switch (this.config.getBookBgType()) {
                        case 1:
                            flowid = adConfigInfo.getReadthemead().getReadtheme1().getAd_flow();//护眼绿
                            break;
                        case 2:
                            flowid = adConfigInfo.getReadthemead().getReadtheme2().getAd_flow();//护眼黄
                            break;
                        case 3:
                            flowid = adConfigInfo.getReadthemead().getReadtheme3().getAd_flow();//夜间模式
                            break;
                        case 4:
                            flowid = adConfigInfo.getReadthemead().getReadtheme4().getAd_flow();
                            break;
                        default:
                            flowid = adConfigInfo.getAd_flow();//默认
                            break;
                    }
                }
                adcsj.loadExpressAd(flowid, parent, width, height);
            }
        }
    }

    /**
     * Same as the themed flow request, but always uses the default ad_flow slot and ignores the
     * background type.
     */
    public void ad_chapterturndefault(ViewGroup parent, int width, int height){
        adname = this.chooseAdvertiser();
        if(StringUtility.isNotNull(adname)){
            if(adname.equalsIgnoreCase("gdt")){
                adConfigInfo = adInfo.getAdcode().getGdt();
                adgdt.loadFlowAd(parent, width , height , adConfigInfo.getAppid(), adConfigInfo.getAd_flow());
            }else if(adname.equalsIgnoreCase("csj")){
                adConfigInfo = adInfo.getAdcode().getCsj();
                adcsj.loadExpressAd(adConfigInfo.getAd_flow(), parent, width, height);
            }
        }
    }

    // 激励视频
    public void ad_video(){
        // Reward video needs no container; the helpers are constructed with the handler, which
        // lets them report back.
        adname = this.chooseAdvertiser();
        if(StringUtility.isNotNull(adname)){
            if(adname.equalsIgnoreCase("gdt")){
                adConfigInfo = adInfo.getAdcode().getGdt();
                adgdt.loadRewardVideoAd(adConfigInfo.getAppid(), adConfigInfo.getAd_video());
            }else if(adname.equalsIgnoreCase("csj")){
                adConfigInfo = adInfo.getAdcode().getCsj();
                adcsj.loadRewardVideoAd(adConfigInfo.getAd_video(), 1);
            }
        }
    }

    /**
     * Only the CSJ helper is released here; the GDT helper is given no destroy call.
     */
    public void AdDestroy(){
        adcsj.AdDestroy();
    }

}
