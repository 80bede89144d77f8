/*
 * Holds a vector of entries together with a completion flag and exposes both through two getters.
 */
package unnamed;

//========================================================================
public class ScanResult extends Object
//========================================================================
{
    public java.util.Vector entries;
	public boolean complete;

//========================================================================
public ScanResult (java.util.Vector theEntries, boolean status)
//========================================================================
{
	// The vector is kept by reference rather than copied, so later changes by the caller show
	// through getEntries; both fields are also public and writable.
	entries = theEntries;
    complete = status;
}

//========================================================================
public boolean isComplete ()
//========================================================================
{
	return complete;
}

//========================================================================
public java.util.Vector getEntries()
//========================================================================
{
    return entries;
}

}
