/*
 * Keeps a label's text in one reusable builder made from a prefix, a value and a suffix. It can
 * animate a number from a start to an end value: startAnimation configures the ValueAction, and
 * act steps it each frame and rewrites the text until it reports completion. onChangeListener
 * rebuilds the text only when the integer changes.
 */
package com.xs.common;

import com.prilevel.util.FloatFormat;
import com.prilevel.world3d.action.ValueAction;

public class CLabel extends CWidget {
	public int oldValue;
	protected String preStr = "";
	protected String suffixStr = "";
	protected ValueAction animationValue = new ValueAction();
	protected boolean isStartAnimation = false;
	protected Type type = Type.STRING;
	public com.badlogic.gdx.utils.StringBuilder str = new com.badlogic.gdx.utils.StringBuilder();
	
	public static enum Type{STRING, INT, FLOAT};
	
	public CLabel(float x, float y, float w, float h) {
		super(x, y, w, h);
	} 

	@Override
	public void initStates() {
		
	}

	@Override
	public void initUIs() {
		
	}
	
	public void onChangeListener(int i){
		// Skips the rebuild when the value repeats, so calling this every frame does no extra work
		// for an unchanged number.
		if (oldValue != i){ 
			oldValue = i;
			update(oldValue);
		}
	}
	
	public void setPreStr(String preStr){
		this.preStr = preStr;
	}
	
	public void setSuffixStr(String suffixStr){
		this.suffixStr = suffixStr;
	}
	
	public void update(float value){
		// Clearing the length reuses the same builder rather than making a new string on each
		// update.
		str.setLength(0);
		str.append(preStr).append(value).append(suffixStr);
	} 
	
	public void update(int value){
		str.setLength(0);
		str.append(preStr).append(value).append(suffixStr);
	}
	
	public void update(String val){
		str.setLength(0);
		str.append(preStr).append(val).append(suffixStr);
	}
	
	public void update(com.badlogic.gdx.utils.StringBuilder stringBuilder){
		str.setLength(0);
		// Copies the given text as it is, without the prefix or suffix.
		str.append(stringBuilder);
	}
	
	public com.badlogic.gdx.utils.StringBuilder getLabelStr(){
		return str; 
	}
	
	public void startAnimation(float start, float end, float duration, float to, Type type){
		this.type = type;
		isStartAnimation = true;
		animationValue.set(start, end);
		// A positive duration smaller than end - start goes to setDurationByVelocity; otherwise to
		// is used as the duration. Example: 0 to 100 with duration 20 takes the velocity path.
		if (duration > 0 && duration < end - start){
			animationValue.setDurationByVelocity(duration);
		}else{
			animationValue.setDuration(to);
		}
		animationValue.restart();
	}
	
	public void act(float delta){
		float vaule;
		if (isStartAnimation){
			// Once act reports completion, the exact end value is shown and the animation stops.
			if (!animationValue.act(delta)){
				vaule = animationValue.getVaule();
			}else{
				vaule = animationValue.getEnd();
				isStartAnimation = false;
			}
			switch (type) {
			case STRING:
				// STRING and INT both show the value truncated to an int; FLOAT passes it through
				// FloatFormat.getFloat first.
				update((int)vaule);
				break;
			case INT:
				update((int)vaule);
				break;
			case FLOAT:
				update(FloatFormat.getFloat(vaule, 1));
				break;

			default:
				break;
			}
		}
		super.act(delta);
	}
}
