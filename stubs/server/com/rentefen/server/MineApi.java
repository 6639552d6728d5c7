/* Part of the back-end stand-in: the mine endpoints (issue 9). */
package com.rentefen.server;

final class MineApi {
    private MineApi() {
    }

    static void register(StandInServer server) {
    }
}
