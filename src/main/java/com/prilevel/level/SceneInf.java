/*
 * Holds one scene part's model and texture aliases and writes them to JSON as two string fields.
 * read restores them and sets an absent key to null. The no-argument constructor lets Json create
 * the object before read fills it.
 */
package com.prilevel.level;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * One part of a level's scene: the alias of its model and of its texture.
 */
public class SceneInf implements Json.Serializable {
	public String modelPath_alias;
	public String texturePath_alias;

	SceneInf() {
	}

	public SceneInf(String modelPath_alias, String texturePath_alias) {
		this.modelPath_alias = modelPath_alias;
		this.texturePath_alias = texturePath_alias;
	}

	@Override
	public void write(Json json) {
		json.writeValue("modelPath_alias", modelPath_alias, String.class);
		json.writeValue("texturePath_alias", texturePath_alias, String.class);
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		modelPath_alias = jsonData.getString("modelPath_alias", null);
		texturePath_alias = jsonData.getString("texturePath_alias", null);
	}
}
