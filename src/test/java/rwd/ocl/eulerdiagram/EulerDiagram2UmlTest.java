package rwd.ocl.eulerdiagram;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.ocl.spiderdiagram.SpiderDiagram2OclTest;
import uk.ac.kent.cs.kmf.util.OutputStreamLog;

/**
 * Euler diagrams written as UML class models by EulerDiagram2Uml and read back by
 * Uml2EulerDiagram.
 */
public class EulerDiagram2UmlTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected void assertRoundTrip(UnitaryDiagram ud) throws Exception
	{
		File file = folder.newFile("d.xmi");
		new EulerDiagram2Uml().write(ud, "d", file);
		UnitaryDiagram back = new Uml2EulerDiagram(new OutputStreamLog(System.out)).makeED(file.getPath());
		assertTrue(ud.toDebugString(), ud.equals(back));
		file.delete();
	}

	/**
	 * C inside B inside A, with D beside them: a chain of generalizations, whose zones hold
	 * all the ancestors, and a class of its own. B and C inside A and disjoint.
	 */
	@Test
	public void nestedAndDisjointContoursComeBackFromTheirUml() throws Exception
	{
		assertRoundTrip(SpiderDiagram2OclTest.diagram("ABCD", new String[] {"A", "AB", "ABC", "D", ""}));
		assertRoundTrip(SpiderDiagram2OclTest.diagram("ABC", new String[] {"A", "AB", "AC", ""}));
	}
}
