/*
 * Textured box instance: the constructor puts the gun_light.png diffuse texture on the first
 * material, setColor adds a diffuse color to that same material, and getModel builds the box with
 * position, normal and texture coordinates.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.prilevel.resource.Resource3d;

public class GunFireLight extends SPModelInstance {

	/**
	 * A 0.005 x 7 x 0.005 size; getModel takes its sizes as arguments, so these apply only where a
	 * caller passes them.
	 */
	public static final float w = 0.005f;
	public static final float h = 7f;
	public static final float d = 0.005f;

	public GunFireLight(Model model) {
		super(model);
		materials.get(0).set(TextureAttribute.createDiffuse(Resource3d.getTexture("data/texs/other/gun_light.png")));
	}
	
	public void setColor(Color color){
		materials.get(0).set(ColorAttribute.createDiffuse(color));
	}
	
	public static Model getModel(float width,float height,float depth){
		ModelBuilder bulletLightModelBuilder = new ModelBuilder();
		return bulletLightModelBuilder.createBox(width, height, depth, 
				GL20.GL_TRIANGLES, new Material(), 
				Usage.Position | Usage.Normal | Usage.TextureCoordinates);
	}
	

}
