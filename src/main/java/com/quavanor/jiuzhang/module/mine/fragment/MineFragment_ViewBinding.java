/*
 * Connects MineFragment's view fields to the views of an inflated layout and later detaches them.
 * The constructor stores the fragment and looks up, for each field, the view with the matching
 * resource id under source, cast to that field's type. unbind may then be called at most once: it
 * clears the stored target and sets every bound field back to null. Construction must come before
 * unbind, and the layout passed as source must contain every listed id.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavanor.jiuzhang.R;
import com.youth.banner.Banner;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. The constructor sets it and unbind clears it, so a null
   * value marks this binding as already released.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup is required: when source has no view with the id, Butterknife's helper throws
    // with the quoted field description. The whole binding then fails rather than leaving a field
    // null.
    target.llCheckUserHome = Utils.findRequiredViewAsType(source, R.id.ll_check_user_home, "field 'llCheckUserHome'", LinearLayout.class);
    // The field name and the id differ here: ivUserAvatar is bound to the view with id iv_head, so
    // renaming either side must keep this pairing.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivUserAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.llCoin = Utils.findRequiredViewAsType(source, R.id.ll_coin, "field 'llCoin'", LinearLayout.class);
    target.tvMineCoin = Utils.findRequiredViewAsType(source, R.id.tv_mine_coin, "field 'tvMineCoin'", TextView.class);
    target.tvMineMoney = Utils.findRequiredViewAsType(source, R.id.tv_mine_money, "field 'tvMineMoney'", TextView.class);
    target.llCurrent = Utils.findRequiredViewAsType(source, R.id.ll_current, "field 'llCurrent'", LinearLayout.class);
    target.tvCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_current_money, "field 'tvCurrentMoney'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.llWxp = Utils.findRequiredViewAsType(source, R.id.ll_wxp, "field 'llWxp'", LinearLayout.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    target.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    target.llAlready = Utils.findRequiredViewAsType(source, R.id.ll_already, "field 'llAlready'", LinearLayout.class);
    // Library widgets are bound the same way. The class argument fixes the type the found view is
    // cast to, here the banner widget and then the RecyclerView.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llMemberTime = Utils.findRequiredViewAsType(source, R.id.ll_member_time, "field 'llMemberTime'", LinearLayout.class);
    target.tvMemberTime = Utils.findRequiredViewAsType(source, R.id.tv_member_time, "field 'tvMemberTime'", TextView.class);
    target.llTodayMoney = Utils.findRequiredViewAsType(source, R.id.ll_today_money, "field 'llTodayMoney'", LinearLayout.class);
    target.tvTodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tvTodayMoney'", TextView.class);
    target.rlMemberNotify = Utils.findRequiredViewAsType(source, R.id.rl_member_notify, "field 'rlMemberNotify'", RelativeLayout.class);
    target.btnNotify = Utils.findRequiredViewAsType(source, R.id.btn_notify, "field 'btnNotify'", Button.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.btnMember = Utils.findRequiredViewAsType(source, R.id.btn_member, "field 'btnMember'", Button.class);
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);
    target.ivExchange = Utils.findRequiredViewAsType(source, R.id.iv_exchange, "field 'ivExchange'", ImageView.class);
    target.ivCustom = Utils.findRequiredViewAsType(source, R.id.iv_custom, "field 'ivCustom'", ImageView.class);
    target.llToday = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'llToday'", LinearLayout.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has the
    // fragment to work on.
    MineFragment target = this.target;
    // A second call finds target already null and throws, which makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment holds no view references
    // after unbinding. A newly bound field needs a matching line in both places.
    target.llCheckUserHome = null;
    target.ivUserAvatar = null;
    target.tvName = null;
    target.tvInvite = null;
    target.llCopy = null;
    target.llMoney = null;
    target.llCoin = null;
    target.tvMineCoin = null;
    target.tvMineMoney = null;
    target.llCurrent = null;
    target.tvCurrentMoney = null;
    target.llDetail = null;
    target.llWx = null;
    target.llWxp = null;
    target.llQq = null;
    target.llFriend = null;
    target.llAlready = null;
    target.banner = null;
    target.rv = null;
    target.llMemberTime = null;
    target.tvMemberTime = null;
    target.llTodayMoney = null;
    target.tvTodayMoney = null;
    target.rlMemberNotify = null;
    target.btnNotify = null;
    target.tvMember = null;
    target.btnMember = null;
    target.ivMember = null;
    target.ivExchange = null;
    target.ivCustom = null;
    target.llToday = null;
    target.llAccount = null;
    target.rlVip = null;
    target.llBanner = null;
  }
}
