package rwd.ocl.constraintdiagram;

/**
 * Cuts a text into tokens.
 */
public interface Lexer
{
	public Token nextToken();
}
