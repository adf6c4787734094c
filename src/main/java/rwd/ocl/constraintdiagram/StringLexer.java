package rwd.ocl.constraintdiagram;

/**
 * Un analyseur lexical minimal qui permet de parser
 * une chaine de caractéres.
 * la chaine peut contenir 
 * - des espaces, 
 * - des identifiants, 
 * - des parentheses gauches et droites
 */
class StringLexer implements Lexer
{
	
	protected InputTape tape;
	/**
	 * One character of lookahead, read in the constructor; -1 once the input is exhausted.
	 */
	protected int ch;
	
	/**
	 * Construit un analyseur pour la chaine input.
	 */
	public StringLexer(
			String input)
	{
		tape = new StringInputTape(input);
		ch = tape.nextChar();
	}
	
	public Token nextToken() 
	{
		Token tok = new Token();
		// (char)-1 is U+FFFF, which is neither whitespace nor an identifier part, so this loop and
		// the identifier loop both stop at end of input.
		while (Character.isWhitespace((char) ch))
		{
			ch = tape.nextChar();
		}
		if (ch == -1)
		{
			tok.code = Token.END;
		}
		else if (ch == '(')
		{
			tok.code = Token.LP;
			tok.info = "(";
			ch = tape.nextChar();
		}
		else if (ch == ')')
		{
			tok.code = Token.RP;
			tok.info = ")";
			ch = tape.nextChar();
		}
		else if (Character.isJavaIdentifierStart((char) ch))
		{
			String name = "";
			// Longest run: "(ab c)" yields LP, ID "ab", ID "c", RP, END.
			do
			{
				name += (char) ch;
				ch = tape.nextChar();
			}
			while (Character.isJavaIdentifierPart((char) ch));
			tok.code = Token.ID;
			tok.info = name;
		}
		else
		{
			// Any other character becomes a one-character token, so every call consumes input.
			tok.info += (char) ch;
			ch = tape.nextChar();
		}
		return tok;
	}
	
}
