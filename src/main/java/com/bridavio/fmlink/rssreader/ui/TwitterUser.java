/*
 * An empty type, declaring no fields or methods at all.
 */
package com.bridavio.fmlink.rssreader.ui;

public class TwitterUser {
}
