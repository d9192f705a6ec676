/*
 * Muzzle flash built on Explosion's lifetime and pooling, drawn as one textured quad. setVisible
 * arms a flash, update waits showDelay and then shows the quad for showLasting before disarming,
 * and draw renders only while that window is open and the instance is alive; setLiveTime restarts
 * the clocks.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;

public class GunFire extends Explosion {

	float spanTime;
	final float showDelay = 0.15f;
	final float showLasting = 0.03f;
	boolean visible = false;
	boolean canVisible=false;
	
	public GunFire(Model model) {
		super(model);
	}
	
	@Override
	public void setLiveTime(float liveTime){
		this.liveTime = liveTime;
		time = 0;
		// Restarts both clocks, unlike Explosion's version, which only stores the span.
		this.spanTime = 0;
	}
	
	public void setVisible(boolean visible){
		// Arms one flash: hidden for now, timer restarted, so update can show it after the delay.
		this.visible = false;
		spanTime = 0;
		this.canVisible=true;
	}
	
	@Override
	public void update(float deltaTime){
		time += deltaTime;
		if(time > liveTime){
			isDead = true;
			return;
		}else{
			if(!canVisible)
				return;
			spanTime += deltaTime;
			// shown only for a short flash after the delay
			if(spanTime > showDelay && spanTime < showDelay+showLasting){
				visible = true;
			}
			if(spanTime > showDelay+showLasting){
				spanTime = 0;
				visible = false;
				canVisible=false;
			}
			
			
		}
	}
	
	public void draw(ModelBatch modelBatch){
		if(visible&&!isDead){
			modelBatch.render(this);
		}
	}
	
	@Override
	public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
		// The quad from getModel has only 6 indices, so Explosion's per-frame offset would step
		// beyond it; the whole mesh is drawn instead.
		super.getSuperRenderables(renderables, pool);
	}
	
	@Override
	public void reset() {
		
		// Does not call super, so liveTime and scale keep their last values; setLiveTime sets the
		// span for the next use.
		this.isDead=false;
		this.time=0;
		this.visible = false;
		this.canVisible=false;
		this.spanTime = 0;
	}

	public static Model getModel(){
		Texture tex = Resource3d.getTexture("data/texs/other/gun_fire.png");
		
			Mesh bombMesh = new Mesh(true, 4, 6, 
					new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
					new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE+0));
			float[] vertices = new float[4*5];
			short[] indices = new short[6];
			int idx = 0, idx2 = 0;
			
			vertices[idx++] = 1; vertices[idx++] = 1; vertices[idx++] = 0;
			// One quad over the whole texture: corners ±1 in the XY plane, UV 0 to 1, in the same
			// vertex order as an Explosion frame.
			vertices[idx++] = 1; vertices[idx++] = 0;
			
			vertices[idx++] = -1; vertices[idx++] = 1; vertices[idx++] = 0;
			vertices[idx++] = 0; 
			vertices[idx++] = 0;
			
			vertices[idx++] = -1; vertices[idx++] = -1; vertices[idx++] = 0;
			vertices[idx++] = 0; 
			vertices[idx++] = 1;
			
			vertices[idx++] = 1; vertices[idx++] = -1; vertices[idx++] = 0;
			vertices[idx++] = 1; 
			vertices[idx++] = 1;
			 
			indices[idx2++] = 0;
			indices[idx2++] = 1;
			indices[idx2++] = 2;
			indices[idx2++] = 0;
			indices[idx2++] = 2;
			indices[idx2++] = 3;
			
			bombMesh.setVertices(vertices);
			bombMesh.setIndices(indices);
			
			//创建材质
			Material m=new Material();
			// Blending and texture go straight into the material, so no setTexture_ call is
			// needed.
			m.set(new BlendingAttribute(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA));
			m.set(TextureAttribute.createDiffuse(tex));
			return ModelBuilder.createFromMesh(bombMesh, GL20.GL_TRIANGLES, m);
			
	}

}
