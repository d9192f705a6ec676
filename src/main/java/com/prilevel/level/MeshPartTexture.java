/*
 * Pairs a mesh part name with a texture path alias; the equals overload compares both strings and
 * returns false for null.
 */
package com.prilevel.level;

public class MeshPartTexture {
	public String name;
	
	public String texturePath_alias;
	
	public MeshPartTexture(String n,String t_a){
		name = n;
		texturePath_alias = t_a;
	}
	
	public boolean equals(MeshPartTexture mpi){
		if (mpi==null)return false;
		if (!name.equals(mpi.name))return false;
		if(!texturePath_alias.equals(mpi.texturePath_alias))return false;
		return true;
	}
}
