/*
 * Stand-in for the OCL 2.0 abstract syntax of the Kent OCL library (uk.ac.kent.cs.ocl20), which no
 * registry serves: the path name that the OCL parser builds.
 */
package uk.ac.kent.cs.ocl20.syntax.ast.expressions;

import java.util.List;

/**
 * A path name, such as A::B, as the list of its names.
 */
public class PathNameExpASImpl implements PathNameExpAS
{
	protected List pathName;

	public PathNameExpASImpl(List pathName)
	{
		this.pathName = pathName;
	}

	public List getPathName()
	{
		return pathName;
	}
}
