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
		Tableau t = Tableau.entailment(ud("p", "AB", ". A B", "B A", "A ."), ud("c", "AB", ". A AB", "AB", "A+AB"));
		print(t, "");
		assertTrue(t.isClosed());
		t = Tableau.entailment(ud("p", "AB", null, "", "A"), ud("c", "AC", null, "", "A+AC"));
		print(t, "");
		assertTrue(t.isClosed());
		t = Tableau.entailment(ud("p", "A", null, "", "."), ud("c", "A", null, "", "A"));
		print(t, "");
		assertFalse(t.isClosed());
	}

	static void print(Tableau t, String indent)
	{
		System.out.println(indent+t);
		for (int i=0; i<t.getChildren().size(); i++) print((Tableau)t.getChildren().get(i), indent+"  ");
	}
}
