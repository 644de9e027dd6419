/*
 * Unchecked exception with an optional message; as a RuntimeException it needs no throws clause.
 */
package org.um.atica.fundeweb.exceptions;

public class AbortOperationException extends RuntimeException
{

	private static final long serialVersionUID = -2806206584896318723L;

	public AbortOperationException()
	{}
	public AbortOperationException(String message)
	{
		super(message);
	}

}
