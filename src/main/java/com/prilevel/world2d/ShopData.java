/*
 * Builds the shop catalogue from comma-separated rows in DataStr. First, a static pass fills
 * per-gun stat and upgrade-cost tables and the per-property maxima. Then generateShopData parses
 * each goods category into its own list and records the gun and armour counts. generateGunProperty
 * must run before generateShopData, because generateWeaponData hands every gun slices of those
 * static tables. getGoods chooses a list by goods type and matches goods by id, also by type for
 * props, or by gun and part id for gun parts.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.math.MathUtils;
import com.prilevel.resource.DataStr;
import com.prilevel.util.Print;

import java.util.ArrayList;

public class ShopData {

	/**
	 * Passed to every GunProperty as its top level; the tables keep five values per property,
	 * level indices 0 to 4.
	 */
	public final static int porpertyMaxLevel=4;
	
	/**
	 * Property indices serve as the middle index of the gun tables and as GunProperty ids, and
	 * rows of gunDatas cycle through them in this order.
	 */
	public static final int power=0;
	public static final int magazineSize=1;
	public static final int fireRate=2;
	public static final int stability=3;

	public static final int assembleGunId=6;
	public static final int assembleGunPartNum=5;
	
	public static final int goodsType_weapon=0;
	public static final int goodsType_armour=1;
	public static final int goodsType_props_lifeRecovery=12;
	public static final int goodsType_props_bullet=10;
	public static final int goodsType_props_muffler=11;
	
	public static final int goodsType_money=20;
	public static final int goodsType_bullion=21;
	public static final int goodsType_random=30;
	public static final int goodsType_gunPart=50;
	public static final int goodsType_Add_FreeSlot=100;
	public static final int goodsType_Add_Energy=101;
	
	/**
	 * The money and bullion price types reuse the values 20 and 21 of the matching goods types.
	 */
	public final static int priceType_money=20;
	public final static int priceType_bullion=21;
	public final static int pricetype_turntable=22;
	public final static int priceType_assemble=23;
	
	/**
	 * Both counts are overwritten by generateShopData with the sizes of the parsed lists.
	 */
	public static int gunNum=5;//update while read data
	public static int armourNum=5;//update while read data
	
	/**
	 * Highest stat per property over all guns and levels; starting at 0 means only positive stats
	 * can raise it.
	 */
	public static float []gunPorpertyDataMax=new float[]{0f,0f,0f,0f};
	/**
	 * Sized for gun ids 0 to 6, four properties and five levels, so a gun id above 6 in the data
	 * would index out of bounds.
	 */
	public static float [][][]gunPorpertyData=new float [7][4][5];//gun id, property category, level.
	public static float [][][]gunUpgradeMoney=new float[7][4][5];

	public ArrayList<CGoods> weaponGoods=new ArrayList<CGoods>();
	public ArrayList<CGoods> armourGoods=new ArrayList<CGoods>();
	public ArrayList<CGoods> propsGoods=new ArrayList<CGoods>();
	public ArrayList<CGoods> moneyGoods=new ArrayList<CGoods>();
	public ArrayList<CGoods> bullionGoods=new ArrayList<CGoods>();
	public ArrayList<GunPart> gunParts=new ArrayList<GunPart>();
	
	public CGoods getGoods(int type,int id){
		return getGoods(type, id, -1);
	}
	/**
	 * For gun parts, id is the gun id and partId picks the part; props also compare type so equal
	 * ids in different prop kinds stay apart. Returns null when nothing matches or the type has no
	 * case.
	 */
	public CGoods getGoods(int type,int id,int partId){
		switch (type) {
		case goodsType_weapon:		
			for(CGoods g:weaponGoods)
				if(g.getId()==id)
					return g;
			break;
		case goodsType_armour:	
			for(CGoods g:armourGoods)
				if(g.getId()==id)
					return g;
			break;
		case goodsType_props_bullet:
		case goodsType_props_muffler:
		case goodsType_props_lifeRecovery:
			for(CGoods g:propsGoods)
				if(g.getId()==id&&g.getType()==type)
					return g;
			break;
		case goodsType_money:
			for(CGoods g:moneyGoods)
				if(g.getId()==id)
					return g;
			break;
		case goodsType_bullion:
			for(CGoods g:bullionGoods)
				if(g.getId()==id)
					return g;
			break;
		case goodsType_gunPart:
			for(GunPart g:gunParts){
				Print.println("debug", "gunId="+g.getGunId()+" partId="+g.getPartId());
				if(g.getGunId()==id&&g.getPartId()==partId)
					return g;
			}
			break;
		default:
			break;
		}
		return null;
	}
	
	/**
	 * The free item is the first parsed row; ArrayList.get(0) throws if the list is empty.
	 */
	public CGoods getFreeGoods_weapon(){
		return weaponGoods.get(0);
	}
	
	public CGoods getFreeGoods_armour(){
		return armourGoods.get(0);
	}
	
	/**
	 * Returns the first prop of the given type, or null when none was parsed.
	 */
	public CGoods getFreeGoods_props(int type){
		for(CGoods g:propsGoods){
			if(g.type==type)
				return g;
		}
		return null;
	}
	
	public static void generateGunProperty(){
		for(int i=0;i<DataStr.gunDatas.length;i++){
			// Each row holds one gun and property pair, four rows per gun: row 9 gives gun 2,
			// property 1 (magazineSize).
			int gunId=i/4;
			int propertyId=i%4;
			String [] data=DataStr.gunDatas[i].split(",");
			for(int j=0;j<data.length;j++){
				// Values 0 to 4 are the stats per level and any later value is an upgrade cost
				// stored at j-5, so a ten-value row yields five stats and five costs.
				if(j<5){
					gunPorpertyData[gunId][propertyId][j]=Float.parseFloat(data[j]);
					if(gunPorpertyData[gunId][propertyId][j]>gunPorpertyDataMax[propertyId])
						gunPorpertyDataMax[propertyId]=gunPorpertyData[gunId][propertyId][j];
				}
				else
					gunUpgradeMoney[gunId][propertyId][j-5]=Float.parseFloat(data[j]);
				
			}
		}
		
	}
	
	/**
	 * The counts are read after every list is filled; the lists are appended to and not cleared,
	 * so a second call adds the rows again.
	 */
	public void generateShopData(){
		generateWeaponData();
		generateArmourData();
		generatePropsData();
		generateMoneyData();
		generateBullionData();
		generateGunPartData();
		gunNum=weaponGoods.size();
		armourNum=armourGoods.size();
	}
	
	
	public void generateWeaponData(){
		for(int i=0;i<DataStr.weaponGoodsData.length;++i){
			String [] data=DataStr.weaponGoodsData[i].split(",");
			// Weapon columns: id, type, price type, price, unlock level, unlock price.
			int id=Integer.parseInt(data[0]);
			int type=Integer.parseInt(data[1]);
			int priceType=Integer.parseInt(data[2]);
			float price=Float.parseFloat(data[3]);
			int unlockLevel=Integer.parseInt(data[4]);
			int unlockPrice=Integer.parseInt(data[5]);
			
			float discount=1f;
			float rarity=1f;
			// Weapons use a fixed discount and rarity of 1, and buyTime is passed for both of its
			// parameters.
			int buyTime=1;
			Gun g=new Gun(id,type,priceType,price,discount,rarity,buyTime,buyTime,unlockLevel,unlockPrice);
			GunProperty[] propertys=new GunProperty[4];
			for(int j=0;j<propertys.length;j++){
				// Every property starts at level 0 and takes the gun's own stat and cost rows, so
				// the weapon id must be a valid gun table index.
				int level=0;
				propertys[j]=new GunProperty(j, level,porpertyMaxLevel, gunPorpertyData[id][j], gunUpgradeMoney[id][j]);
			}
			g.setGunProperty(propertys);
			g.setAllProertyMaxValue(gunPorpertyDataMax);
			weaponGoods.add(g);
		}
	}

	public void generateArmourData(){
		for(int i=0;i<DataStr.armourGoodsData.length;++i){
			String [] data=DataStr.armourGoodsData[i].split(",");
			int id=Integer.parseInt(data[0]);
			int type=Integer.parseInt(data[1]);
			int priceType=Integer.parseInt(data[2]);
			float price=Float.parseFloat(data[3]);
			float discount=Float.parseFloat(data[4]);
			int salebility=Integer.parseInt(data[5]);
			int unlockLevel=Integer.parseInt(data[6]);
			int unlockPrice=Integer.parseInt(data[7]);
			
			// Armour columns add discount and salability; rarity is fixed at 0 and salability
			// fills both count parameters.
			Armour a=new Armour(id, type, priceType, price, discount, 0f, salebility,salebility, unlockLevel, unlockPrice);
			armourGoods.add(a);
		}
	}
	
	public void generatePropsData(){
		for(int i=0;i<DataStr.propsGoodsData.length;++i){
			String [] data=DataStr.propsGoodsData[i].split(",");
			int id=Integer.parseInt(data[0]);
			int type=Integer.parseInt(data[1]);
			int priceType=Integer.parseInt(data[2]);
			float price=Float.parseFloat(data[3]);
			float discount=Float.parseFloat(data[4]);
			float rarity=Float.parseFloat(data[5]);
			int salability=Integer.parseInt(data[6]);
			CGoods g=null;
			// The type column picks the subclass, so the props rows may also hold armour (type 1).
			switch (type) {
			case goodsType_armour:
				g=new Armour(id, type, priceType, price, discount, rarity, salability,salability);
				break;
			case goodsType_props_bullet:
				g=new Bullet(id, type, priceType, price, discount, rarity, salability,salability);
				break;
			case goodsType_props_muffler:
				g=new Muffler(id, type, priceType, price, discount, rarity, salability,salability);
				break;
			case goodsType_props_lifeRecovery:
				g=new LifeRecovery(id, type, priceType, price, discount, rarity, salability,salability);
				break;
			default:
				break;
			}
			propsGoods.add(g);
		}
	}
	
	public void generateMoneyData(){
		for(int i=0;i<DataStr.moneyGoodsData.length;++i){
			String [] data=DataStr.moneyGoodsData[i].split(",");
			int id=Integer.parseInt(data[0]);
			int type=Integer.parseInt(data[1]);
			int priceType=Integer.parseInt(data[2]);
			float price=Float.parseFloat(data[3]);
			// Money and bullion rows carry only five columns, with discount and salability fixed
			// at 1.
			float discount=1f;
			float rarity=Float.parseFloat(data[4]);
			int salability=1;
			Money m=new Money(id, type, priceType, price, discount, rarity, salability,salability);
			moneyGoods.add(m);
		}
	}
	
	public void generateBullionData(){
		for(int i=0;i<DataStr.bullionGoodsData.length;++i){
			String [] data=DataStr.bullionGoodsData[i].split(",");
			int id=Integer.parseInt(data[0]);
			int type=Integer.parseInt(data[1]);
			int priceType=Integer.parseInt(data[2]);
			float price=Float.parseFloat(data[3]);
			float discount=1f;
			float rarity=Float.parseFloat(data[4]);
			int salability=1;
			Bullion b = new Bullion(id, type, priceType, price, discount, rarity, salability, salability);
			bullionGoods.add(b);
		}
	}
	
	public void generateGunPartData(){
		for(int i=0;i<DataStr.gunPartData.length;++i){
			String [] data=DataStr.gunPartData[i].split(",");
			int gunId=Integer.parseInt(data[0]);
			int PartId=Integer.parseInt(data[1]);
			int priceType=Integer.parseInt(data[2]);
			// Gun part prices are parsed as int; the description is the fifth field of a comma
			// split, so it cannot itself contain commas.
			int price=Integer.parseInt(data[3]);
			String descri=data[4];
			GunPart gp = new GunPart(gunId, PartId, priceType, price,descri);
			gunParts.add(gp);
		}
	}
	
	/**
	 * Seven entries, matching the seven gun slots of the property tables.
	 */
	public static float [] gunReloadTime=new float[]{
		3f,2.4f,2.5f,2f,1.8f,2.4f,1.2f
	};
	
	public static RewardData getRandomRewardData(){
		// MathUtils.random(int, int) includes both ends, so the type is 10, 11 or 12. The base 2
		// to 10 is scaled by type: bullets give 20 to 100 in steps of 10, mufflers 10 to 50 in
		// steps of 5, and life recovery stays 2 to 10. For example, a base of 4 with bullets gives
		// 40.
		int type=MathUtils.random(goodsType_props_bullet, goodsType_props_lifeRecovery);
		int id=MathUtils.random(2, 10);
		switch (type) {
		case goodsType_props_bullet:
			id*=10;
			break;
		case goodsType_props_muffler:
			id*=5;
			break;
		case goodsType_props_lifeRecovery:
			break;
		default:
			break;
		}
		
		return new RewardData(type, 0, id);
	}
	
	/**
	 * Unknown ids give an empty string.
	 */
	public static String getGunPropertyName(int propertyId){
		switch (propertyId) {
		case power:
			return "power";
		case magazineSize:
			return "magazineSize";
		case fireRate:
			return "fireRate";
		case stability:
			return "stability";
		default:
			return "";
		}
	}
	
	/**
	 * Seven entries, one per gun slot, like gunReloadTime.
	 */
	public static float []gunFieldViewScaleFactor=new float[]{
		1f,1.5f,1.2f,1.5f,1.8f,1.6f,2f
	};
	
}
