package com.prilevel.world2d;

/**
 * What an owner is handed when it is tipped (COwner.tipped).
 */
public interface CDialogListener {
}
