package rwd.concretesyntax;

import java.util.HashMap;
import java.util.List;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;

/**
 * Converts between concrete diagrams and abstract unitary diagrams.
 */
public class ConcreteUnitaryConverter
{
	public static HashMap mapUnitaryDiagramCalled(ConcreteDiagram cd, String name) { throw new UnsupportedOperationException("Step 2"); }

	public static List getNamesOfUnitaryBoxes(ConcreteDiagram cd) { throw new UnsupportedOperationException("Step 2"); }

	public static UnitaryDiagram makeAUD(ConcreteUnitaryDiagram cud) { throw new UnsupportedOperationException("Step 2"); }
}
