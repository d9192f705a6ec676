/*
 * Animated explosion billboard: one mesh holds sixteen quads, each mapped to a cell of a 4x4
 * sprite sheet, and getRenderables draws only the quad for the current moment of the effect's
 * life. update advances time and marks the instance dead once time passes liveTime, setTransform
 * places and turns it against a surface normal, and reset restores the defaults so a Pool can hand
 * it out again.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Math3d;

public class Explosion extends ModelInstance implements Pool.Poolable {

	public boolean isDead;
	public float liveTime = 1;
	public float time=0;
	/**
	 * Facing of the unrotated quad (local +Z); setRotate and setTransform turn it to point along
	 * the negated normal.
	 */
	Vector3 explosionsNormal = new Vector3(0, 0, 1);
	Vector3 explosionAxis = new Vector3();
	Vector3 tmp=new Vector3();
	Vector3 scale=new Vector3(0.3f,0.5f,1);

	public Explosion(Model model) {
		super(model);
	}
	
	public Explosion(Model model, Vector3 position) {
		super(model, position);
	}

	public void update(float deltaTime) {
		time+=deltaTime;
		if(time>liveTime){
			isDead =true;
		}

	}
	
	@Override
	public void getRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
		// With the mesh from getExplosionModel this appends a single renderable, which the next
		// lines narrow to one quad.
		super.getRenderables(renderables, pool);
		// pick one of the 16 frames of the 4x4 sprite sheet by elapsed time
		Renderable renderable = renderables.get(renderables.size-1);
		// The frame index runs 0 to 15 as time goes from 0 to liveTime, and each quad spans 6
		// indices: time 0.5 with liveTime 1 gives (int)7.5 = 7, offset 42, the eighth quad.
		renderable.meshPartOffset = (int)(time*15/liveTime) * 6;
		renderable.meshPartSize = 6;
		
		
	}

	/**
	 * Adds the renderable without the frame selection, so the whole mesh is drawn; GunFire uses
	 * this for its single-quad model.
	 */
	public void getSuperRenderables(Array<Renderable> renderables, Pool<Renderable> pool) {
		super.getRenderables(renderables, pool);
	}
	
	public void setRotate(Vector3 normal) {
		// Composes onto the current transform without resetting it, so each call adds another
		// rotation and scale.
		explosionAxis.set(explosionsNormal).crs(new Vector3(normal).scl(-1));
		float angle = Math3d.getRotate_antiClockwise(explosionsNormal, new Vector3(normal).scl(-1), explosionAxis);
		transform.rotate(explosionAxis, angle);
		transform.scl(scale.x, scale.y, scale.z);
	}
	public void setTransform(Vector3 normal,Vector3 position,Vector3 scale) {
		explosionAxis.set(explosionsNormal).crs(new Vector3(normal).scl(-1));
		float angle = Math3d.getRotate_antiClockwise(explosionsNormal, tmp.set(normal).scl(-1), explosionAxis);
		// Identity first, then translate, rotate, scale, so the scale acts in the quad's own axes
		// and the position is neither rotated nor scaled. The scale argument is used here, not the
		// scale field.
		transform.idt();
		transform.translate(position);
		transform.rotate(explosionAxis, angle);
		transform.scale(scale.x, scale.y, scale.z);
	}
	
	public void setScale(float x,float y,float z) {
		scale.set(x,y,z);
	}
	
	public void setLiveTime(float time) {
		this.liveTime = time;
	}
	
	public void setTexture_bucketExplosion() {
		Texture tex = Resource3d.getTexture("data/texs/other/bucket_explosion.png");
		materials.get(0).set(TextureAttribute.createDiffuse(tex));
	}
	public void setTexture_defalutExplosion() {
		Texture tex = Resource3d.getTexture("data/texs/other/smoke_explosion.png");
		materials.get(0).set(TextureAttribute.createDiffuse(tex));
	}
	public void setTexture_fireExplosion() {
		Texture tex = Resource3d.getTexture("data/texs/other/explode.png");
		materials.get(0).set(TextureAttribute.createDiffuse(tex));
	}
	

	public static Model getExplosionModel(){
		// 16 quads of 4 vertices and 6 indices each; every vertex is 5 floats, 3 for position and
		// 2 for texture coordinates.
		Mesh bombMesh = new Mesh(true, 4*16, 6*16, 
				new VertexAttribute(Usage.Position, 3, ShaderProgram.POSITION_ATTRIBUTE),
				new VertexAttribute(Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE+0));
		float[] vertices = new float[4*16*5];
		short[] indices = new short[6*16];
		int idx = 0, idx2 = 0;
		for(int y = 0; y < 4; y++) {
			for(int x = 0; x < 4; x++) {
				// All quads share the same corners (±1 in the XY plane at z=0) and differ only in
				// UVs: quad x, y covers U from x*0.25 and V from y*0.25, each 0.25 wide, so x=1,
				// y=2 spans U 0.25 to 0.5 and V 0.5 to 0.75.
				vertices[idx++] = 1; vertices[idx++] = 1; vertices[idx++] = 0;
				vertices[idx++] = .25f+x*.25f; vertices[idx++] = 0+y*.25f;
				
				vertices[idx++] = -1; vertices[idx++] = 1; vertices[idx++] = 0;
				vertices[idx++] = 0+x*.25f; 
				vertices[idx++] = 0+y*.25f;
				
				vertices[idx++] = -1; vertices[idx++] = -1; vertices[idx++] = 0;
				vertices[idx++] = 0+x*.25f; 
				vertices[idx++] = .25f+y*.25f;
				
				vertices[idx++] = 1; vertices[idx++] = -1; vertices[idx++] = 0;
				vertices[idx++] = .25f+x*.25f; 
				vertices[idx++] = .25f+y*.25f;
				 
				
				// Quad number is y*4+x, so frames run left to right, then down a row; frame k
				// starts at index 6k, matching meshPartOffset in getRenderables.
				int offset = (y*4+x)*4;
				indices[idx2++] = (short)(offset + 0);
				indices[idx2++] = (short)(offset + 1);
				indices[idx2++] = (short)(offset + 2);
				
				indices[idx2++] = (short)(offset + 0);
				indices[idx2++] = (short)(offset + 2);
				indices[idx2++] = (short)(offset + 3);
			}
		}
		
		bombMesh.setVertices(vertices);
		bombMesh.setIndices(indices);
		
		// The material gets only alpha blending; the sheet texture is added afterwards by one of
		// the setTexture_ methods.
		return ModelBuilder.createFromMesh(bombMesh, GL20.GL_TRIANGLES, 
				new Material(new BlendingAttribute(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA)));
	}
	@Override
	public void reset() {
		// Transform and material stay as they were; addExplosion in ExplosionManager rewrites the
		// transform on each reuse.
		this.liveTime = 1;
		this.time=0;
		this.isDead=false;
		this.scale.set(0.3f,0.5f,1);
	}

}
