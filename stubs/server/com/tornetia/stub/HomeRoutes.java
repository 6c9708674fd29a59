package com.tornetia.stub;

/** The home page and the FAQ. */
class HomeRoutes {
    static void register(StubServer s) {
    }
}
