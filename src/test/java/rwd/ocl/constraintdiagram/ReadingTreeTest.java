package rwd.ocl.constraintdiagram;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * The lexer and parser of reading forests.
 */
public class ReadingTreeTest
{
	@Test
	public void lexerCutsAForestIntoTokens()
	{
		Lexer l = new StringLexer(" ((s1 (s2)) #");
		int[] codes = {Token.LP, Token.LP, Token.ID, Token.LP, Token.ID, Token.RP, Token.RP, Token.OTHER, Token.END, Token.END};
		String[] infos = {"(", "(", "s1", "(", "s2", ")", ")", "#", "", ""};
		for (int i=0; i<codes.length; i++)
		{
			Token t = l.nextToken();
			assertEquals(codes[i], t.code);
			assertEquals(infos[i], t.info);
		}
	}

	/**
	 * A forest that toString(List) writes, as move branch does, reads back as the same forest, and
	 * loses a deleted spider; bare trees read the same.
	 */
	@Test
	public void writtenForestReadsBack()
	{
		ReadingTree tree = new ReadingTree("((s1 (s2)) (s3))");
		List forest = tree.getForest();
		assertEquals(2, forest.size());
		assertEquals("((s1(s2))(s3))", ReadingTree.toString(forest));
		assertEquals(ReadingTree.toString(forest), ReadingTree.toString(new ReadingTree(ReadingTree.toString(forest)).getForest()));
		assertEquals("(s1(s2))(s3)", new ReadingTree("(s1 (s2)) (s3)").toString());
		assertEquals("(a(b)(c))", new ReadingTree("(a ((b) (c)))").toString());
		ReadingTreeString rts = new ReadingTreeString(ReadingTree.toString(forest));
		rts.update("s1", "");    // the foot labelled s1 is deleted
		assertEquals("(s2)(s3)", new ReadingTree(rts.toString()).toString());
		assertEquals(null, tree.find("s3").father);
		assertEquals(tree.find("s1"), tree.find("s2").father);
	}
}
