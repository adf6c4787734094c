/*
 * Holds a labelled arrow between a source and a target object, either of which may be null, with
 * equals and hashCode both built on the label, source and target.
 */
package rwd.abstractsyntax.constraintdiagram;

import java.io.Serializable;

/** Represents an instance of an Arrow schema.
  *
  */
@SuppressWarnings("serial")
public class Arrow implements Serializable {

	protected Object source;
	protected Object target;	

	protected String label;

	public Arrow (Object newSource, Object newTarget, String newLabel) {
		this.source = newSource;
		this.target = newTarget;
		this.label = newLabel;
	}

	/**
	 * Copies the references only, so the new arrow shares its source and target objects with the
	 * original.
	 */
	public Arrow (Arrow other){
		this.source = other.source;
		this.target = other.target;
		this.label = other.label;
	}

	/**
	 * Compares two values where either may be null: two nulls are equal, and null never equals a
	 * non-null value.
	 */
	private boolean isEqual (Object o1, Object o2){

		if(o1 == null){
			if(o2 == null){
				return true;
			}
			return false;
		}
		
		return o1.equals(o2);
	}

	public boolean equals(Object o){
		if(!(o instanceof Arrow)){
			return false;
		}
		Arrow other = (Arrow)o;

		if(label.equals(other.getLabel()) &&
			isEqual(source, other.getSource()) &&
			isEqual(target, other.getTarget()))
			return true;
		return false;
	}

	public int hashCode(){
		int sourceHash, targetHash;

		// A null end adds 0 to the hash, so it stays consistent with isEqual.
		if(source == null)
			sourceHash = 0;
		else
			sourceHash = source.hashCode();
		if(target == null)
			targetHash = 0;
		else
			targetHash = target.hashCode();

		// The sum gives the same hash when source and target are swapped, but equals still tells
		// those two arrows apart.
		return label.hashCode() + sourceHash + targetHash;
	}

	public Object clone(){
		return new Arrow(this);
	}

	public String toString(){
		return label + ":" + source + "->" + target;
	}

	public Object getTarget () {
		return target;
	}

	public void setTarget (Object newTarget) {
		target = newTarget;
	}

	public Object getSource () {
		return source;
	}

	public void setSource (Object newSource) {
		source = newSource;
	}

	public String getLabel(){
		return label;
	}

	public void setLabel(String newLabel){
		label = newLabel;
	}

}
