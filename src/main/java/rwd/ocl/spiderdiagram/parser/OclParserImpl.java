package rwd.ocl.spiderdiagram.parser;

import java.io.Reader;
import uk.ac.kent.cs.kmf.util.ILog;
import uk.ac.kent.cs.ocl20.syntax.ast.contexts.ContextDeclarationAS;

/**
 * Reads the OCL constraints that describe spider diagrams.
 */
public class OclParserImpl implements OclParser
{
	public OclParserImpl() {}

	public ContextDeclarationAS parse(Reader in, ILog log) throws Exception { throw new UnsupportedOperationException("Step 8"); }
}
