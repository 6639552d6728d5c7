/* Part of the back-end stand-in: the book circle endpoints (issue 8). */
package com.rentefen.server;

final class CircleApi {
    private CircleApi() {
    }

    static void register(StandInServer server) {
    }
}
