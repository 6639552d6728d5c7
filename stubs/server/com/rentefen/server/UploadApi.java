/* Part of the back-end stand-in: the book upload endpoints (issue 7). */
package com.rentefen.server;

final class UploadApi {
    private UploadApi() {
    }

    static void register(StandInServer server) {
    }
}
