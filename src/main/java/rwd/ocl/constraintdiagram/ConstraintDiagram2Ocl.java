package rwd.ocl.constraintdiagram;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import uk.ac.kent.cs.kmf.util.ILog;

/**
 * Translates a constraint diagram into OCL or first-order logic.
 */
public class ConstraintDiagram2Ocl
{
	public ConstraintDiagram2Ocl(ConcreteUnitaryDiagram cud, ILog log) { throw new UnsupportedOperationException("Step 4"); }

	public String getOCL(String readingForest, ConcreteUnitaryDiagram cud) { throw new UnsupportedOperationException("Step 4"); }

	public String getFOPL(String readingForest, ConcreteUnitaryDiagram cud) { throw new UnsupportedOperationException("Step 4"); }

	public String getPTCinFOPL(ConcreteUnitaryDiagram cud) { throw new UnsupportedOperationException("Step 4"); }
}
