package com.tornetia.stub;

/** Oral exams: questions, takes, review requests and the student's reviews. */
class OralRoutes {
    static void register(StubServer s) {
    }
}
