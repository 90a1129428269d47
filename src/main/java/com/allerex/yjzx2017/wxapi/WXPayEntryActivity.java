package com.allerex.yjzx2017.wxapi;

import com.allerex.yjzx2017.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The screen WeChat opens with the answer to a payment started by PaymentHelper. Whether an order is
 * paid is read from the server: OrderPayActivity asks pay_end again when it comes back to the front,
 * so a successful answer only closes this screen; a cancelled or failed one is told to the user.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast("支付已取消");
            } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showToast("支付失败，请重新支付");
            }
        }
        finish();
    }
}
