/* Part of the back-end stand-in: the sign-in and account endpoints (issue 5). */
package com.rentefen.server;

final class AccountApi {
    private AccountApi() {
    }

    static void register(StandInServer server) {
    }
}
