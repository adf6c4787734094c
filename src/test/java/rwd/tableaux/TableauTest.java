package rwd.tableaux;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rwd.abstractsyntax.spiderdiagram.TestDiagrams.ud;

import org.junit.Test;

/**
 * The tableau of And(premise, Not(conclusion)) closes exactly when the premise entails the
 * conclusion.
 */
public class TableauTest
{
	@Test
	public void closesOnlyOnEntailment()
	{
		// other contours on each side, added under the negation too, and spiders of two zones
		assertTrue(Tableau.entailment(ud("p", "AB", null, "", "A"), ud("c", "AC", null, "", "A+AC")).isClosed());
		// a conclusion that says nothing: its negation is F
		assertTrue(Tableau.entailment(ud("p", "A", null, "A", "A"), ud("c", "A", null, "", "")).isClosed());
		// A holds exactly two elements, not one
		assertFalse(Tableau.entailment(ud("p", "A", null, "A", "A A"), ud("c", "A", null, "A", "A")).isClosed());
	}
}
