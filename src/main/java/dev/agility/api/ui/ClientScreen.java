/*
 * Screen a mod hands to ClientAccess.openScreen and compares with isCurrentScreen.
 */
package dev.agility.api.ui;

/** A screen the client host can show; the host draws and dismisses it. */
public interface ClientScreen {}
