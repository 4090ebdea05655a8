/*
 * Static forwarders for the pay page buttons: each asks the activity for its presenter and passes
 * the activity in.
 */
package com.quavador.companionapp.module.device.activity.pay;

/**
 * 支付页的按钮动作：交给页面的 presenter 去确认支付或重新支付
 */
final class PayActions {

    private PayActions() {
    }

    static void confirm(OrderConfirmActivity activity) {
        activity.initPresenter().confirm(activity);
    }

    static void rePay(OrderResultActivity activity) {
        activity.initPresenter().rePay(activity);
    }
}
