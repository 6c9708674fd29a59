package com.tornetia.stub;

/** Exercises, exams and their scores, and comments. */
class TrainRoutes {
    static void register(StubServer s) {
    }
}
