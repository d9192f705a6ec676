/*
 * Store item that, after a successful purchase, credits its bullion increment through Setting,
 * refreshes the game's bullion display via the hosting activity and logs the sku. updateUI needs
 * the activity to be an ArmySniperActivity.
 */
package com.prilevel.main;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.Goods;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;

public class BillingGoods extends Goods {
    private int increment;
    Activity activity;

    public BillingGoods(String sku) {
        super(sku);
    }
    public BillingGoods(String sku,int increment,Activity activity) {
        super(sku);
        this.increment = increment;
        this.activity = activity;
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        // Increments of 130 or more also turn on adFree; the single-argument constructor leaves
        // increment at 0.
        if(increment >= 130)Setting.settingData.adFree=true;
        Setting.purchaseBullion(increment);
        updateUI();
        Print.flurrLog_bullion_buy(sku);
    }

    public void updateUI(){
        ((ArmySniperActivity)activity).getGame().updateUI_onBullion();
    }
}
