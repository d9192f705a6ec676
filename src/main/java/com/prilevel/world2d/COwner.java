/*
 * Interface through which CGoods and Gun pay and deliver: the check methods gate a sale, the use
 * methods take payment, and the goto and tip methods show the player what is missing.
 */
package com.prilevel.world2d;

/**
 * The buyer that shop goods are sold to. Army is the only owner; the goods pay with the owner's
 * money or bullion and hand themselves over through it.
 */
public interface COwner {

	public void saveData();

	/**
	 * Only guns (0) and armour (1) are kept as owned goods.
	 */
	public boolean hasOwnGoods(int shopType, int id);

	public boolean checkEnoughMoney(CGoods goods);

	public boolean checkEnoughBullion(CGoods goods);

	public void useMoney(CGoods goods);

	public void useBullion(CGoods goods);

	public void gotoMoneyStore(boolean tipToBullionStore);

	public void gotoBullionStore(boolean tipToMoneyStore);

	public void tipped(CDialogListener dd);
}
