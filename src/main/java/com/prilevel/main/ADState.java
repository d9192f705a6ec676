/*
 * Holds one public field that callers read and overwrite directly.
 */
package com.prilevel.main;

/**
 * What the last full-screen ad did. type 0: a full-screen ad has been shown; -1: none yet.
 */
public class ADState {
	public int type = -1;
}
