/*
 * Holds the app's settings as one object mapped to an XML document through XStream aliases, plus
 * runtime-only fields that are never read from or written to the XML. getInstance lazily builds a
 * single shared instance whose constructor picks the bottom/left menu layout, either an external
 * file or the default one. setInstance can swap in another object. init must run after that: it
 * checks that a singleton exists, trims the menus, forces a fallback bottom menu, parses colors,
 * builds the button icon map, parses the cache time and loads the URL replace rules into
 * AppGlobals. Most derived fields are valid only after init.
 */
package com.obdara.app.config;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.obdara.app.MainApplication;
import com.obdara.app.db.model.IpModel;
import com.obdara.app.global.AppGlobals;
import com.obdara.app.modes.GuideImages;
import com.obdara.app.modes.UpdateMode;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.ThemeConfig;
import com.obdara.app.uiconfig.ThemeConfigFactory;
import com.obdara.app.uiconfig.UiConfig;
import com.obdara.app.uiconfig.UiConfigLoader;
import com.obdara.app.utils.CacheUtils;
import com.obdara.app.utils.CommonUtils;
import com.obdara.app.utils.ImageUtils;
import com.obdara.app.utils.JsonUtils;
import com.google.gson.JsonSyntaxException;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;
import com.zhuimeng.mz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The XML root element is named config. Fields marked XStreamOmitField are skipped by XStream and
 * are filled only by the code below.
 */
@XStreamAlias("config")
public class AppConfig {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    @XStreamOmitField
    private static volatile AppConfig instance;

    /**
     * Runtime-only value, not part of the XML. It starts as an empty string and changes only
     * through setSourceName.
     */
    @XStreamOmitField
    public String sourceName = "";

    /**
     * Runtime-only page title, stored and returned without any processing.
     */
    @XStreamOmitField
    public String pageTitle;

    /**===============以下是全局配置===============**/
    @XStreamOmitField
    public String tempValue;
    /**
     * 主URL
     */
    @XStreamAlias("mainUrl")
    public String mainUrl;
    /**
     * native 页面匹配网址
     */
    @XStreamOmitField
    public List<String> nativeMatchUrls;

    /**
     * 按钮功能编号对应的图标
     */
    @XStreamOmitField
    public Map<String, Integer> drawableMap;

    /**
     * 是否开启启动页广告
     */
    @XStreamAlias("isOpenAdSet")
    public boolean adSet;
    @XStreamAlias("selectAdCorp")
    public int selectAdCorp;
    @XStreamAlias("is_adve")
    public boolean adve;
    @XStreamAlias("adveType")
    public String adveType;
    @XStreamAlias("selectOpenAdlink")
    public String selectOpenAdLink;
    @XStreamAlias("openAdSetSplashAd")
    public boolean adSetSplashAd;
    @XStreamAlias("api_adve")
    public String apiAdve;
    /**
     * 是否开启左侧菜单
     */
    @XStreamAlias("is_left_menu")
    public boolean leftMenu;
    @XStreamAlias("left_menu_type")
    public String leftMenuType;
    /**
     * 左侧菜单首栏是否展示头像
     */
    @XStreamAlias("is_left_menu_top_image")
    public boolean leftMenuTopImage;
    /**
     * 左侧菜单首栏头像是否为圆形
     */
    @XStreamAlias("is_left_menu_top_image_circle")
    public boolean leftMenuTopImageCircle;
    @XStreamAlias("is_nav")
    public boolean nav;
    /**
     * 隐藏状态栏
     */
    @XStreamAlias("isHideStatusbar")
    public boolean hideStatusBar;
    @XStreamAlias("NavBarAlpha")
    public String navBarAlpha;
    /**
     * ARGB int parsed from navColor by initColors, and only when nav is true; otherwise it keeps
     * its previous value.
     */
    @XStreamOmitField
    public int navColorValue;


    /**
     * 标题栏文字颜色
     */
    @XStreamAlias("nav_text_color")
    public String navTextColor;
    /**
     * Parsed from navTextColor under the same nav condition as navColorValue.
     */
    @XStreamOmitField
    public int navTextColorValue;

    /**
     * 状态栏背景颜色
     */
    @XStreamAlias("StatusBarColor")
    public String statusBarColor;
    /**
     * Parsed from statusBarColor on every init whatever nav is, so statusBarColor must always hold
     * a parseable color string.
     */
    @XStreamOmitField
    public int statusBarColorValue;

    @XStreamAlias("stateBarTextColor")
    public int stateBarTextColor;

    /**
     * NavigationBar的颜色
     */
    @XStreamAlias("NavigationBarColor")
    public String navigationBarColor;

    /**
     * NavigationBar的线颜色
     */
    @XStreamAlias("NavBarLineColor")
    public String navBarLineColor;

    /**
     * NavigationBar的按钮颜色
     */
    @XStreamAlias("NavigationBarButtonColor")
    public int navigationBarButtonColor;

    /**
     * Each alias must match the XML element name exactly, misspellings included; correcting the
     * alias text would leave this field unfilled.
     */
    @XStreamAlias("verisonType")
    public int versionType;
    /**
     * 左侧图片背景
     */
    @XStreamAlias("LeftBGImage")
    public String leftBgImage;

    /**
     * Drawable resource id that ImageUtils.getDrawableId resolves from the leftBgImage name during
     * initColors.
     */
    @XStreamOmitField
    public int leftBgImageResId;

    public void setPlaceholder(String placeholder) {
    }

    /**
     * 是否开启离线存储清理
     */
    @XStreamAlias("is_clear_cache")
    public boolean clearCache;
    /**
     * 离线存储清理时间
     */
    @XStreamAlias("CacheTime")
    public String cacheTime;
    @XStreamAlias("CacheLimitSize")
    public int cacheLimitSize = 100;
    /**
     * 解析后的CacheTime，无效时为-1
     */
    @XStreamOmitField
    public long cacheTimeMillis;

    /**
     * 是否自动清除缓存
     */
    @XStreamAlias("IsAutoClearCache")
    public boolean autoClearCache;

    /**
     * 是否开启启动页
     */
    @XStreamAlias("isOpenSplash")
    public boolean openSplash;
    @XStreamAlias("enterType")
    public String enterType;

    /**
     * 启动页显示时间
     */
    @XStreamAlias("splashWaitTime")
    public int splashWaitTime;
    /**
     * 是否显示跳过按钮
     */
    @XStreamAlias("isShowSkip")
    public boolean showSkip;
    @XStreamAlias("start_page_time")
    public String startPageTime;
    /**
     * 隐藏启动页面等待的图片进度
     */
    @XStreamAlias("hiddeLunchImgProsess")
    public String hideLaunchImgProcess;
    /**
     * 是否支持跳转第三方APP
     */
    @XStreamAlias("isIntentExternal")
    public boolean intentExternal;
    @XStreamAlias("isNavTitle")
    public boolean navTitle = true;
    @XStreamAlias("title_text_size")
    public String titleTextSize;

    /**
     * 是否开启分享
     */
    @XStreamAlias("is_share")
    public boolean share;
    @XStreamAlias("isShareByPlatform")
    public boolean shareByPlatform;
    /**
     * 是否开启二维码扫描功能
     */
    @XStreamAlias("is_qrcode")
    public boolean qrCode;
    @XStreamAlias("qrCallbackType")
    public String qrCallbackType;
    @XStreamAlias("isOpenLinkpage")
    public boolean linkPage;
    /**
     * 微信支付的商家ID
     */
    @XStreamAlias("wx_mch_id")
    public String wxMchId;

    /**
     * 微信支付的通知地址
     */
    @XStreamAlias("wx_pay_notif_url")
    public String wxPayNotifUrl;
    /**
     * 微信支付的KEY
     */
    @XStreamAlias("wx_mch_key")
    public String wxMchKey;
    /**
     * 应用退出方式设置
     */
    @XStreamAlias("exit_mode")
    public String exitMode;
    @XStreamAlias("is_exit_dialog")
    public boolean isExitDialog;
    @XStreamAlias("is_login")
    public boolean login;
    @XStreamAlias("mtjSwitch")
    public boolean mtjSwitch;
    @XStreamAlias("isAliBC")
    public boolean aliBc;
    @XStreamAlias("is_browser")
    public boolean browser;
    @XStreamAlias("is_portrait")
    public boolean portrait;
    @XStreamAlias("open_new_window")
    public boolean openNewWindow;
    @XStreamAlias("is_push_message")
    public boolean pushMessage;
    @XStreamAlias("notification_icon")
    public String notificationIcon;
    @XStreamAlias("is_location")
    public boolean location;
    @XStreamAlias("clear_load_animation")
    public String clearLoadAnimation;
    /**
     * 是否允许广告过滤功能
     */
    @XStreamAlias("isOpenADfilter")
    public boolean adFilter;
    /**
     * 开启网络异常替换页面功能
     */
    @XStreamAlias("isNoNetworkToReplace")
    public boolean noNetworkToReplace;
    @XStreamAlias("is_imei")
    public boolean imei;
    /**
     * 是否开启TTS声音播放
     */
    @XStreamAlias("isTTSvoice")
    public boolean ttsVoice;
    @XStreamAlias("isReadResource")
    public boolean readResource;
    /**
     * 是否需要读取联系人权限
     */
    @XStreamAlias("isReadContacts")
    public boolean readContacts;
    /**
     * 是否需要读取手机权限
     */
    @XStreamAlias("isReadPhone")
    public boolean readPhone;
    @XStreamAlias("isBaiduAIText")
    public boolean baiduAiText;
    @XStreamAlias("IsBrightness")
    public boolean brightness;
    /**
     * 是否启动漂浮按钮
     */
    @XStreamAlias("isFloatBt")
    public boolean floatButton;
    /**
     * 漂浮按钮的位置
     */
    @XStreamAlias("floatBtLocation")
    public String floatBtLocation;
    @XStreamAlias("NavBarLeftBtnFunction")
    public String navBarLeftBtnFunction;
    @XStreamAlias("NavBarRightBtnFunction")
    public String navBarRightBtnFunction;
    @XStreamAlias("LeftBtn")
    public String leftBtn;
    @XStreamAlias("RightBtn")
    public String rightBtn;
    @XStreamAlias("is_swipe")
    public String swipe;


    /**===============以下是 native 首页================**/

    /**
     * 是否开启底部菜单
     */
    @XStreamAlias("is_bottom_menu")
    public boolean bottomMenu;
    /**
     * 返回键功能
     */
    @XStreamAlias("back_key_func")
    public int backKeyFunc;
    @XStreamAlias("isLongClick")
    public boolean longClick;
    @XStreamAlias("longClickSaveImage")
    public boolean longClickSaveImage;
    @XStreamAlias("longClickCopyUrl")
    public boolean longClickCopyUrl;
    @XStreamAlias("longClickCopyImageUrl")
    public boolean longClickCopyImageUrl;

    @XStreamAlias("is_guid_images")
    public boolean showGuideImages;
    /**
     * 引导页图片数组
     */
    @XStreamAlias("guide_images")
    public GuideImages guideImages;

    @XStreamAlias("isGuideEvery")
    public boolean guideEvery;

    /**
     * 底部菜单与左侧菜单的布局配置
     */
    @XStreamOmitField
    public UiConfig uiConfig;

    /**
     * Built once by ThemeConfigFactory, the first time init finds it null; later init calls keep
     * the existing theme.
     */
    @XStreamOmitField
    public ThemeConfig themeConfig;

    /**
     *  是否压缩图片
     */
    @XStreamAlias("upload_image_compress")
    public boolean uploadImageCompress;

    /**
     *  图片压缩后的质量
     */
    @XStreamAlias("upload_image_compress_quality")
    public int uploadImageCompressQuality;
    @XStreamAlias("is_copyrightBtn")
    public boolean copyrightBtn;

    @XStreamAlias("is_Refresh")
    public boolean refresh;
    @XStreamAlias("permissionPattern")
    public int permissionPattern;
    @XStreamAlias("isSupportzoom")
    public boolean supportZoom;

    @XStreamAlias("isOpenTxAd")
    public boolean txAd;
    /**
     * Cache used by getIpEntries. Null means the entries were never loaded or the last query
     * failed.
     */
    @XStreamOmitField
    public List<IpModel> ipEntries;
    @XStreamAlias("api_updata")
    public String apiUpdate;
    @XStreamAlias("api_updata2")
    public String apiUpdate2;
    @XStreamAlias("isOpenCsjAd")
    public boolean csjAd;

    @XStreamAlias("hbMark")
    public String hbMark;
    @XStreamAlias("isOpenProjection")
    public boolean projection;
    @XStreamAlias("isOpenZJAd")
    public boolean zjAd;
    @XStreamAlias("isOpenWXKF")
    public boolean wxKf;
    @XStreamAlias("isOpenZb")
    public boolean zb;


    /**
     * NavBar背景类型
     */
    @XStreamAlias("navBackgroundType")
    public int navBackgroundType;

    @XStreamAlias("nav_color")
    public String navColor;


    /**
     * TabBar背景类型
     */
    @XStreamAlias("tabBackgroundType")
    public int tabBackgroundType;

    @XStreamAlias("tabBackgroundImage")
    public String tabBackgroundImage;

    @XStreamAlias("navBackgroundImage")
    public String navBackgroundImage;

    @XStreamAlias("isOpenSeepchRecog")
    public boolean openSpeechRecog;
    @XStreamAlias("isOpenMic")
    public boolean mic;
    @XStreamAlias("openRememberWindow")
    public boolean openRememberWindow;

    @XStreamAlias("isQuickLogin")
    public boolean quickLogin;
    @XStreamAlias("isAutomaticLogin")
    public boolean automaticLogin;
    @XStreamAlias("isOpenMeiQiaSdk")
    public boolean meiQiaSdk;
    @XStreamAlias("isRongYunSwitch")
    public boolean rongYunSwitch;

    @XStreamOmitField
    public String pendingValue;
    @XStreamAlias("isOpenStep")
    public boolean openStep;
    /**
     * Returned as this same list object by getCachedUrls, so anything a caller changes in it shows
     * up here.
     */
    @XStreamOmitField
    public ArrayList<String> cachedUrls;


    @XStreamAlias("browserOpenPrivacy")
    public boolean browserOpenPrivacy;
    @XStreamAlias("isOpenPrivacyStatement")
    public boolean openPrivacyStatement;
    @XStreamAlias("everyPrivacyStatement")
    public boolean everyPrivacyStatement;
    @XStreamAlias("jsButtonMethod")
    public String jsButtonMethod;
    /**
     * 自定义UA
     */
    @XStreamAlias("CustomUA")
    public String customUa;
    @XStreamAlias("jsCallNativeNav")
    public boolean jsCallNativeNav;

    @XStreamAlias("SlideHideNavWithTabLayout")
    public boolean slideHideNavWithTabLayout;
    @XStreamAlias("slideHideNavWithTabBar")
    public boolean slideHideNavWithTabBar;

    @XStreamAlias("is_js_screen")
    public boolean jsScreen;
    @XStreamAlias("isAudioSwitch")
    public boolean audioSwitch;
    @XStreamAlias("jsAudioSwitch")
    public boolean jsAudioSwitch;
    @XStreamAlias("jsOpenXCX")
    public boolean jsOpenXcx;
    @XStreamAlias("jsControlRefresh")
    public boolean jsControlRefresh;
    @XStreamAlias("is_js_LeftMenu")
    public boolean jsLeftMenu;
    @XStreamAlias("is_js_navigator")
    public boolean jsNavigator;
    @XStreamAlias("is_js_BottomTab")
    public boolean jsBottomTab;

    @XStreamAlias("isJsScreenshot")
    public boolean jsScreenshot;
    @XStreamAlias("jsDownloadFile")
    public boolean jsDownloadFile;
    @XStreamAlias("downloadOpenFileDialog")
    public boolean downloadOpenFileDialog;
    @XStreamAlias("keyListen")
    public boolean keyListen;
    @XStreamAlias("interceptVideo")
    public boolean interceptVideo;
    @XStreamAlias("isSelectFolder")
    public boolean selectFolder;
    @XStreamAlias("saveImageNameRule")
    public int saveImageNameRule;
    /**
     * 网页内核类型
     */
    @XStreamAlias("webType")
    public String webType;

    @XStreamAlias("exit_type")
    public String exitType;

    /**
     * X5下载完成后是否显示对话框
     */
    @XStreamAlias("x5InstallFinishDialog")
    public boolean x5InstallFinishDialog;

    @XStreamAlias("x5_video_full")
    public boolean x5VideoFull;

    @XStreamAlias("is_ssid")
    public boolean ssid;

    @XStreamAlias("isOpenAllStorage")
    public boolean allStorage;

    /**
     * 由NavBarAlpha与TabbarAlpha转换后的值
     */
    @XStreamOmitField
    public String navBarAlphaText;
    /**
     * Computed in init by CommonUtils.convertAlpha from tabBarAlpha, in the same step that fills
     * navBarAlphaText from navBarAlpha.
     */
    @XStreamOmitField
    public String tabBarAlphaText;
    @XStreamAlias("TabbarAlpha")
    public String tabBarAlpha;

    /**
     * 是否启用SSL校验
     */
    @XStreamAlias("isOpenSSLCheck")
    public boolean sslCheck;

    /**===============以下是 native 主导航================**/
    @XStreamAlias("isNativeMainNav")
    public boolean nativeMainNav;
    /**
     * 主导航项对应标题颜色
     */
    @XStreamAlias("nativeMainNavTitleColor")
    public String nativeMainNavTitleColor;
    /**
     * 主导航项对应标题背景颜色
     */
    @XStreamAlias("nativeMainNavColor")
    public String nativeMainNavColor;
    /**
     * 主导航项对应的左边按钮图片
     */
    @XStreamAlias("nativeMainNavLeftImg")
    public String nativeMainNavLeftImg;
    /**
     * 主导航项对应的右边按钮图片
     */
    @XStreamAlias("nativeMainNavRightImg")
    public String nativeMainNavRightImg;
    /**
     * 主导航项对应的左边按钮功能
     */
    @XStreamAlias("nativeMainNavLeftFuntion")
    public String nativeMainNavLeftFunction;
    /**
     * 主导航项对应的右边按钮功能
     */
    @XStreamAlias("nativeMainNavRightFuntion")
    public String nativeMainNavRightFunction;


    /**===============以下是 native 列表导航================**/
    @XStreamAlias("isNativeListNav")
    public boolean nativeListNav;
    /**
     * 列表项对应标题颜色
     */
    @XStreamAlias("nativeListNavTitleColor")
    public String nativeListNavTitleColor;
    /**
     * 列表项对应标题背景颜色
     */
    @XStreamAlias("nativeListNavColor")
    public String nativeListNavColor;
    /**
     * 列表项对应的左边按钮图片
     */
    @XStreamAlias("nativeListNavLeftImg")
    public String nativeListNavLeftImg;
    /**
     * 列表项对应的右边按钮图片
     */
    @XStreamAlias("nativeListNavRightImg")
    public String nativeListNavRightImg;
    /**
     * 列表项对应的左边按钮功能
     */
    @XStreamAlias("nativeListNavLeftFuntion")
    public String nativeListNavLeftFunction;
    /**
     * 列表项对应的右边按钮功能
     */
    @XStreamAlias("nativeListNavRightFuntion")
    public String nativeListNavRightFunction;


    /**===============以下是 native 会员导航================**/
    @XStreamAlias("isNativeMemberNav")
    public boolean nativeMemberNav;
    @XStreamAlias("nativeMemberViewType")
    public String nativeMemberViewType;
    /**
     * 会员项对应标题颜色
     */
    @XStreamAlias("nativeMemberNavTitleColor")
    public String nativeMemberNavTitleColor;
    /**
     * 会员项对应标题背景颜色
     */
    @XStreamAlias("nativeMemberNavColor")
    public String nativeMemberNavColor;
    /**
     * 会员项对应的左边按钮图片
     */
    @XStreamAlias("nativeMemberNavLeftImg")
    public String nativeMemberNavLeftImg;
    /**
     * 会员项对应的右边按钮图片
     */
    @XStreamAlias("nativeMemberNavRightImg")
    public String nativeMemberNavRightImg;
    /**
     * 会员项对应的左边按钮功能
     */
    @XStreamAlias("nativeMemberNavLeftFuntion")
    public String nativeMemberNavLeftFunction;
    /**
     * 会员项对应的右边按钮功能
     */
    @XStreamAlias("nativeMemberNavRightFuntion")
    public String nativeMemberNavRightFunction;


    /**===============以下是 native 联动面板================**/
    @XStreamAlias("isNativeLinkageNav")
    public boolean isNativeLinkageNav;

    /**
     * 联动项对应标题颜色
     */
    @XStreamAlias("nativeLinkageNavTitleColor")
    public String nativeLinkageNavTitleColor;
    /**
     * 联动项对应标题背景颜色
     */
    @XStreamAlias("nativeLinkageNavColor")
    public String nativeLinkageNavColor;
    /**
     * 联动项对应的右边按钮图片
     */
    @XStreamAlias("nativeLinkageNavRightImg")
    public String nativeLinkageNavRightImg;
    /**
     * 联动项对应的左边按钮功能
     */
    @XStreamAlias("nativeLinkageNavLeftFuntion")
    public String nativeLinkageNavLeftFunction;
    /**
     * 联动项对应的右边按钮功能
     */
    @XStreamAlias("nativeLinkageNavRightFuntion")
    public String nativeLinkageNavRightFunction;


    @XStreamAlias("isInjectJS")
    public boolean injectJs;


    @XStreamAlias("inid")
    public String inid;
    @XStreamAlias("controlHidenTabBar")
    public String hideTabBarControl;
    @XStreamAlias("controlHidenNavBar")
    public String hideNavBarControl;
    @XStreamAlias("is_pay")
    public boolean pay;
    @XStreamAlias("isOpenUPPay")
    public boolean upPay;
    @XStreamAlias("is_tag_push")
    public boolean tagPush;
    @XStreamAlias("isKeepScreenOn")
    public boolean keepScreenOn;

    @XStreamAlias("appoint_browser")
    public String appointBrowser;
    @XStreamAlias("is_loading")
    public boolean loading;
    @XStreamAlias("is_timeout")
    public boolean timeout;
    @XStreamAlias("loadingTime_70")
    public String loadingTime70;
    @XStreamAlias("loadingTime_100")
    public String loadingTime100;

    @XStreamAlias("isNetMethod")
    public boolean netMethod;

    @XStreamAlias("loadType")
    public String loadType;
    @XStreamAlias("isFinger")
    public boolean fingerLogin;
    @XStreamAlias("isFaceLiveness")
    public boolean faceLiveness;
    @XStreamAlias("isH5FaceVerify")
    public boolean h5FaceVerify;

    @XStreamAlias("userAgentType")
    public String userAgentType;
    @XStreamAlias("load_animation")
    public String loadAnimation;
    @XStreamAlias("splashType")
    public int splashType;

    @XStreamAlias("splashAnimator")
    public int splashAnimator;
    @XStreamAlias("isNotNetAd")
    public boolean notNetAd;
    @XStreamAlias("notNetAdName")
    public String notNetAdName;
    @XStreamAlias("isOpenHXad")
    public boolean hxAd;
    @XStreamAlias("hxSplashAd")
    public boolean hxSplashAd;
    @XStreamAlias("csjSplashAd")
    public boolean csjSplashAd;
    @XStreamAlias("txSplashAd")
    public boolean txSplashAd;
    @XStreamAlias("AboutSlideLength")
    public int aboutSlideLength;
    @XStreamAlias("apiNewWind")
    public boolean apiNewWind;

    @XStreamAlias("isCheckAppInstall")
    public boolean checkAppInstall;
    /**
     * 文件上传源操作
     */
    @XStreamAlias("file_upload_type")
    public int fileUploadType;
    @XStreamAlias("mapCoordinatesystem")
    public String mapCoordinateSystem;

    @XStreamAlias("isOpenULink")
    public boolean uLink;

    /**
     * Native导航栏的返回键图标
     */
    @XStreamAlias("nav_back_icon")
    public String navBackIcon;
    /**
     * Overwritten by init. Any value read from the XML is replaced by a flag that depends on
     * ttsVoice and on the TTS secret resources.
     */
    @XStreamAlias("isPushToAudio")
    public boolean pushToAudio;


    @XStreamAlias("TabBarLineColor")
    public String tabBarLineColor;

    @XStreamAlias("isTodayOpenNumber")
    public boolean todayOpenNumberEnabled;
    @XStreamAlias("todayOpenNumber")
    public int todayOpenNumber;
    @XStreamAlias("isYMStatistics")
    public boolean ymStatistics;

    @XStreamAlias("splashImageScaleType")
    public int splashImageScaleType;

    @XStreamAlias("openZjSplashAd")
    public boolean zjSplashAd;

    /**
     * Set by the constructor and set again by every init. initNativeMatchUrls and loadReplaceRules
     * read this field, not a parameter.
     */
    @XStreamOmitField
    private Context context;

    /**
     * Chooses the layout source. The external layout_Config.xml is used only when a cached
     * UpdateMode exists under "bottom_json", its v_no is greater than the installed version code,
     * and the file exists in the external "xml" files directory. For example, installed 5 with
     * cached 6 and the file present loads the external layout; cached 5, or a missing file, loads
     * the default.
     */
    private AppConfig(Context context) {
        this.context = context;
        UpdateMode mode = (UpdateMode) CacheUtils.readObject(context, "bottom_json");
        // 缓存的更新版本较新且外部布局文件存在时，使用外部布局
        if (mode != null && CommonUtils.getVersionCode(context) < mode.getDatas().getV_no()
                && CommonUtils.fileExists(context.getExternalFilesDir("xml").getAbsolutePath() + File.separator + "layout_Config.xml")) {
            uiConfig = UiConfigLoader.loadExternal(context);
        } else {
            uiConfig = UiConfigLoader.loadDefault(context);
        }
    }

    /**
     * Prunes bottom menu items only when bottomMenu is on. Other code assumes each remaining item
     * has a target and both icons.
     */
    private void removeInvalidBottomItems() {
        if (bottomMenu) {
            if (uiConfig != null && !uiConfig.getBottomMenu().getItems().isEmpty()) {
                List<LayoutItem> items = this.uiConfig.getBottomMenu().getItems();
                for (int i = 0; i < items.size(); i++) {
                    LayoutItem item = items.get(i);
                    // && binds tighter than ||, so this reads as (no url and no function name) or
                    // no normal icon or no selected icon. An item with a URL but no selected icon
                    // is therefore removed.
                    if (TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getFunctionName()) || TextUtils.isEmpty(item.getNormalIcon())
                            || TextUtils.isEmpty(item.getSelectedIcon())) {
                        this.uiConfig.getBottomMenu().getItems().remove(i);
                        // Stepping back after a removal makes the loop look at the element that
                        // just shifted into index i; without it, that element would be skipped.
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Prunes left menu items only when leftMenu is on. An item stays only if it has a URL or a
     * menu function, and also a title.
     */
    private void removeInvalidLeftMenuItems() {
        if (this.leftMenu) {
            if (uiConfig != null && !uiConfig.getLeftMenu().getItems().isEmpty()) {
                List<LayoutItem> items = this.uiConfig.getLeftMenu().getItems();
                for (int i = 0; i < items.size(); i++) {
                    LayoutItem item = items.get(i);
                    // Both empty branches remove the item and step back, so a missing target and a
                    // missing title are handled the same way.
                    if (TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getMenuFunction())) {
                        this.uiConfig.getLeftMenu().getItems().remove(i);
                        i--;
                    } else if (TextUtils.isEmpty(item.getMenuTitle())) {
                        this.uiConfig.getLeftMenu().getItems().remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * The context is used only on the call that creates the instance; later calls ignore their
     * argument and return the existing object.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            // Checking a second time inside the lock stops two threads that both saw null from
            // each creating an instance.
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * A newer cached update takes priority over the XML for bottomMenu and mainUrl. After pruning,
     * either the selected item is pointed at mainUrl or the menu is replaced by a single hidden
     * item.
     */
    private void initBottomMenu(Context context) {
        UpdateMode mode = (UpdateMode) CacheUtils.readObject(context, "bottom_json");
        // The same version test as in the constructor. Here is_bottom_menu == 1 turns the menu on
        // and any other value turns it off.
        if (mode != null && CommonUtils.getVersionCode(context) < mode.getDatas().getV_no()) {
            this.bottomMenu = mode.getDatas().getIs_bottom_menu() == 1;
            mainUrl = mode.getDatas().getMainurl();
        }
        // Rebuilt on every call, so repeated init calls replace the list instead of adding to it.
        initNativeMatchUrls();
        // Pruning runs before the emptiness check, so a menu whose items are all invalid falls
        // through to the single-item fallback below.
        removeInvalidBottomItems();
        if (bottomMenu && (uiConfig == null || !uiConfig.getBottomMenu().getItems().isEmpty())) {
            if (uiConfig != null && !uiConfig.getBottomMenu().getItems().isEmpty()) {
                // 当前选中的底部项加载主URL，下标越界时回到第一项
                int index = uiConfig.getBottomMenu().getSelectedIndex();
                LayoutItem item;
                // Example: with 3 items, index 2 passes because 2 <= 2, while index 3 fails and is
                // reset to 0.
                if (index <= uiConfig.getBottomMenu().getItems().size() - 1) {
                    item = uiConfig.getBottomMenu().getItems().get(index);
                } else {
                    uiConfig.getBottomMenu().setSelectedIndex(0);
                    item = uiConfig.getBottomMenu().getItems().get(0);
                }
                // The selected tab always opens mainUrl, whatever URL the layout gave it.
                item.setUrl(mainUrl);
            }
            // Returning here keeps the configured menu. Reaching the code below means the menu is
            // off, or it is on but has no items left.
            return;
        }
        // 没有可用的底部菜单时，只保留一个加载主URL的项
        uiConfig.getBottomMenu().setSelectedIndex(0);
        // The replacement list holds one selected item with an empty title that loads mainUrl.
        List<LayoutItem> items = new ArrayList<>();
        LayoutItem item = new LayoutItem();
        item.setUrl(mainUrl);
        item.setTitle("");
        items.add(item);
        item.setSelected(true);
        uiConfig.getBottomMenu().setItems(items);
        // Turned off even when the XML turned it on, so the UI does not show a menu made only of
        // the fallback item.
        bottomMenu = false;
    }

    /**
     * Sets cacheTimeMillis to the number in cacheTime as written, with no unit conversion, or to
     * -1 when clearing is off or the value is not a positive number.
     */
    private void parseCacheTime() {
        if (clearCache) {
            long parsed;
            try {
                // For example, "3600" gives 3600, while "abc" or a null cacheTime throws
                // NumberFormatException and gives -1.
                parsed = Long.parseLong(cacheTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                parsed = -1L;
            }
            // Zero and negative values such as "0" or "-5" also end up as -1, so -1 is the only
            // "no limit" marker.
            if (parsed > 0L) {
                cacheTimeMillis = parsed;
            } else {
                cacheTimeMillis = -1L;
            }
        } else {
            cacheTimeMillis = -1L;
        }
    }

    /**
     * Turns leftMenu off when no items are left after pruning. uiConfig must be non-null here,
     * because it is dereferenced without a check.
     */
    private void initLeftMenu(Context context) {
        removeInvalidLeftMenuItems();
        // This check runs even when leftMenu was already off and pruning was skipped.
        if (uiConfig.getLeftMenu().getItems().isEmpty()) {
            leftMenu = false;
        }
    }

    /**
     * Stores the main, list and member URL patterns from string resources in that order. It relies
     * on the context field having been set.
     */
    private void initNativeMatchUrls() {
        nativeMatchUrls = new ArrayList<>();
        nativeMatchUrls.add(context.getString(R.string.nativeMainMatchUrl));
        nativeMatchUrls.add(context.getString(R.string.nativeListMatchUrl));
        nativeMatchUrls.add(context.getString(R.string.nativeMemberMatchUrl));
    }

    /**
     * Maps button function numbers, as strings, to toolbar icon drawables. Numbers with no entry,
     * such as 10 to 14, return null from a lookup.
     */
    private void initDrawableMap() {
        this.drawableMap = new HashMap<>();
        this.drawableMap.put("0", R.drawable.js_share);
        this.drawableMap.put("1", R.drawable.js_qr);
        this.drawableMap.put("2", R.drawable.js_about);
        this.drawableMap.put("3", R.drawable.js_clear);
        this.drawableMap.put("4", R.drawable.js_link);
        this.drawableMap.put("5", R.drawable.js_go);
        // Functions 6, 15 and 16 all share the back arrow icon.
        Integer backIcon = R.drawable.js_back;
        this.drawableMap.put("6", backIcon);
        this.drawableMap.put("15", backIcon);
        this.drawableMap.put("16", backIcon);
        this.drawableMap.put("7", R.drawable.js_refresh);
        this.drawableMap.put("8", R.drawable.js_close);
        this.drawableMap.put("9", R.drawable.js_slide);
    }

    /**
     * Color.parseColor accepts formats such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException otherwise. Nothing here catches it, so a bad color stops init part
     * way, before the icon map, cache time and replace rules are set.
     */
    private void initColors(Context context) {
        if (nav) {
            // navColor and navTextColor are read only when the native navigation bar is enabled,
            // so they may be left empty when nav is false.
            navColorValue = Color.parseColor(navColor);
            navTextColorValue = Color.parseColor(navTextColor);
        }
        statusBarColorValue = Color.parseColor(statusBarColor);
        // Resolved on every init, whether or not a left menu is shown.
        leftBgImageResId = ImageUtils.getDrawableId(context, leftBgImage);
    }

    /**
     * Reads the "replace" string and parses it into AppGlobals.replaceRules.
     */
    private void loadReplaceRules() {
        String value = CommonUtils.readString(context, "replace");
        try {
            // On malformed JSON the stack trace is printed and AppGlobals.replaceRules keeps
            // whatever value it held before.
            AppGlobals.replaceRules = JsonUtils.parseReplaceRules(value);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared object with no lock. After this, getInstance returns the given object,
     * including null, which makes the next getInstance build a new one.
     */
    public static void setInstance(AppConfig instance) {
        AppConfig.instance = instance;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Loads the entries lazily from MainApplication.ipDao on first use and caches them. If the
     * query throws, null is returned and nothing is cached; a null result is not cached either, so
     * the next call queries again.
     */
    public List<IpModel> getIpEntries() {
        if (ipEntries != null) {
            return ipEntries;
        }
        try {
            return this.ipEntries = MainApplication.ipDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<String> getCachedUrls() {
        return cachedUrls;
    }

    /**
     * Derives all runtime fields and returns this for chaining. It only checks that some singleton
     * exists, so it also runs on an object other than the stored instance.
     */
    public AppConfig init(Context context) {
        // Assigned first because initBottomMenu (through initNativeMatchUrls) and loadReplaceRules
        // read the context field.
        this.context = context;
        // getInstance must have run, or setInstance must have been given an object, before init is
        // called.
        if (instance == null) {
            throw new IllegalStateException("\u5148\u8c03\u7528getInstance()\u65b9\u6cd5");
        }
        if (themeConfig == null) {
            themeConfig = ThemeConfigFactory.create(context);
        }
        // The menus are settled before the colors and icons. A failure in initColors therefore
        // leaves the menu changes in place but the later steps undone.
        initBottomMenu(context);
        initLeftMenu(context);
        // Audio push is on only when ttsVoice is set and both TTS secret resources are non-empty;
        // a missing secret turns it off even if ttsVoice is true.
        if (ttsVoice && !TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_id))
                && !TextUtils.isEmpty(context.getString(R.string.tx_tts_secret_key))) {
            pushToAudio = true;
        } else {
            pushToAudio = false;
        }
        navBarAlphaText = CommonUtils.convertAlpha(navBarAlpha);
        tabBarAlphaText = CommonUtils.convertAlpha(tabBarAlpha);
        initColors(context);
        initDrawableMap();
        parseCacheTime();
        loadReplaceRules();
        return this;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

}
