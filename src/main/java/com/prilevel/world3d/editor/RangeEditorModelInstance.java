package com.prilevel.world3d.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Axis;

/**
 * A flat area marker extendX by extendZ units, with zero height.
 */
public class RangeEditorModelInstance extends EditorModelInstance {
	final public static float extendX = 10.0f;
	final public static float extendZ = 10.0f;
	public RangeEditorModelInstance() {
	}
	public RangeEditorModelInstance(String name, ModelInstance instance,PickBox pickBox) {
		this.name = name;
		this.modelInstance = instance;
		this.pickBox = pickBox;

	}

	@Override
	public void setPick(int state) {
		this.pickState = state;
		switch (state) {
		case 0:
			pickBox.setColor(Color.YELLOW);
			break;
		case 1:
			pickBox.setColor(Color.BLUE);
			break;
		case 2:
			pickBox.setColor(Color.RED);
			break;
		default:
			break;
		}
		setPickChild();
	}

	public static RangeEditorModelInstance getRangeEditorInstance( String name,EditorModelInstance instance) {
		Model model = Resource3d.getBoxModel(extendX, 0, extendZ);
		ModelInstance modelInstance = new ModelInstance(model);
		BoundingBox bb = new BoundingBox();
		modelInstance.calculateBoundingBox(bb);
		// The pick box takes its size from the model's computed bounds, so its volume matches the
		// drawn box.
		Vector3 size = new Vector3().set(bb.max).sub(bb.min);	
		PickBox pickBox = new PickBox(Axis.original,size);
		RangeEditorModelInstance rangeInstance =new  RangeEditorModelInstance(name, modelInstance, pickBox);

		// The given instance's position is copied, so this marker does not follow it afterwards.
		rangeInstance.translation.set(new Vector3(instance.translation));
		rangeInstance.setMatrix4();
		return rangeInstance;
	}

	
}
