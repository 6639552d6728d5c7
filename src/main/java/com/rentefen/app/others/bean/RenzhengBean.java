/*
 * Declares a class with no fields or methods, so it holds no data.
 */
package com.rentefen.app.others.bean;

public class RenzhengBean {
}
