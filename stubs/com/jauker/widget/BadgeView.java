/*
 * Declared only: the app imports BadgeView and keeps a field of it, but calls none of its
 * members, so this member-less class just keeps that line compiling.
 */
package com.jauker.widget;

public class BadgeView {
}
