package com.renravel.database;

/**
 * Thrown when a database row cannot be turned into its data object.
 */
public class DataObjectException extends Exception
{
    public DataObjectException(String message)
    {
        super(message);
    }

    public DataObjectException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
