package rwd.ocl.constraintdiagram;

/**
 * provides 
 * - an impl. of InputTape that is a string
 * and 
 * - operations to parse it (reading chars one by one) 
 *
 */
class StringInputTape implements InputTape
{
	protected String input = "";
	protected int i = 0;
	
	public StringInputTape(String input)
	{
		// null is read as an empty tape.
		if (input == null) input = "";
		this.input = input;
		i = 0;
	}
	
	public int nextChar()
	{
		// -1 marks the end; a char widened to int is never negative, so the two cannot clash.
		if (i >= input.length()) return -1;
		char ch = input.charAt(i);
		i++;
		return ch;
	}
}
