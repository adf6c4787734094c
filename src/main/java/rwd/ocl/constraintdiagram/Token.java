package rwd.ocl.constraintdiagram;

/**
 * A token of a reading forest.
 */
public class Token
{
	public static final int OTHER = 0;

	public static final int END = 1;

	public static final int LP = 2;

	public static final int RP = 3;

	public static final int ID = 4;

	public int code = OTHER;

	public String info = "";

	/**
	 * A token of no kind yet: the lexer sets its code and info.
	 */
	public Token()
	{
	}

	public boolean isLP()
	{
		return code == LP;
	}

	public boolean isRP()
	{
		return code == RP;
	}
}
