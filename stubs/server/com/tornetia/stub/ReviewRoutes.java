package com.tornetia.stub;

/** Teachers: review reports, reviewing takes, students. */
class ReviewRoutes {
    static void register(StubServer s) {
    }
}
