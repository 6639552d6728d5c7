/*
 * Declares an empty class with no fields or methods.
 */
package com.rentefen.app.bookcircle.bean;

public class RefreshZanPingSahngTotalBean {
}
