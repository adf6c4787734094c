package rwd.views.abstracttoconcrete.converting;

/**
 * What is given for an abstract diagram that could not be drawn, with the reason.
 */
public class UndrawableResult extends Result
{
	protected String reason;

	public UndrawableResult(String reason)
	{
		this.reason = reason;
	}

	public String toString()
	{
		return "Cannot be drawn: "+reason;
	}
}
