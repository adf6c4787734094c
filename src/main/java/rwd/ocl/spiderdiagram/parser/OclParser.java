/*
 * Declares one operation that parses OCL text from a reader into a context declaration.
 */
package rwd.ocl.spiderdiagram.parser;

import java.io.Reader;
import uk.ac.kent.cs.kmf.util.ILog;
import uk.ac.kent.cs.ocl20.syntax.ast.contexts.ContextDeclarationAS;

/**
 * Reads OCL.
 */
public interface OclParser
{
	/**
	 * It may throw any checked exception, so callers must catch or declare Exception.
	 */
	public ContextDeclarationAS parse(Reader in, ILog log) throws Exception;
}
