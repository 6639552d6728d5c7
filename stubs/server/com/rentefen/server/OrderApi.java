/* Part of the back-end stand-in: the bookcase, order and return endpoints (issue 11). */
package com.rentefen.server;

final class OrderApi {
    private OrderApi() {
    }

    static void register(StandInServer server) {
    }
}
