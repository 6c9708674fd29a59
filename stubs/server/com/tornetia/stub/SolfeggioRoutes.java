package com.tornetia.stub;

/** Sight-singing types and items, and their media. */
class SolfeggioRoutes {
    static void register(StubServer s) {
    }
}
