/*
 * Holds a labelled tree node with its sons and a father link, and renders the subtree as text,
 * either bracketed or one indented line per node. Both renderings recurse through the sons,
 * casting each to ReadingTreeNode.
 */
package rwd.ocl.constraintdiagram;

import java.util.List;
import java.util.Vector;

public class ReadingTreeNode 
{
	public ReadingTreeNode(String info)
	{
		this.info = info;
		sons = new Vector();
	}
	
	public ReadingTreeNode(
		String info, 
		List sons)
	{
		this.info = info;
		this.sons = sons;
	}
	
	public void setFather(
			ReadingTreeNode father)
	{
		// Only records the link; the father's sons list is not updated.
		this.father = father;
	}
	
	public void addSon(
			ReadingTreeNode son)
	{
		sons.add(son);
	}


	public String toString()
	{
		String res = "";
		// Example: node a with leaf sons b and c gives (a(b)(c)).
		res += "(" + info;
		for (int i=0;i<sons.size();i++)
		{
			ReadingTreeNode son = 
			   (ReadingTreeNode) 
			   sons.get(i);
			    res += son.toString();
		}
		res += ")";
		return res;
	}
	
	public String toString(int level)
	{
		String res = "";
		for (int i=0;i<level;i++) res += indent;
		res += info + "\n";
		for (int i=0;i<sons.size();i++)
		{
			ReadingTreeNode son = 
			   (ReadingTreeNode) 
			   sons.get(i);
			    res += son.toString(level+1);
		}
		return res;
	}
	
		  // La liste sera exclusivement
		  // composée d'objets ReadingTreeNode
	protected String info = "";
	protected List sons = new Vector();
	protected ReadingTreeNode father = null;
	protected String indent = " ";
	
}
