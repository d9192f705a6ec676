/*
 * Finds where a ray first meets the triangles of a node tree in world space. The public method
 * resets the nearest distance and then walks the tree depth first, so each node and its children
 * are compared against one running nearest distance.
 */
package com.prilevel.util;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

/**
 * Ray test against the triangles of a node's meshes (libGDX 0.9.9 has no such call on Node).
 */
public class NodeCollision {
	/**
	 * Scratch vectors shared by every call, so tests must not run at the same time.
	 */
	static final Vector3 a = new Vector3();
	static final Vector3 b = new Vector3();
	static final Vector3 c = new Vector3();
	static final Vector3 hit = new Vector3();

	/**
	 * Shared by the whole walk, so a triangle in a child replaces the result only when it is
	 * closer than every hit found so far.
	 */
	static float nearest;

	/**
	 * The triangles of every part of node and of its children, each placed by its node's
	 * globalTransform, are tested against the ray. On a hit, intersection is the hit nearest to the
	 * ray origin and v0, v1, v2 are the corners of that triangle; on a miss they are unchanged.
	 */
	public static boolean checkCollisionRayAndVertex(Node node, Ray ray, Vector3 intersection, Vector3 v0, Vector3 v1, Vector3 v2) {
		// Without this reset, a close hit from an earlier call would hide every later hit.
		nearest = Float.MAX_VALUE;
		return checkNode(node, ray, intersection, v0, v1, v2);
	}

	static boolean checkNode(Node node, Ray ray, Vector3 intersection, Vector3 v0, Vector3 v1, Vector3 v2) {
		boolean isHit = false;
		for (NodePart part : node.parts) {
			MeshPart meshPart = part.meshPart;
			// Only triangle lists are tested; strips, fans and lines are skipped.
			if (meshPart.primitiveType != GL10.GL_TRIANGLES) {
				continue;
			}
			Mesh mesh = meshPart.mesh;
			// Sizes and offsets come in bytes and are divided by 4 to count floats; position,
			// normal and one texture coordinate make 32 bytes, or 8 floats.
			int vertexSize = mesh.getVertexSize() / 4;
			int positionOffset = mesh.getVertexAttribute(Usage.Position).offset / 4;
			// The whole mesh is copied into a new array for every part on every call.
			float[] vertices = new float[mesh.getNumVertices() * vertexSize];
			mesh.getVertices(vertices);
			short[] indices = null;
			if (mesh.getNumIndices() > 0) {
				indices = new short[mesh.getNumIndices()];
				mesh.getIndices(indices);
			}
			// indexOffset and numVertices count index entries when the mesh is indexed, and
			// vertices when it is not.
			int end = meshPart.indexOffset + meshPart.numVertices;
			// The condition i + 2 < end drops one or two entries left over at the end, so only
			// whole triangles are tested.
			for (int i = meshPart.indexOffset; i + 2 < end; i += 3) {
				setVertex(a, vertices, indices, i, vertexSize, positionOffset);
				setVertex(b, vertices, indices, i + 1, vertexSize, positionOffset);
				setVertex(c, vertices, indices, i + 2, vertexSize, positionOffset);
				// Corners are moved into world space before the test, so the ray must be in world
				// space too.
				a.mul(node.globalTransform);
				b.mul(node.globalTransform);
				c.mul(node.globalTransform);
				if (Intersector.intersectRayTriangle(ray, a, b, c, hit)) {
					float distance = ray.origin.dst(hit);
					if (distance < nearest) {
						nearest = distance;
						isHit = true;
						intersection.set(hit);
						v0.set(a);
						v1.set(b);
						v2.set(c);
					}
				}
			}
		}
		for (Node child : node.children) {
			if (checkNode(child, ray, intersection, v0, v1, v2)) {
				isHit = true;
			}
		}
		return isHit;
	}

	static void setVertex(Vector3 out, float[] vertices, short[] indices, int i, int vertexSize, int positionOffset) {
		// The mask reads the short as unsigned, so index 40000 stored as -25536 still finds its
		// vertex.
		int index = indices == null ? i : (indices[i] & 0xFFFF);
		int offset = index * vertexSize + positionOffset;
		out.set(vertices[offset], vertices[offset + 1], vertices[offset + 2]);
	}
}
