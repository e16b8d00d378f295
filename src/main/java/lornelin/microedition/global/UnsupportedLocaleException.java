/*
 * An unchecked exception type that carries an optional detail message and adds no state of its
 * own.
 */
package lornelin.microedition.global;

public final class UnsupportedLocaleException extends RuntimeException
{
	
    public UnsupportedLocaleException() 
    { 
    }
    
    public UnsupportedLocaleException(String s) 
    {
        super(s);
    }
}
