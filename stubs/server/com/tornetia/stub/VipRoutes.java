package com.tornetia.stub;

/** VIP membership, activation codes, payments, purchases and coupons. */
class VipRoutes {
    static void register(StubServer s) {
    }
}
