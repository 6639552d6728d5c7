/* Part of the back-end stand-in: the wallet and membership endpoints (issue 10). */
package com.rentefen.server;

final class WalletApi {
    private WalletApi() {
    }

    static void register(StandInServer server) {
    }
}
