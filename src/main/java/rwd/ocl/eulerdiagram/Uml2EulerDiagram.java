package rwd.ocl.eulerdiagram;

import uk.ac.kent.cs.kmf.util.ILog;

/**
 * Reads a UML class model into an Euler diagram.
 */
public class Uml2EulerDiagram
{
	public Uml2EulerDiagram(ILog log) { throw new UnsupportedOperationException("Step 8"); }

	public ILog getLog() { throw new UnsupportedOperationException("Step 8"); }
}
