/*
 * Plain data for the role, serialized whole by the libGDX Json class; the equipped ids refer to
 * shop goods ids.
 */
package com.prilevel.world2d;

import com.badlogic.gdx.utils.Json;

/**
 * The role: name, level and exp, skill levels and the ids of the equipped gun and armour. Saved as
 * JSON.
 */
public class BaseData {
	public String name="";
	public int level=1;
	public int exp=0;
	public int levelSkill_breathHold=0;
	public int levelSkill_fillMagazine=0;
	public int curEquipGunId=0;
	public int curEquipArmourId=0;

	public String toJsonString(){
		return new Json().toJson(this);
	}
}
