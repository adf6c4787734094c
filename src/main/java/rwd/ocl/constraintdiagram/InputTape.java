/*
 * Declares a character source read one character per nextChar call.
 */
package rwd.ocl.constraintdiagram;

interface InputTape
{
	public int nextChar();
}
