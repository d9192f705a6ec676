/*
 * Places a car or taxi model from the level's instance info and gives it a single collision box
 * chosen by type; any type other than taxi gets the car box. Each box string is handed to
 * createObbs, and breakDown is set false.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.g3d.Model;
import com.prilevel.level.InstanceInf;

/**
 * A parked car (type 0, car01) or taxi (type 1, taxi01). It stops shots like a wall.
 */
public class Car extends SPModelInstance {
	final static int type_car = 0;
	final static int type_taxi = 1;

	/**
	 * One box each, "position,rotation,size" in model space with the bottom at y 0: the car is 8
	 * wide, 6 high and 18 long, the taxi 8 by 6.5 by 19.
	 */
	static String[] ObbInfs_car01 = {
		"0,3,0,0,0,0,8,6,18",
	};
	static String[] ObbInfs_taxi01 = {
		"0,3.25,0,0,0,0,8,6.5,19",
	};

	int type;

	public Car(Model model, InstanceInf iinf, int type) {
		super(model, iinf.translation, iinf.rotate, iinf.scale);
		this.type = type;
		breakDown = false;
		createObbs(type == type_taxi ? ObbInfs_taxi01 : ObbInfs_car01);
	}
}
