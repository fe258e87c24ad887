/*
 * Picks one cloud-configured promotion card for the settings screen and hands it out as JSON.
 * startAsynPreLoadImg parses this section's cloud text into the inherited mInfoList and queues
 * icon downloads. canShow refreshes local icon paths and runs the FilterHelper chain over the
 * list. It keeps only the first passing card in mAdCansShowList, and if none passes it retries
 * once after resetting rotation counters. getInfoForShow and canShowRedDot reuse the cached
 * mCurInfo while its package is still not installed; otherwise they call canShow and cache its
 * pick.
 */
package com.ixvotec.internalpush.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvotec.internalpush.InternalPushManager;
import com.ixvotec.internalpush.ReportInfocHelper;
import com.ixvotec.internalpush.Setting;
import com.ixvotec.internalpush.cloudipc.ServiceConfigManager;
import com.ixvotec.internalpush.utils.FilterHelper;
import com.ixvotec.internalpush.utils.Lg;
import com.ixvotec.internalpush.utils.SharePreferenceHelper;
import com.ixvotec.internalpush.utils.imgutil.ImagePathUtil;
import com.drarivik.cloudconfig.common.CommonConfig;
import com.drarivik.cloudconfig.deepcloudconfig.NewCloudConfig;

import java.util.ArrayList;

public class ParseCloudDataSetting extends ParseCloudDataBase {

    /**
     * Lazily created singleton; the context from the first getInstance call is the one kept, and
     * later contexts are ignored.
     */
    private static ParseCloudDataSetting mInstance;
    /**
     * Card currently chosen for display; null means the next getInfoForShow or canShowRedDot must
     * run the filters again.
     */
    private Info mCurInfo = null;

    /**
     * Keeps the application context, initialises SharePreferenceHelper and registers this section
     * with ImagePathUtil, all once per process because only getInstance calls it.
     */
    private ParseCloudDataSetting(Context context) {
        mContext = context.getApplicationContext();
        SharePreferenceHelper.init(context);
        InternalPushManager.mContext = context;
        ImagePathUtil.getInstance().addImgPathObject(this);
    }

    public static ParseCloudDataSetting getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ParseCloudDataSetting(context);

        }
        return mInstance;
    }

    @Override
    public String getSectionName() {
        return "section_setting_card";
    }

    @Override
    public ArrayList<Info> getDataList() {

        // Points each card at the cached local file for its icon URL, so the JSON built later
        // carries a local path rather than the remote one.
        for (Info i : mInfoList) {
            i.setLocalPathIconImg(ImagePathUtil.getImgLocalPath(mContext, this.getSectionName(), i.getIconImg()));
        }
        // Chooses the version key and magic type together: new cloud reads "local_version_new"
        // with type 1, otherwise "local_version" with type 2, and "none" is reported if the key is
        // unset.
        int magicType = 2;
        boolean hav_data = ServiceConfigManager.getInstanse(mContext).getBooleanValue(getSectionName(), false);
        String key = "local_version";
        if (NewCloudConfig.getInstance().isNewCloud()) {
            key = "local_version_new";
            magicType = 1;
        }
        String cloudVersion = CommonConfig.getInstanse().getString(key, "none");
        Lg.d("cloudVersion =" + cloudVersion);
        // The second report argument is 1 when the ServiceConfigManager flag for this section is
        // true and 2 otherwise, so every getDataList call, including each canShow, sends one
        // report.
        if (hav_data) {
            ReportInfocHelper.getInst().reportMagicInfoc(cloudVersion, 1, "setting", magicType);
        } else {
            ReportInfocHelper.getInst().reportMagicInfoc(cloudVersion, 2, "setting", magicType);
        }

        return super.getDataList();
    }

    @Override
    public void startAsynPreLoadImg() {
        // Fetches the raw cloud text for this section and parses it into the card list before any
        // icon is queued.
        String showData = ImagePathUtil.getInstance().getCloudData(2, getSectionName());
        Lg.d("\u83b7\u53d6seting\u9875\u9b54\u65b9\u6570\u636e--------------------" + showData.length());
        parseData(showData);

        // Collects every card's icon URL so ImagePathUtil can download them under this section's
        // name.
        ArrayList<String> list = new ArrayList<>();
        for (Info i : mInfoList) {
            list.add(i.getIconImg());
        }
        ImagePathUtil.getInstance().runLoadImageList(this.getSectionName(), list);
        // 缓存置为null
        mCurInfo = null;
        // Clearing the cached pick and its shown flag after new data forces the next display call
        // to choose from the fresh list.
        mCurInfoHaveShowedOnece = false;
        mAdCansShowList.clear();
    }

    /**
     * Second pass used only when canShow's first pass found no card: any card whose
     * haveRotationTimes has reached rotationTimes is reset to 0, and the same filter chain runs
     * again. For example, rotationTimes 3 with haveRotationTimes 3 becomes 0, giving the card
     * another chance.
     */
    private boolean resetHaveRotationTimesAndCheckAgain(boolean isReport) {
        boolean b_can_show = false;
        // 将 haveRotationTimes 轮播次数达到 rotationTimes
        // 的置为 0
        for (Info info : mInfoList) {
            if (info != null) {
                if (info.getHaveRotationTimes() >= info.getRotationTimes()) {
                    info.setHaveRotationTimes(0);
                }
            }
        }

        // Persists the reset counters before filtering, so the reset is kept even when no card
        // passes afterwards.
        savePromotionStatus(mInfoList);

        // 上次界面展示时间
        long lLastShowTime = SharePreferenceHelper.getLong("last_show_open_screen_time" + getSectionName(), 0);

        // Builds "id:code" pairs joined by "!" for rejected cards, e.g. card 101 failing with 3
        // and card 102 with 5 gives "101:3!102:5".
        StringBuilder sbErrorList = new StringBuilder();
        int nListSize = mInfoList.size();
        // 再次筛选
        for (int i = 0; i < nListSize; ++i) {
            Info info = mInfoList.get(i);
            if (info != null) {
                // The error code is a shared static, so it is cleared before each card and the
                // value read afterwards belongs to this card only.
                FilterHelper.s_error_code_check = 0;

                if (FilterHelper.checkIsNotInstalled(mContext, info)
                        && FilterHelper.checkTimeValid(info)
                        && FilterHelper.checkInterval(info, lLastShowTime)
                        && FilterHelper.checkShowTimes(info)
                        && FilterHelper.checkIsNotClicked(info)
                        && FilterHelper.checkIconImgDownloaded(info)) {
                    b_can_show = true;
                    mAdCansShowList.add(info);
                    Log.d("internal_push", "name:" + info.getProName() + "  pro_id:" + info.getProId() + "  filter rusult:"
                            + FilterHelper.getErrorCodeStr(FilterHelper.s_error_code_check));
                    // Only the first passing card is kept, so mAdCansShowList holds at most one
                    // entry.
                    break;
                } else {

                    // 收集错误列表
                    if (i != 0) {
                        sbErrorList.append("!");
                    }
                    sbErrorList.append(info.getProId());
                    sbErrorList.append(":");
                    sbErrorList.append(FilterHelper.s_error_code_check);
                    Log.d("internal_push", "name:" + info.getProName() + "  pro_id:" + info.getProId() + "  filter rusult:"
                            + FilterHelper.getErrorCodeStr(FilterHelper.s_error_code_check));
                }
            }
        }
        Log.d("internal_push", "ParseCloudDataSetting.resetHaveRotationTimesAndCheckAgain()  canShow:" + b_can_show + "   mInfoList.size():"
                + mInfoList.size());
        // The collected error list is reported only when reporting is requested and no card passed
        // on this second pass.
        if (isReport && !b_can_show) {
            ReportInfocHelper.getInst().reportNeituiApp(3, 4,
                    "", 0, sbErrorList.toString(), Setting.getInst().getScence());
        }

        return b_can_show;
    }

    /**
     * Reset together with mCurInfo in canShow and startAsynPreLoadImg, so it always describes the
     * current pick.
     */
    protected boolean mCurInfoHaveShowedOnece = false;// 当前mCurInfo是否已展示过一次，防止多次执行updateShowedStatus

    /**
     * Clears the cached pick and candidate list first, so every call reselects from scratch, then
     * calls getDataList to refresh icon paths and send the magic report.
     */
    @Override
    public boolean canShow(boolean isReport) {
        Log.d("internal_push", "ParseCloudDataSetting.canShow()");
        mCurInfo = null;
        mCurInfoHaveShowedOnece = false;
        mAdCansShowList.clear();
        getDataList();
        // An empty list is reported with error text "10" instead of an id:code list.
        if (mInfoList.isEmpty()) {// 没有数据
            Log.d("internal_push", "ParseCloudDataSetting.canShow()  没有数据");
            if (isReport) {
                ReportInfocHelper.getInst().reportNeituiApp(3, 4,
                        "", 0,
                        String.valueOf(10), Setting.getInst().getScence());
            }
            return false;
        } else {
            boolean b_can_show = false;
            // Last show time is stored per section by getInfoForShow; 0 means never shown and is
            // what checkInterval receives then.
            long lLastShowTime = SharePreferenceHelper.getLong("last_show_open_screen_time" + getSectionName(), 0);

            int nListSize = mInfoList.size();

            // 开始筛选
            for (int i = 0; i < nListSize; ++i) {
                Info info = mInfoList.get(i);
                if (info != null) {

                    FilterHelper.s_error_code_check = 0;
                    if (FilterHelper.checkIsNotInstalled(mContext, info)
                            && FilterHelper.checkTimeValid(info)
                            && FilterHelper.checkInterval(info, lLastShowTime)
                            && FilterHelper.checkShowTimes(info)
                            && FilterHelper.checkIsNotClicked(info)
                            && FilterHelper.checkIconImgDownloaded(info)) {
                        if (!b_can_show) {
                            b_can_show = true;
                        }
                        mAdCansShowList.add(info);
                        Log.d("internal_push", "name:" + info.getProName() + "  pro_id:" + info.getProId() + "  filter rusult:"
                                + FilterHelper.getErrorCodeStr(FilterHelper.s_error_code_check));
                        break;// 只添加第一个
                    } else {
                        Log.d("internal_push", "name:" + info.getProName() + "  pro_id:" + info.getProId() + "  filter rusult:"
                                + FilterHelper.getErrorCodeStr(FilterHelper.s_error_code_check));
                    }
                }
            }

            Log.d("internal_push", "ParseCloudDataSetting.canShow()  canShow:" + b_can_show + "  mInfoList.size()" + mInfoList.size());

            // A first-pass failure is not reported by itself; only the rotation-reset pass
            // reports, using the same isReport flag.
            if (b_can_show == false) {
                b_can_show = resetHaveRotationTimesAndCheckAgain(isReport);
            }

            return b_can_show;
        }
    }

    /**
     * Returns card JSON, or null when nothing can be shown. A cached card whose package is still
     * not installed is reused without updating the last show time; otherwise canShow(true) chooses
     * a new card and the current time is stored for checkInterval.
     */
    @Override
    public String getInfoForShow() {
        Log.d("internal_push", "ParseCloudDataSetting.getInfoForShow()");

        String json = null;

        if (mCurInfo != null && FilterHelper.checkIsNotInstalled(mContext, mCurInfo)) {
            InfoForShowSetting infoForShow = new InfoForShowSetting(
                    mCurInfo.getProId(),
                    mCurInfo.getPkgName(),
                    mCurInfo.getProName(),
                    mCurInfo.getLocalPathIconImg(),
                    mCurInfo.getTitle(),
                    mCurInfo.getSubtitle(),
                    mCurInfo.getProType(),
                    mCurInfo.getRewardCounts(),
                    mCurInfo.getJumpType(),
                    mCurInfo.getJumpUrl(),
                    !mCurInfo.isHaveClicked());
            json = infoForShow.toJson();
            Log.d("internal_push", "ParseCloudDataSetting.getInfoForShow()    上一个展示      id:" + mCurInfo.getProId());
        } else if (canShow(true)) {
            // canShow returning true guarantees exactly one candidate, so index 0 is the chosen
            // card.
            mCurInfo = mAdCansShowList.get(0);

            // 记录展示时间
            SharePreferenceHelper.setLong("last_show_open_screen_time" + getSectionName(), System.currentTimeMillis());

            InfoForShowSetting infoForShow = new InfoForShowSetting(
                    mCurInfo.getProId(),
                    mCurInfo.getPkgName(),
                    mCurInfo.getProName(),
                    mCurInfo.getLocalPathIconImg(),
                    mCurInfo.getTitle(),
                    mCurInfo.getSubtitle(),
                    mCurInfo.getProType(),
                    mCurInfo.getRewardCounts(),
                    mCurInfo.getJumpType(),
                    mCurInfo.getJumpUrl(),
                    !mCurInfo.isHaveClicked());
            json = infoForShow.toJson();
            Log.d("internal_push", "ParseCloudDataSetting.getInfoForShow()    新的展示       id:" + mCurInfo.getProId());
        }

        // The show count is bumped once per chosen card, but the display report fires on every
        // non-empty return, including repeats of the cached card.
        if (!TextUtils.isEmpty(json)) {
            if (!mCurInfoHaveShowedOnece) {
                updateShowedStatus(mCurInfo.getProId(), 1);
                mCurInfoHaveShowedOnece = true;
            }

            ReportInfocHelper.getInst().reportNeituiApp(3,
                    1,
                    mCurInfo.getPkgName(),
                    mCurInfo.getProId(),
                    "", Setting.getInst().getScence());
        }

        return json;
    }

    /**
     * Uses the same selection as getInfoForShow but calls canShow(false), so nothing is reported
     * and the last show time is not written. The dot is shown only while the card's
     * haveShowedCount is below 1, i.e. before its first counted show.
     */
    public boolean canShowRedDot() {
        Log.d("internal_push", "ParseCloudDataSetting.canShowRedDot()");

        boolean b_can_show_red_dot = false;
        if (mCurInfo != null && FilterHelper.checkIsNotInstalled(mContext, mCurInfo)) {
            if (mCurInfo.getHaveShowedCount() < 1) {
                b_can_show_red_dot = true;
            } else {
                b_can_show_red_dot = false;
            }
            Log.d("internal_push", "ParseCloudDataSetting.canShowRedDot()    上一个展示      id:" + mCurInfo.getProId());
        } else if (canShow(false)) {
            mCurInfo = mAdCansShowList.get(0);

            if (mCurInfo.getHaveShowedCount() < 1) {
                b_can_show_red_dot = true;
            } else {
                b_can_show_red_dot = false;
            }
            Log.d("internal_push", "ParseCloudDataSetting.canShowRedDot()    新的展示      id:" + mCurInfo.getProId());
        }
        return b_can_show_red_dot;
    }
}
