/* Part of the back-end stand-in: the book endpoints: categories, lists, details, want-to-read, borrowing (issue 6). */
package com.rentefen.server;

final class BookApi {
    private BookApi() {
    }

    static void register(StandInServer server) {
    }
}
