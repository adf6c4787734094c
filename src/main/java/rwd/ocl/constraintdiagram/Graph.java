package rwd.ocl.constraintdiagram;

import java.util.List;
import java.util.Vector;

/**
 * Directed graph over a fixed node list, stored as an n×n adjacency matrix indexed by each node's
 * position in that list.
 */
public class Graph 
{
	/**
	 * Creates a graph over the given nodes, 
	 * with no edges.
	 */
	public Graph(List nodes) 
	{
		// The list is shared, not copied. n and the matrix size are fixed here, so nodes appended
		// to the list later get no row or column.
		this.nodes = nodes;
		n =  nodes.size() ;
		edges = new boolean[n][n];
	}
	/**
	 * Adds a pair (node1,node2)
	 * @param node1
	 * @param node2
	 */
	public void addPair 
		( Object node1, 
		  Object node2 ) 	
	{		
		add (node1, node2);
	}
	
	/** 
	 * Modifie la représentation interne du 
	 * graphe pour mémoriser une paire.
	 */
	protected void add 
		( Object node1, 
		  Object node2 )
	{	
		// Both nodes must be in the list: indexOf gives -1 otherwise and the matrix access throws.
		// Adding an existing pair changes nothing.
		int i = nodes.indexOf(node1);
		int j = nodes.indexOf(node2);
		edges[i][j] = true;
	}
	
	public boolean isEdge
		( Object node1,
		  Object node2 )
	{	
		int i = nodes.indexOf(node1);
		int j = nodes.indexOf(node2);
		return edges[i][j];
	}
			
	/**
	 * Gives list of nodes
	 */
	public List getNodes() 
	{
		return nodes;
	}
	
	/**
	 * Gives list of edges
	 * as Pair objects
	 */
	public List getEdges()
	{
		List res = new Vector();
		// Row-major order: for nodes a,b with edges b→a and a→b the result is (a,b), (b,a).
		for (int i=0; i<n; i++)
		{ Object n1 = nodes.get(i);
		  for (int j=0; j<n; j++)
		  { Object n2 = nodes.get(j);
		  	if (edges[i][j]) res.add
		  		(new Pair(n1,n2)); }
		}
		return res;
	}

		/**
		 * Nodes reached by an edge from the given node
		 */
	public List getNodes(Object node)
	{
		int i = nodes.indexOf(node);
		List res = new Vector();
		for (int j=0; j<n; j++)
			if (edges[i][j]) 
			  res.add(nodes.get(j));
		return res;
	}
	
	/**
	 * New graph which is the transitive
	 * closure of the graph
	 */
	public Graph closure()
	{
		// Works on a copy, so this graph keeps its own edges.
		Graph res = (Graph) clone();
		// Warshall's algorithm; the intermediate node j must be the outermost loop so that paths
		// through several intermediates are all found.
		for (int j=0; j<n; j++)
			for (int i=0; i<n; i++)
				for (int k=0; k<n; k++)
					if (res.edges[i][j] &&
					    res.edges[j][k]) res.edges[i][k] = true;
	  
		return res;
	}
	
	/**
	 * Retourne une copie du graphe.
	 * La liste des nœuds est copiée,
	 * pas les nœuds eux-mêmes.
	 */
	public Object clone()
	{
		List nodes = new Vector();
		nodes.addAll(getNodes());
		Graph res = new Graph(nodes);
		for (int i=0;i<n;i++)
		{
			for (int j=0;j<n;j++)
			{
			    res.edges[i][j] =
			    	 edges[i][j]; 
			}
		}
		return res;
	}
	
	/**
	 * Inner, non-static class, so each Pair also holds a reference to the Graph that built it.
	 */
	public class Pair 
	{
		public Object first, second;
		
		public Pair
		  ( Object first, 
		    Object second )
		{
			this.first = first;
			this.second = second;
		}
		
	}// Pair
	
	protected List nodes = new Vector();
	protected int n = nodes.size();
	protected boolean[][] edges;
	
}
