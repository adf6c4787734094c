package rwd.ocl.spiderdiagram.parser;

import java.io.Reader;
import java.text.ParseException;
import java.util.List;
import java.util.Vector;

import uk.ac.kent.cs.kmf.util.ILog;
import uk.ac.kent.cs.ocl20.syntax.ast.contexts.ConstraintASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.contexts.ContextDeclarationAS;
import uk.ac.kent.cs.ocl20.syntax.ast.contexts.ContextDeclarationASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.contexts.VariableDeclarationASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.AndExpASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.ArrowSelectionExpASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.DotSelectionExpASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.IntegerLiteralExpASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.IteratorExpASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.LetExpASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.NotExpASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.OclExpressionAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.OperationCallExpASImpl;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.PathNameExpASImpl;

/**
 * Reads the OCL constraints that describe spider diagrams. A recursive descent over this subset
 * of OCL 2.0:
 * <pre>
 * context     := 'context' path ('inv' [name] ':' expression)+
 * expression  := 'let' variable (',' variable)* 'in' expression | conjunction
 * variable    := name '=' expression
 * conjunction := relation ('and' relation)*
 * relation    := unary [('=' | '&lt;&gt;' | '&lt;' | '&gt;' | '&lt;=' | '&gt;=') unary]
 * unary       := 'not' unary | postfix
 * postfix     := primary ('.' name '(' arguments | '-&gt;' name '(' (name '|' expression ')' | arguments))*
 * arguments   := [expression (',' expression)*] ')'
 * primary     := integer | path | '(' expression ')'
 * path        := name ('::' name)*
 * </pre>
 * Comments run from "--" to the end of the line. An infix a op b is built as the call of op
 * selected with a dot on a, with b as its argument; an iterator call keeps only its body.
 */
public class OclParserImpl implements OclParser
{
	/**
	 * Parses the whole input. A syntax error is reported to the log with its line and column, and
	 * stops the parse with a ParseException.
	 */
	public ContextDeclarationAS parse(Reader in, ILog log) throws Exception
	{
		StringBuffer text = new StringBuffer();
		char[] buffer = new char[4096];
		for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) text.append(buffer, 0, n);
		this.log = log;
		scan(text.toString());
		next = 0;
		expect("context");
		path();
		List constraints = new Vector();
		do
		{
			expect("inv");
			if (!see(":")) name();
			expect(":");
			constraints.add(new ConstraintASImpl(expression()));
		}
		while (see("inv"));
		if (token(0).kind != END) throw error("'inv' or the end");
		return new ContextDeclarationASImpl(constraints);
	}

	protected OclExpressionAS expression() throws ParseException
	{
		if (!accept("let")) return conjunction();
		List variables = new Vector();
		do
		{
			String name = name();
			expect("=");
			variables.add(new VariableDeclarationASImpl(name, expression()));
		}
		while (accept(","));
		expect("in");
		return new LetExpASImpl(variables, expression());
	}

	protected OclExpressionAS conjunction() throws ParseException
	{
		// a and b and c is ((a and b) and c)
		OclExpressionAS exp = relation();
		while (accept("and")) exp = new AndExpASImpl(exp, relation());
		return exp;
	}

	protected OclExpressionAS relation() throws ParseException
	{
		OclExpressionAS exp = unary();
		for (int i = 0; i < RELATIONS.length; i++)
			if (accept(RELATIONS[i]))
				return new OperationCallExpASImpl(new DotSelectionExpASImpl(exp, RELATIONS[i]), list(unary()));
		return exp;
	}

	protected OclExpressionAS unary() throws ParseException
	{
		if (accept("not")) return new NotExpASImpl(unary());
		return postfix();
	}

	protected OclExpressionAS postfix() throws ParseException
	{
		OclExpressionAS exp = primary();
		while (true)
		{
			if (accept("."))
			{
				String name = name();
				expect("(");
				exp = new OperationCallExpASImpl(new DotSelectionExpASImpl(exp, name), arguments());
			}
			else if (accept("->"))
			{
				// the name of the operation is not kept: Ocl2SpiderDiagram tells the calls apart by
				// their place
				name();
				expect("(");
				if (token(0).kind == NAME && token(1).text.equals("|"))
				{
					// an iterator: its variable and the bar are passed over
					next += 2;
					exp = new IteratorExpASImpl(expression());
					expect(")");
				}
				else exp = new OperationCallExpASImpl(new ArrowSelectionExpASImpl(exp), arguments());
			}
			else return exp;
		}
	}

	/**
	 * Reads the arguments of a call up to its closing parenthesis.
	 */
	protected List arguments() throws ParseException
	{
		List arguments = new Vector();
		if (accept(")")) return arguments;
		do arguments.add(expression());
		while (accept(","));
		expect(")");
		return arguments;
	}

	protected OclExpressionAS primary() throws ParseException
	{
		Token t = token(0);
		if (t.kind == INTEGER)
		{
			next++;
			return new IntegerLiteralExpASImpl(Integer.valueOf(t.text));
		}
		if (accept("("))
		{
			OclExpressionAS exp = expression();
			expect(")");
			return exp;
		}
		if (t.kind == NAME && !isReserved(t.text)) return path();
		throw error("an expression");
	}

	protected OclExpressionAS path() throws ParseException
	{
		List names = new Vector();
		names.add(name());
		while (accept("::")) names.add(name());
		return new PathNameExpASImpl(names);
	}

	protected String name() throws ParseException
	{
		Token t = token(0);
		if (t.kind != NAME || isReserved(t.text)) throw error("a name");
		next++;
		return t.text;
	}

	protected boolean isReserved(String word)
	{
		for (int i = 0; i < RESERVED.length; i++)
			if (RESERVED[i].equals(word)) return true;
		return false;
	}

	protected List list(Object element)
	{
		List list = new Vector();
		list.add(element);
		return list;
	}

	protected boolean see(String text)
	{
		Token t = token(0);
		return t.kind != END && t.text.equals(text);
	}

	/**
	 * Passes over the next token if it is the given one.
	 */
	protected boolean accept(String text)
	{
		if (!see(text)) return false;
		next++;
		return true;
	}

	protected void expect(String text) throws ParseException
	{
		if (!accept(text)) throw error("'" + text + "'");
	}

	/**
	 * The token that comes ahead tokens after the next one; past the end, the end.
	 */
	protected Token token(int ahead)
	{
		return (Token) tokens.get(Math.min(next + ahead, tokens.size() - 1));
	}

	/**
	 * Reports what was expected at the next token, for example
	 * "Syntax error at line 3, column 5: 'in' expected but 'z2' found".
	 */
	protected ParseException error(String expected)
	{
		Token t = token(0);
		String found = (t.kind == END) ? "the end" : "'" + t.text + "'";
		String message = "Syntax error at line " + t.line + ", column " + t.column + ": " + expected
			+ " expected but " + found + " found";
		log.reportError(message);
		return new ParseException("OCL syntax error", t.offset);
	}

	/**
	 * Cuts the text into tokens: names, integers and symbols, ending with an END token. A
	 * character that starts no token becomes a symbol of its own, which no rule accepts.
	 */
	protected void scan(String s)
	{
		tokens = new Vector();
		int i = 0;
		int line = 1;
		int lineStart = 0;
		while (true)
		{
			while (i < s.length())
			{
				char c = s.charAt(i);
				if (c == '\n')
				{
					line++;
					lineStart = i + 1;
				}
				else if (s.startsWith("--", i))
				{
					while (i + 1 < s.length() && s.charAt(i + 1) != '\n') i++;
				}
				else if (!Character.isWhitespace(c)) break;
				i++;
			}
			Token t = new Token();
			t.line = line;
			t.column = i - lineStart + 1;
			t.offset = i;
			tokens.add(t);
			if (i >= s.length())
			{
				t.kind = END;
				return;
			}
			char c = s.charAt(i);
			int j = i + 1;
			if (Character.isJavaIdentifierStart(c))
			{
				t.kind = NAME;
				while (j < s.length() && Character.isJavaIdentifierPart(s.charAt(j))) j++;
			}
			else if (Character.isDigit(c))
			{
				t.kind = INTEGER;
				while (j < s.length() && Character.isDigit(s.charAt(j))) j++;
			}
			else
			{
				t.kind = SYMBOL;
				for (int k = 0; k < SYMBOLS.length; k++)
					if (s.startsWith(SYMBOLS[k], i))
					{
						j = i + SYMBOLS[k].length();
						break;
					}
			}
			t.text = s.substring(i, j);
			i = j;
		}
	}

	protected static class Token
	{
		int kind;
		String text = "";
		int line;
		int column;
		int offset;
	}

	protected static final int END = 0, NAME = 1, INTEGER = 2, SYMBOL = 3;

	/** Longer symbols come first, so that "<=" is not read as "<". */
	protected static final String[] SYMBOLS = {"->", "::", "<>", "<=", ">=", "(", ")", ",", ":", "|", ".", "=", "<", ">"};

	protected static final String[] RELATIONS = {"=", "<>", "<=", ">=", "<", ">"};

	protected static final String[] RESERVED = {"context", "inv", "let", "in", "and", "not"};

	protected ILog log;

	protected Vector tokens;

	/** The index of the next token. */
	protected int next;
}
