package rwd.ocl.spiderdiagram;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import uk.ac.kent.cs.kmf.util.ILog;

/**
 * Spider diagrams written as OCL by SpiderDiagram2Ocl and read back by Ocl2SpiderDiagram.
 */
public class SpiderDiagram2OclTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** What was reported, one line a report, errors marked. */
	protected StringBuffer logged = new StringBuffer();

	protected ILog log = new ILog()
	{
		public void reportMessage(String message) { logged.append(message).append('\n'); }
		public void reportError(String error) { logged.append("Error: ").append(error).append('\n'); }
		public void reset() { logged.setLength(0); }
	};

	/** The zone inside the contours named in zone, out of those named in all. */
	public static Zone z(String zone, String all)
	{
		return Zone.getZoneFor(zone, all);
	}

	/** A diagram over the contours named in all with the zones named in zones, "" the outside. */
	public static UnitaryDiagram diagram(String all, String[] zones)
	{
		Vector v = new Vector();
		for (int i = 0; i < zones.length; i++) v.add(z(zones[i], all));
		return new UnitaryDiagram(v, "d");
	}

	public static void spider(UnitaryDiagram ud, String all, String[] habitat)
	{
		Vector v = new Vector();
		for (int i = 0; i < habitat.length; i++) v.add(z(habitat[i], all));
		ud.addSpider(new Spider(v));
	}

	protected UnitaryDiagram read(String ocl) throws Exception
	{
		File file = folder.newFile();
		FileWriter w = new FileWriter(file);
		w.write(ocl);
		w.close();
		return new Ocl2SpiderDiagram(log).makeSD(file.getPath());
	}

	protected void assertRoundTrip(UnitaryDiagram ud) throws Exception
	{
		String ocl = new SpiderDiagram2Ocl().getOCL(ud, "d");
		UnitaryDiagram back = read(ocl);
		assertTrue(ocl + "\n" + logged + "\n" + ud.toDebugString(), ud.equals(back));
	}

	/**
	 * Shading with and without spiders, several single-zone spiders in one zone, two spiders
	 * on the same two zones and one that reaches the outside; a one-contour diagram, whose
	 * zones have a single filter; disjoint contours with nothing in them.
	 */
	@Test
	public void spiderDiagramsComeBackFromTheirOcl() throws Exception
	{
		UnitaryDiagram ud = diagram("AB", new String[] {"A", "B", "AB", ""});
		ud.shadeZone(z("AB", "AB"));
		ud.shadeZone(z("B", "AB"));
		spider(ud, "AB", new String[] {"A"});
		spider(ud, "AB", new String[] {"A"});
		spider(ud, "AB", new String[] {"AB"});
		spider(ud, "AB", new String[] {"A", "B"});
		spider(ud, "AB", new String[] {"A", "B"});
		spider(ud, "AB", new String[] {"B", ""});
		assertRoundTrip(ud);

		ud = diagram("A", new String[] {"A", ""});
		ud.shadeZone(z("", "A"));
		spider(ud, "A", new String[] {"A"});
		assertRoundTrip(ud);

		assertRoundTrip(diagram("AB", new String[] {"A", "B", ""}));
	}

	/** An exact size bounds a zone above, so it is shaded; a lower bound of zero bounds nothing. */
	@Test
	public void exactSizesAreShadedAndLowerBoundsOfZeroAreNot() throws Exception
	{
		UnitaryDiagram ud = diagram("AB", new String[] {"A", "B", ""});
		ud.shadeZone(z("A", "AB"));
		spider(ud, "AB", new String[] {"A"});
		String ocl = "context OclAny inv d:\n"
			+ "  let z1 = OclAny.allInstances()->select(e | e.oclIsKindOf(A) and not e.oclIsKindOf(B)),\n"
			+ "      z2 = OclAny.allInstances()->select(e | not e.oclIsKindOf(A) and e.oclIsKindOf(B))\n"
			+ "  in z1->size() = 1 and z2->size() >= 0\n";
		assertTrue(logged.toString(), ud.equals(read(ocl)));
	}
}
