/*
 * Pairs the video channel screen with its presenter. The presenter loads the channel list; the
 * view shows it or a failure and exposes its fragment.
 */
package com.quavanor.jiuzhang.module.video.fragment;

import com.quavanor.jiuzhang.http.bean.NewsNavResp;
import com.quavanor.jiuzhang.module.base.IBasePresenter;
import com.quavanor.jiuzhang.module.base.IBaseView;

public class VideoContact {

    interface FatherPresenter extends IBasePresenter {

        void loadVideoNav();

    }



    interface FatherUi extends IBaseView<FatherPresenter> {

        void loadFail(String msg);

        void showNavListData(NewsNavResp bean);

        VideoFragment getThis();

    }

}
