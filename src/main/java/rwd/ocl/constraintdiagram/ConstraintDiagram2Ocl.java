package rwd.ocl.constraintdiagram;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import uk.ac.kent.cs.kmf.util.ILog;

/**
 * Translates a constraint diagram into OCL or first-order logic, reading it in the order of a
 * reading forest. Errors in the forest go to the log.
 */
public class ConstraintDiagram2Ocl extends ReadingTree
{
	/**
	 * cud may be null, and the readings then say so. Each reading reads the forest it is given.
	 */
	public ConstraintDiagram2Ocl(ConcreteUnitaryDiagram cud, ILog log)
	{
		super("", log);
	}

	/**
	 * The OCL reading of cud in the order of the given forest.
	 */
	public String getOCL(String readingForest, ConcreteUnitaryDiagram cud)
	{
		forest = new ReadingTree(readingForest, log).getForest();
		return readOCL(cud);
	}

	/**
	 * The first-order reading of cud in the order of the given forest.
	 */
	public String getFOPL(String readingForest, ConcreteUnitaryDiagram cud)
	{
		forest = new ReadingTree(readingForest, log).getForest();
		return readFOPL(cud);
	}

	/**
	 * The zones that cud's contours could form but cud lacks, each said to be empty.
	 */
	public String getPTCinFOPL(ConcreteUnitaryDiagram cud)
	{
		return super.getPTCinFOPL(cud);
	}
}
