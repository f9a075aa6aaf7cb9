package com.quavanor.jiuzhang.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.entity.StringItem;
import com.quavanor.jiuzhang.http.base.BaseUrl;
import com.quavanor.jiuzhang.http.bean.HotResp;
import com.quavanor.jiuzhang.http.bean.entity.HotItem;
import com.quavanor.jiuzhang.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量、H5 地址和固定列表。H5 addresses are built on SP "H5_DOMAIN" (stored by the config
 * call) at the time they are asked for.
 */
public class BaseConstants {
    //两次返回键的间隔，毫秒
    public static final long exit_time = 2000;
    //再按一次返回：true 退到后台，false 退出程序
    public static final boolean exit_to_back = false;

    //文章类型：视频
    public static final String ARTICLE_VIDEO = "2";

    //搜索历史的 SP key
    public static final String SEARCH_HISTORY = "SEARCH_HISTORY";

    //我的页轮播图：0 任务，1 提现，2 商学院
    public static final String EXTRA_BANNER_URL_A = BaseUrl.WEB_BASE + "/static/img/banner_a.png";
    public static final String EXTRA_BANNER_URL_B = BaseUrl.WEB_BASE + "/static/img/banner_b.png";
    public static final String EXTRA_BANNER_URL_C = BaseUrl.WEB_BASE + "/static/img/banner_c.png";

    private static String h5Domain() {
        return SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN");
    }

    /**
     * True when url has H5_DOMAIN's scheme, host and port (-1 when none is written); the path is
     * ignored, and an empty url gives false. Pages get the token and bridge answers only then.
     */
    public static boolean isH5Page(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(String.valueOf(h5Domain()));
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }

    /**
     * 1 用户协议，2 隐私政策。
     */
    public static String getH5AboutUs(int type) {
        if (1 == type) {
            return h5Domain() + "/pages/agreement/user";
        }
        return h5Domain() + "/pages/agreement/privacy";
    }

    public static String getH5AboutUsName(int type) {
        if (1 == type) {
            return "用户协议";
        }
        return "隐私政策";
    }

    /**
     * 发布编辑器。The page has no token handler on the bridge, so the token goes in the URL;
     * isEdit opens the draft id.
     */
    public static String getH5EditHybrid(boolean isEdit, String id) {
        String url = h5Domain() + "/pages/editor/editor?token=" + SPUtils.get(BaseApps.getInstance(), "TOKEN");
        if (isEdit) {
            url += "&id=" + id;
        }
        return url;
    }

    /**
     * 搜索历史（SP "SEARCH_HISTORY" 中的 HotResp JSON），没有时为空列表。
     */
    public static List<HotItem> searchHistory() {
        String json = SPUtils.get(BaseApps.getInstance(), SEARCH_HISTORY);
        if (!TextUtils.isEmpty(json)) {
            HotResp resp = JSON.parseObject(json, HotResp.class);
            if (resp.getList() != null) {
                return resp.getList();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 我的页功能格子，id 对应 MineFragment 中的跳转。
     */
    public static List<StringItem> getList() {
        List<StringItem> list = new ArrayList<>();
        list.add(item(1, "我的消息", R.mipmap.icon_msg_xtxx));
        list.add(item(2, "关注/粉丝", R.mipmap.ic_m_wd_orange));
        list.add(item(3, "我的收藏", R.mipmap.icon_sc));
        list.add(item(4, "浏览历史", R.mipmap.ic_m_refresh_orange));
        list.add(item(5, "邀请海报", R.mipmap.icon_msg_yqhy));
        list.add(item(6, "我的作品", R.mipmap.ic_m_xw_orange));
        list.add(item(7, "我的草稿", R.mipmap.ic_m_sp_orange));
        list.add(item(8, "我的评论", R.mipmap.icon_dz));
        list.add(item(9, "帮助反馈", R.mipmap.ic_m_rw_orange));
        list.add(item(10, "设置", R.mipmap.icon_sz));
        return list;
    }

    /**
     * 关注/粉丝页签：id 1 关注，2 粉丝。Others' tabs contain "ta", which TabTopFragment reads.
     */
    public static List<StringItem> getFocusFanList(boolean isSelf) {
        List<StringItem> list = new ArrayList<>();
        list.add(item(1, isSelf ? "关注" : "ta的关注", 0));
        list.add(item(2, isSelf ? "粉丝" : "ta的粉丝", 0));
        return list;
    }

    /**
     * 用户主页动态页签：0 全部，1 文章，2 视频（视频为三列网格）。
     */
    public static List<StringItem> getTrendTabList() {
        List<StringItem> list = new ArrayList<>();
        list.add(item(0, "全部", 0));
        list.add(item(1, "文章", 0));
        list.add(item(2, "视频", 0));
        return list;
    }

    /**
     * 我的作品/草稿页签：1 文章，2 视频。
     */
    public static List<StringItem> getNormalTabList() {
        List<StringItem> list = new ArrayList<>();
        list.add(item(1, "文章", 0));
        list.add(item(2, "视频", 0));
        return list;
    }

    private static StringItem item(int id, String name, int resourceId) {
        StringItem item = new StringItem();
        item.setId(id);
        item.setName(name);
        item.setResourceId(resourceId);
        return item;
    }
}
