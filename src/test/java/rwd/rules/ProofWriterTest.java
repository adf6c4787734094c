package rwd.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.ud;

import java.util.Vector;

import org.junit.Test;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;

/**
 * The proof writer reaches the conclusion with the rules, or finds no proof when the premise does
 * not entail it.
 */
public class ProofWriterTest
{
	/**
	 * The rule names of the steps of a proof from p to c, or null if none is found; the last
	 * diagram of a proof equals c.
	 */
	static String proof(UnitaryDiagram p, UnitaryDiagram c)
	{
		ProofWriter w = new ProofWriter(p);
		if (!w.prove(c)) return null;
		Vector d = w.getDiagrams();
		assertTrue(d.isEmpty() ? p.equals((Diagram)c) : ((Diagram)d.lastElement()).equals((Diagram)c));
		return w.getRules().toString();
	}

	@Test
	public void provesWithEachKindOfStep()
	{
		assertEquals("[sd: delete contour, sd: add contour]",
			proof(ud("p", "AB", null, "", "A"), ud("c", "AC", null, "", "A+AC")));
		assertEquals("[sd: introduce shaded zone, sd: delete shaded zone, sd: erase shading, "
			+"sd: delete spider, sd: add spider foot]",
			proof(ud("p", "AB", ". A B", "B A", "A ."), ud("c", "AB", ". A AB", "AB", "A+AB")));
		assertEquals("[]", proof(ud("p", "A", null, "A", "A"), ud("c", "A", null, "A", "A")));
	}

	@Test
	public void findsNoProofWithoutEntailment()
	{
		// a spider outside is not one in A
		assertEquals(null, proof(ud("p", "A", null, "", "."), ud("c", "A", null, "", "A")));
		// A holds exactly two elements, not one: neither spider may be deleted
		assertEquals(null, proof(ud("p", "A", null, "A", "A A"), ud("c", "A", null, "A", "A")));
		// A may hold elements, so it cannot be missing
		assertEquals(null, proof(ud("p", "A", null, "", ""), ud("c", "A", ".", "", "")));
		// the conclusion's shading says more
		assertEquals(null, proof(ud("p", "A", null, "", "A"), ud("c", "A", null, "A", "A")));
	}
}
